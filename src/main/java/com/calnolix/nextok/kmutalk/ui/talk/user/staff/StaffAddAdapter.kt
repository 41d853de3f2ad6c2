/*
 * Shows a searchable, mixed list of users, organ entries and up rows in a RecyclerView, and keeps
 * the set of users that have been ticked. Callers fill items and run getFilter; the filter puts
 * the matching entries into filteredList, which is the list every row is counted, typed, bound and
 * clicked from. A row's view type comes from the entry's class and, for users, from userdvs, and
 * onCreateViewHolder wires each type's click handling. Checkbox clicks add users to or remove them
 * from checkedList, and every bind reads checkedList by userid to show the tick, so the selection
 * survives filtering and view recycling. Clicks are reported through the three listener
 * interfaces, and the companion functions repeat the same handling for outside click listeners.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.staff

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.component.GroupProfileImageView
import com.calnolix.nextok.kmutalk.component.UserProfileImageView
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.db.entity.User

class StaffAddAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Selected users, shared by binding and the click handlers; a row shows as ticked when any
     * entry here has the same userid, and being public it can be read or replaced from outside.
     */
    var checkedList : ArrayList<User> = arrayListOf()

    /**
     * Full, unfiltered source of entries, holding User, Organ and UpItem objects; only the filter
     * reads it.
     */
    var items: ArrayList<Any> = arrayListOf<Any>()
    /**
     * What the rows show; it starts empty and changes only in publishResults, so nothing appears
     * until a filter has run after items is set. With an empty query it becomes the same list
     * object as items, not a copy.
     */
    var filteredList: ArrayList<Any> = arrayListOf()

    private var onOrganClickListener: OnOrganClickListener? = null
    private var onUserClickListener: OnUserClickListener? = null
    private var onUpClickListener : OnUpClickListener? = null

    /**
     * Wraps the lambda in the fun interface; there is a single slot, so a later call to either
     * overload replaces the earlier listener.
     */
    fun setOnOrganClickListener(listener: (View, Organ, Int) -> Unit) {
        onOrganClickListener = OnOrganClickListener { view, organ, position -> listener(view, organ, position) }
    }

    /**
     * The up listener has only this lambda form; the up row's click handler calls it with the
     * row's current position.
     */
    fun setOnUpClickListener(listener :(View, UpItem, Int) -> Unit){
        onUpClickListener = OnUpClickListener{ view, item, i ->  listener(view, item, i)}
    }

    fun setOnUserClickListener(listener: (View, User, Int) -> Unit) {

        onUserClickListener = OnUserClickListener { view, user, position -> listener(view, user, position) }
    }


    fun setOnOrganClickListener(listener: OnOrganClickListener) {
        onOrganClickListener = listener
    }

    fun setOnUserClickListener(listener: OnUserClickListener) {
        onUserClickListener = listener
    }


    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Runs on the Filter's worker thread, so it only reads items and hands back a list
             * without touching filteredList.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val queryString: String = constraint?.toString() ?: ""

                // A null or empty query keeps every entry by returning items itself.
                val filteredList: ArrayList<Any> = if(queryString.isEmpty()) {
                    items
                }else {
                    val list = arrayListOf<Any>()

                    // Matching is a case-sensitive substring test on the user's name or the
                    // organ's orgnNm, with a null name treated as empty; for example the query
                    // "Nursing" keeps "Nursing Team" but not "nursing team".
                    for (item in items) {
                        var isAdded = false

                        if (item is User) {
                            isAdded = (item.name ?: "").contains(queryString)
                        } else if (item is Organ) {
                            isAdded = item.orgnNm.contains(queryString)
                        } else if(item is UpItem){
                            // Up rows pass every query, so the up row stays in the list while
                            // searching.
                            isAdded = true
                        }

                        if (isAdded) {
                            list.add(item)
                        }
                    }

                    list
                }

                return FilterResults().apply {
                    values = filteredList
                    count = filteredList.size
                }
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults
            ) {
                Log.d("StaffAddAdapter", "filtered list => " + results.values)
                // Runs on the main thread; swapping the list and then notifying makes RecyclerView
                // read the count, types and bindings again from the new list.
                filteredList = results.values as ArrayList<Any>
                notifyDataSetChanged()
            }
        }
    }

    // 데이터 개수
    override fun getItemCount(): Int {
        return filteredList!!.size
    }

    // 데이터 타입 형식 리턴
    override fun getItemViewType(position: Int): Int {
        // A User with userdvs "USER" gives 0 and any other User gives 2 (CAMF); Organ gives 1,
        // UpItem gives 3, and any other entry falls back to the organ type 1.
        val item = filteredList.get(position)
        return when (item) {
            is User -> {
                if(item.userdvs == "USER" ){
                    VIEW_TYPE_USER
                } else {
                    VIEW_TYPE_CAMF
                }
            }
            is Organ -> {
                VIEW_TYPE_ORGAN
            }
            is UpItem -> {
                VIEW_TYPE_UP
            }
            else -> {
                VIEW_TYPE_ORGAN
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = filteredList[position]
        Log.d("STAFFADD", "$holder ==> ${filteredList[position]}")
        if (item is User) {
            // The tick is looked up by userid, not by object identity, so a different User object
            // with the same userid still shows as checked.
            val check = checkedList.indexOfFirst { it.userid == item.userid }
            val isCheck = check > -1
            if(holder is UserViewHolder)
                holder.bind(item, isCheck)
        } else if(item is UpItem){
            // 상위 항목은 바인딩할 내용 없음
        } else {
            if (holder is OrganViewHolder)
                holder.bind(item as Organ)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 뷰 타입에 따라 다른 뷰 홀더를 반환
        return when (viewType) {
            // Both user types inflate the same layout and holder; they differ only in how a
            // checkbox click updates checkedList.
            VIEW_TYPE_USER -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_staff_add_list_layout, parent, false)


                val box = view.findViewById<CheckBox>(R.id.userCheckBox)
                val holder = UserViewHolder(view)
                // A tap anywhere on the row becomes a checkbox click, which toggles the box first
                // and then runs the box's listener below.
                view.setOnClickListener { it.findViewById<CheckBox>(R.id.userCheckBox).performClick() }
                box.setOnClickListener { v ->
                    val position = holder.adapterPosition
                    val user = filteredList.get(position) as User
                    val check = checkedList.indexOfFirst { it.userid == user.userid }
                    if (box.isChecked) {
                        // Already selected by userid: nothing is added, and neither the refresh
                        // nor the callback runs.
                        if(check > -1){
                            return@setOnClickListener
                        }
                        checkedList.add(user)
                    } else {
                        if(check == -1){
                            return@setOnClickListener
                        }

                        // Removes every entry with this userid, including any duplicates.
                        checkedList.removeAll { it.userid == user.userid }
                    }
                    // Rebinds all rows, so other rows showing the same userid pick up the new
                    // tick.
                    notifyDataSetChanged()

                    // The listener hears only about real changes, because the early returns above
                    // skip it.
                    onUserClickListener?.onClick(v, user, position)
                }
                holder
            }
            VIEW_TYPE_CAMF -> { // camf
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_staff_add_list_layout, parent, false)

                val box = view.findViewById<CheckBox>(R.id.userCheckBox)
                val holder = UserViewHolder(view)
                // Same row-to-checkbox forwarding as in the USER case, using the captured box.
                view.setOnClickListener { box.performClick() }
                box.setOnClickListener { v ->
                    val position = holder.adapterPosition
                    val user = filteredList.get(position) as User
                    // Here the user is added without a userid check and removed with List.remove,
                    // which takes out the first entry equal to this User; no refresh runs, so
                    // other rows with the same userid keep their old tick until they are rebound.
                    if (box.isChecked) {
                        checkedList.add(user)
                    } else {
                        checkedList.remove(user)
                    }

                    onUserClickListener?.onClick(v, user, position)
                }
                holder
            }
            // Up rows get their own layout and only report clicks; onBindViewHolder binds nothing
            // into them.
            VIEW_TYPE_UP -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_staff_add_up, parent, false)

                val holder = UpViewHolder(view)
                view.setOnClickListener { v ->
                    val position = holder.adapterPosition
                    val item = filteredList.get(position) as UpItem
                    onUpClickListener?.onClick(v, item, position)
                }

                holder
            }
            else -> {
                // Organ rows, and any entry type not matched above, use the organ layout; the
                // click reports the row view and the Organ at the current position.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_add_user_organ_layout, parent, false)

                val holder = OrganViewHolder(view)
                view.setOnClickListener {
                    val position = holder.adapterPosition
                    val organ = filteredList.get(position) as Organ
                    onOrganClickListener?.onClick(view, organ, position)
                }

                holder
            }
        }
    }

    /**
     * Declared as a fun interface so lambdas convert to it directly, as the setters do.
     */
    fun interface OnOrganClickListener {
        fun onClick(view: View, organ: Organ, position: Int)
    }

    fun interface OnUserClickListener {
        fun onClick(view: View, user: User, position: Int)
    }
    fun interface OnUpClickListener{
        fun onClick(view: View, item :UpItem, position: Int)
    }

    // 조직 뷰 홀더
    class OrganViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val groupNameTextView: TextView
        private val groupProfileImageView: GroupProfileImageView


        init{
            groupNameTextView = itemView.findViewById(R.id.groupNameTextView)
            groupProfileImageView = itemView.findViewById(R.id.groupProfileImageView)
        }

        fun bind(item: Organ) {
            // 뷰 홀더에 바인딩할 데이터 처리
            groupNameTextView.text = item.orgnNm
            // The badge background is the color ProfileUtil gives for organId, and the badge text
            // is the organ name in white.
            groupProfileImageView.setBgColorString(ProfileUtil.INSTANCE.getDefaultColor(itemView.context, item.organId))
            groupProfileImageView.setText(item.orgnNm)
            groupProfileImageView.setTextColor(Color.WHITE)
        }
    }

    // 유저 뷰 홀더
    class UserViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val userNameTextView: TextView
        private val statusTextView: TextView
        private val profileImageView: UserProfileImageView
        private val userCheckBox: CheckBox


        init{
            userNameTextView = v.findViewById(R.id.userNameTextView)
            statusTextView = v.findViewById(R.id.statusTextView)
            profileImageView = v.findViewById(R.id.userProfileImageView)
            userCheckBox = v.findViewById(R.id.userCheckBox)
        }

        fun bind(item: User, isChecked : Boolean) {
            userNameTextView.text = item.name
            val array = arrayListOf<String>()
            // The status line joins the non-empty parts among organ, role and a masked staff
            // number; for example organ "Nursing", role "Head" and staffnum "1457" give "Nursing,
            // Head, **57", and a one-character staffnum "7" gives "**7".
            if ((item.organ ?: "").isNotEmpty()) array.add(item.organ ?: "")
            if ((item.role ?: "").isNotEmpty()) array.add(item.role ?: "")
            if (item.staffnum.isNotEmpty()) array.add("**" + item.staffnum.takeLast(2))

            val val_text = array.joinToString(", ")

            statusTextView.text = val_text

            profileImageView.setDefaultProfile(ProfileUtil.INSTANCE.getDefaultColor(itemView.context, item.userid))
            // A null profile is passed to getProfileUrl as an empty string.
            profileImageView.setProfileValue(ProfileUtil.INSTANCE.getProfileUrl(item.userid, item.profile ?: ""))

            // Hidden when all three parts are empty.
            statusTextView.visibility = if(val_text.isEmpty()) View.GONE else View.VISIBLE
            // Set on every bind because a recycled holder keeps the previous row's tick.
            userCheckBox.isChecked = isChecked
        }
    }

    /**
     * Holds no views; nothing is bound into the up layout.
     */
    class UpViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){

    }

    /**
     * Marker entry for the up row; id is not shown and reaches onUpClickListener with the item.
     */
    data class UpItem(
        var id: String
    )

    companion object {
        /**
         * Returned by getItemViewType and switched on in onCreateViewHolder, so the four values
         * must stay distinct.
         */
        private const val VIEW_TYPE_USER = 0
        private const val VIEW_TYPE_ORGAN = 1
        private const val VIEW_TYPE_CAMF = 2
        private const val VIEW_TYPE_UP = 3

        // Entry point used by ClickActionListener (any kind but 0): a USER row tap goes through
        // the row's checkbox
        @JvmStatic fun clickRowCheckBox(view: View) {
            // The checkbox's own listener then updates the list and runs the callback.
            view.findViewById<CheckBox>(R.id.userCheckBox).performClick()
        }

        // Entry point used by SearchUserClickListener (kinds above 1): the organ row click; the
        // listener reports the row view it was attached to
        @JvmStatic fun handleOrganItemClick(holder: OrganViewHolder, adapter: StaffAddAdapter, itemView: View, view: View) {
            val position = holder.adapterPosition
            val organ = adapter.filteredList.get(position) as Organ
            // Reports itemView, not the view argument, as the organ click inside the adapter does.
            adapter.onOrganClickListener?.onClick(itemView, organ, position)
        }

        // Entry point used by StaffAddClickListener (action 0): a row tap goes through the
        // row's checkbox
        @JvmStatic fun handleUserRowClick(holder: UserViewHolder, adapter: StaffAddAdapter, checkBox: CheckBox, view: View) {
            // performClick toggles the box and then runs the listener set on it in
            // onCreateViewHolder.
            checkBox.performClick()
        }

        // Entry point used by StaffAddClickListener (any other action): the checkbox click, with
        // the handler of the row's view type (userdvs "USER" deduplicates by userid and refreshes,
        // any other user is added and removed as it is)
        @JvmStatic fun handleUserCheckBoxClick(holder: UserViewHolder, adapter: StaffAddAdapter, checkBox: CheckBox, view: View) {
            // Branches on userdvs at click time, which takes the same path as the view type chosen
            // in getItemViewType.
            val position = holder.adapterPosition
            val user = adapter.filteredList.get(position) as User
            if (user.userdvs == "USER") {
                val check = adapter.checkedList.indexOfFirst { it.userid == user.userid }
                if (checkBox.isChecked) {
                    if (check > -1) {
                        return
                    }
                    adapter.checkedList.add(user)
                } else {
                    if (check == -1) {
                        return
                    }
                    adapter.checkedList.removeAll { it.userid == user.userid }
                }
                adapter.notifyDataSetChanged()
            } else {
                if (checkBox.isChecked) {
                    adapter.checkedList.add(user)
                } else {
                    adapter.checkedList.remove(user)
                }
            }

            // Reached by both branches unless a USER early return fired, and reports the view
            // argument.
            adapter.onUserClickListener?.onClick(view, user, position)
        }
    }
}
