/*
 * Shows a friend list as a flat RecyclerView built from ordered categories, where each category
 * can expand to show an add row and its child users or groups. Callers set `categories` at
 * construction and assign `childs`, and each assignment rebuilds the flat `data` list that backs
 * every position lookup. `expand` and `collapse` flip a per-category flag, rebuild `data`, and
 * send narrow insert or remove notifications so rows animate in place. View holders read
 * `adapterPosition` when clicked and map it back into `data`, then forward to the optional
 * listeners or toggle the category.
 */
package com.calnolix.nextok.kmutalk.ui.talk.friend

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.DisplayMetrics
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.component.GroupProfileImageView
import com.calnolix.nextok.kmutalk.component.UserProfileImageView
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.db.entity.Group
import com.calnolix.nextok.kmutalk.db.entity.User

class FriendListAdapter(
    val context: Context,
    val categories: ArrayList<FriendListCategory>,
    expandedByDefault: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Snaps the target row to the top edge. The speed is MILLISECONDS_PER_INCH divided by
     * densityDpi milliseconds per pixel, so one inch always takes about 50 ms; at 480 dpi that is
     * about 0.104 ms per pixel.
     */
    private val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }
    }

    var myInfo: User? = null
    /**
     * Only assigning this map rebuilds `data`; changing `myInfo` or the lists inside the map shows
     * nothing until `childs` is assigned again.
     */
    var childs: LinkedHashMap<FriendListCategory, ArrayList<*>> = LinkedHashMap()
        set(value) {
            field = value
            setData()
        }

    /**
     * One expand flag per entry of `categories`, matched by index and sized once from the
     * constructor list, all starting at `expandedByDefault`.
     */
    private val expandableList: BooleanArray = categories
        .map { expandedByDefault }
        .toBooleanArray()

    /**
     * Flat rows in display order, mixing categories, add items, users and groups; every adapter
     * position indexes this list.
     */
    private val data = ArrayList<Any>()

    /**
     * When set, user, group and add rows forward their clicks here; a category header click
     * toggles expansion inside the adapter.
     */
    var onCategoryClickListener: OnCategoryClickListener? = null
    var onUserClickListener: OnUserItemClickListener? = null
    var onGroupClickListener: OnGroupItemClickListener? = null
    var onAddItemClickListener: OnAddItemClickListener? = null

    override fun getItemViewType(position: Int): Int {
        // The type comes from the runtime class of the row. For any other class RecyclerView's
        // default of 0 is returned, which equals VIEW_TYPE_CATEGORY.
        return when (data[position]) {
            is FriendListCategory -> VIEW_TYPE_CATEGORY
            is FriendListAddItem -> VIEW_TYPE_ADD
            is User -> VIEW_TYPE_USER
            is Group -> VIEW_TYPE_GROUP
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Flattens `categories` and `childs` into `data`. For categories [MY_INFO, FRIEND, GROUP],
     * with FRIEND expanded holding three users and GROUP collapsed, the result is [myInfo, FRIEND,
     * add(FRIEND), u1, u2, u3, GROUP].
     */
    private fun setData() {
        synchronized(data) {
            data.clear()

            for (idx in categories.indices) {
                val item = categories[idx]
                when (item) {
                    FriendListCategory.MY_INFO -> {
                        // MY_INFO has no header, and `continue` skips it entirely while `myInfo`
                        // is null.
                        data.add(myInfo ?: continue)
                    }

                    FriendListCategory.MY_CLASS -> {
                        // MY_CLASS rows are added without a header or add row and ignore the
                        // expand flag.
                        val childList = childs[item] ?: continue
                        data.addAll(childList)
                    }

                    else -> {
                        data.add(item)
                        if (expandableList[idx]) {
                            // An expanded category gets an add row even when `childs` has no entry
                            // for it; `continue` then skips only the children.
                            data.add(FriendListAddItem(item))
                            val childList = childs[item] ?: continue
                            data.addAll(childList)
                        }
                    }
                }
            }
        }
    }


    private fun getCategoryIdx(category: FriendListCategory): Int {
        return categories.indexOf(category)
    }

    /**
     * The flag is set before `data` is searched. If `childs` has no list for the category, the
     * method returns with the flag set but with `data` and the view untouched until the next
     * rebuild.
     */
    private fun expand(idx: Int, rv: RecyclerView) {

        if (expandableList.size - 1 < idx) return

        expandableList[idx] = true

        val category = categories[idx]
        val expandIdx = data.indexOf(category)

        if (expandIdx == -1) return

        val childList = childs[category] ?: return
        val childCnt = childList.size

        setData()
        notifyItemChanged(expandIdx)
        // The inserted range covers the add row plus the children. With the header at 1 and 3
        // children, 4 rows are inserted at positions 2 through 5.
        notifyItemRangeInserted(expandIdx + 1, childCnt + 1)

        // scroll the expanded category header to the top once the insert animation has started
        Handler().postDelayed(
            {
                smoothScroller.targetPosition = expandIdx
                rv.layoutManager?.startSmoothScroll(smoothScroller)
            },
            200
        )
    }

    /**
     * Mirrors `expand`: the header is redrawn for its arrow, and the add row and children directly
     * below it are removed.
     */
    private fun collapse(idx: Int, rv: RecyclerView) {

        if (expandableList.size - 1 < idx) return

        expandableList[idx] = false

        val category = categories[idx]
        val collapseIdx = data.indexOf(category)

        if (collapseIdx == -1) return

        val childList = childs[category] ?: return
        val childCnt = childList.size

        setData()
        notifyItemChanged(collapseIdx)
        // The count must match what `setData` dropped, the add row plus the children, or
        // RecyclerView's positions drift out of step with `data`.
        notifyItemRangeRemoved(collapseIdx + 1, childCnt + 1)
    }

    private fun toggleCategory(rv: RecyclerView, category: FriendListCategory) {
        // The index is the position in `categories`, not in `data`, because the expand flags are
        // kept per category.
        val position = getCategoryIdx(category)

        if (position == -1) return

        if (expandableList[position].not()) {
            expand(position, rv)
        } else {
            collapse(position, rv)
        }
    }

    fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemCount(): Int = data.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val it = data[position]

        // The count in a header is the size of that category's child list, or 0 when `childs` has
        // none. It is shown whether or not the category is expanded.
        if (it is FriendListCategory) {

            val categoryIdx = categories.indexOf(it)
            val isExpanded = expandableList[categoryIdx]
            val cnt = childs[categories[categoryIdx]]?.size ?: 0

            // The `is` checks skip binding when a holder's class does not match the row.
            if (holder is CategoryViewHolder) {
                holder.bind(it, cnt, isExpanded)
            }
        } else if (it is User) {
            if (holder is UserViewHolder) {
                holder.bind(it)
            }
        } else if (it is Group) {
            if (holder is GroupViewHolder) {
                holder.bind(it)
            }
        } else if (it is FriendListAddItem) {
            if (holder is AddViewHolder) {
                holder.bind(it)
            }
        }

    }

    /**
     * Click listeners are attached once per created holder and read `adapterPosition` at click
     * time, so they follow rows as they move or get recycled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ADD -> {
                val view = inflater.inflate(R.layout.item_add_layout, parent, false)
                val v = AddViewHolder(view)

                view.setOnClickListener {
                    val addIdx = v.adapterPosition
                    // Clicks that arrive while the row is being removed report NO_POSITION and are
                    // dropped.
                    if (addIdx == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = data[addIdx] as FriendListAddItem
                    onAddItemClickListener?.onClick(it, item)
                }

                v
            }

            VIEW_TYPE_CATEGORY -> {
                val view = inflater.inflate(R.layout.item_category_layout, parent, false)
                val v = CategoryViewHolder(view)
                view.setOnClickListener {
                    val category = data[v.adapterPosition] as? FriendListCategory
                        ?: return@setOnClickListener
                    // RecyclerView passes itself as `parent`, so the cast gives the list the
                    // smooth scroll runs on.
                    toggleCategory(parent as RecyclerView, category)
                }
                v
            }

            VIEW_TYPE_GROUP -> {
                val view = inflater.inflate(R.layout.item_group_layout, parent, false)
                val v = GroupViewHolder(view)

                view.setOnClickListener {
                    val idx = v.adapterPosition
                    val grp = data[idx] as Group
                    onGroupClickListener?.onClick(it, grp, idx)
                }

                // Menu group 100 with item id 3 marks a group deletion, and the order slot carries
                // the row position so the menu handler can find the group in `data`.
                view.setOnCreateContextMenuListener { menu, _, _ ->
                    menu.add(
                        100,
                        3,
                        v.adapterPosition,
                        R.string.group_delete
                    )
                }

                v
            }

            else -> {
                val view = inflater.inflate(R.layout.item_user_list_layout, parent, false)
                val v = UserViewHolder(view)

                view.setOnClickListener {
                    val idx = v.adapterPosition
                    val user = data[idx] as User
                    onUserClickListener?.onClick(it, user, idx)
                }

                view.setOnCreateContextMenuListener { menu, _, _ ->
                    val addIdx = v.adapterPosition

                    val user = data[addIdx] as User

                    // User rows use menu group 101: item 1 deletes the friend, and item 2 blocks
                    // the user but is offered only when `userdvs` equals "USER".
                    menu.add(
                        101,
                        1,
                        v.adapterPosition,
                        R.string.delete_friend
                    )
                    if (user.userdvs == "USER") {
                        menu.add(
                            101,
                            2,
                            v.adapterPosition,
                            R.string.block_user
                        )
                    }
                }
                v
            }
        }
    }

    interface OnCategoryClickListener {
        fun onClick(v: View, item: FriendListCategory, position: Int)
    }

    interface OnUserItemClickListener {
        fun onClick(v: View, item: User, position: Int)
    }

    interface OnGroupItemClickListener {
        fun onClick(v: View, item: Group, position: Int)
    }

    interface OnAddItemClickListener {
        fun onClick(v: View, item: FriendListAddItem)
    }

    class CategoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val categoryTextView: TextView = v.findViewById(R.id.categoryTextView)
        private val arrowImageView: ImageView = v.findViewById(R.id.arrowImageView)

        /**
         * MY_CLASS shows its title alone. FRIEND, CAMF and GROUP append a space and the child
         * count, and any other category falls back to the friends title without a count.
         */
        fun bind(item: FriendListCategory, cnt: Int, isExpanded: Boolean) {

            categoryTextView.text = when (item) {
                FriendListCategory.MY_CLASS -> itemView.context.getString(R.string.title_my_class)
                FriendListCategory.FRIEND -> "${itemView.context.getString(R.string.title_friends)} $cnt"
                FriendListCategory.CAMF -> "${itemView.context.getString(R.string.title_camf)} $cnt"
                FriendListCategory.GROUP -> "${itemView.context.getString(R.string.title_group)} $cnt"
                else -> itemView.context.getString(R.string.title_friends)
            }

            // The up arrow marks an expanded category and the plain slide icon a collapsed one.
            arrowImageView.setImageResource(
                if (isExpanded) R.drawable.ico_slide_up
                else R.drawable.ico_slide
            )
        }
    }

    class UserViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
        private val userNameTextView: TextView = v.findViewById(R.id.userNameTextView)
        private val statusTextView: TextView = v.findViewById(R.id.statusTextView)
        private val profileImageView: UserProfileImageView = v.findViewById(R.id.userProfileImageView)

        /**
         * The default colour is chosen from `userid` before the profile URL is applied, and a null
         * profile is passed as an empty string.
         */
        fun bind(item: User) {
            userNameTextView.text = item.name
            statusTextView.text = item.status
            profileImageView.setDefaultProfile(
                ProfileUtil.INSTANCE.getDefaultColor(
                    v.context,
                    item.userid
                )
            )
            profileImageView.setProfileValue(ProfileUtil.INSTANCE.getProfileUrl(item.userid, item.profile ?: ""))

            // The status line is hidden for a null or empty status and shown again otherwise,
            // which resets recycled rows.
            if (item.status.isNullOrEmpty()) statusTextView.visibility = View.GONE
            else statusTextView.visibility = View.VISIBLE
        }
    }

    class GroupViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val groupNameTextView: TextView = v.findViewById(R.id.groupNameTextView)
        private val memberCountTextView: TextView = v.findViewById(R.id.memberCountTextView)
        private val groupProfileImageView: GroupProfileImageView =
            v.findViewById(R.id.groupProfileImageView)

        /**
         * The group's `profile` string is used as the avatar background colour, with the group
         * name drawn over it in white.
         */
        fun bind(item: Group) {
            groupNameTextView.text = item.groupname
            memberCountTextView.text = item.memberCnt.toString()

            with(groupProfileImageView) {
                setBgColorString(item.profile)
                setText(item.groupname)
                setTextColor(Color.WHITE)
            }
        }

    }

    class AddViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val addTextView: TextView = v.findViewById(R.id.addTextView)
        /**
         * For a category other than GROUP, FRIEND or CAMF the method returns before setting text,
         * so a recycled view keeps its previous label.
         */
        fun bind(item: FriendListAddItem) {
            addTextView.setText(
                when (item.category) {
                    FriendListCategory.GROUP -> {
                        R.string.make_group
                    }

                    FriendListCategory.FRIEND -> {
                        R.string.add_friends
                    }

                    FriendListCategory.CAMF -> {
                        R.string.add_camf
                    }

                    else -> {
                        return
                    }
                }
            )
        }
    }

    companion object {
        /**
         * These values must match those returned by `getItemViewType`, which `onCreateViewHolder`
         * dispatches on.
         */
        private const val VIEW_TYPE_CATEGORY = 0
        private const val VIEW_TYPE_USER = 1
        private const val VIEW_TYPE_GROUP = 2
        private const val VIEW_TYPE_ADD = 3
        private const val VIEW_TYPE_CHAT = 4

        /**
         * Used by `calculateSpeedPerPixel`; a larger value makes the smooth scroll to an expanded
         * header slower.
         */
        private const val MILLISECONDS_PER_INCH = 50f

        // Entry point used by SearchUserClickListener (kind 1): the category header click
        @JvmStatic fun handleCategoryClick(adapter: FriendListAdapter, holder: CategoryViewHolder, parent: ViewGroup, view: View) {
            // Does the same as the header's own click listener: it looks up the row under the
            // holder and toggles it when it is a category.
            val category = adapter.data[holder.adapterPosition] as? FriendListCategory
                ?: return
            adapter.toggleCategory(parent as RecyclerView, category)
        }

        // Entry point used by SearchUserContextMenuListener (kinds above 2): the group row menu
        @JvmStatic fun createGroupContextMenu(holder: GroupViewHolder, menu: ContextMenu, view: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            // Adds the same group-delete entry as the group row's own context menu listener, keyed
            // by the holder's position.
            menu.add(
                100,
                3,
                holder.adapterPosition,
                R.string.group_delete
            )
        }
    }
}
