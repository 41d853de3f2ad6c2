/*
 * Shows a search result list that flattens categories and their child rows (users, groups, chats)
 * into one RecyclerView list, with headers that expand and collapse. `setData` rebuilds the
 * private flat list `data` from `categories`, `childs`, `myInfo` and the per-category flags in
 * `expandableList`. Every view type, bind and click lookup reads that list. A header click runs
 * `toggleCategory`, then `expand` or `collapse`. Each of those flips the flag, rebuilds `data` and
 * sends item-range notifications. `categories` must be filled and `reloadExpandableList` called
 * before `childs` is assigned, because `setData` indexes the flag array by category position.
 */
package com.calnolix.nextok.kmutalk.ui.search

import android.content.Context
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
import com.calnolix.nextok.kmutalk.databinding.ItemChatListLayoutBinding
import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail
import com.calnolix.nextok.kmutalk.db.entity.Group
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.ui.talk.chats.ChatsListAdapter
import com.calnolix.nextok.kmutalk.ui.talk.friend.FriendListCategory

/**
 * isExpand is the starting expanded state that reloadExpandableList gives to every category.
 */
class SearchUserListAdapter (val context: Context, var isExpand: Boolean = true) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val categories = ArrayList<FriendListCategory>()

    private val data = ArrayList<Any>()

    /**
     * Holds one flag per entry of categories, at the same index; true means that category's
     * children are currently in data.
     */
    private var expandableList: BooleanArray

    var myInfo: User? = null

    /**
     * Assigning a map rebuilds data at once but sends no adapter notification, so the caller must
     * refresh the list itself.
     */
    var childs = LinkedHashMap<FriendListCategory, ArrayList<*>>()
        set(value) {
            field = value
            setData()
        }


    fun getItem(position: Int) = data[position]

    override fun getItemCount() = data.size

    /**
     * Anything of another type gets the default adapter value 0, which equals VIEW_TYPE_CATEGORY,
     * so onCreateViewHolder builds a category holder for it.
     */
    override fun getItemViewType(position: Int): Int {
        return when(data[position]) {
            is FriendListCategory -> VIEW_TYPE_CATEGORY
            is User -> VIEW_TYPE_USER
            is Group -> VIEW_TYPE_GROUP
            is ChannelDetail -> VIEW_TYPE_CHAT
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = data[position]
        when(item) {
            is FriendListCategory -> {
                // A header whose category is missing from categories is left unbound, since it has
                // no expansion flag.
                val expanded = categories.indexOf(item).let {
                    if(it == -1)
                        return
                    expandableList[it]
                }
                when(holder) {
                    is CategoryViewHolder -> holder.bind(item, expanded)
                }
            }
            is User -> {
                when(holder) {
                    is UserViewHolder -> holder.bind(item)
                }
            }
            is Group -> {
                when(holder) {
                    is GroupViewHolder -> holder.bind(item)
                }
            }
            is ChannelDetail -> {
                when(holder) {
                    is ChatsListAdapter.ChatViewHolder -> holder.bind(item)
                }
            }
            else -> {}
        }
    }

    /**
     * The user layout is the fallback branch, so VIEW_TYPE_USER (1) and any unlisted type both
     * create a UserViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return when(viewType) {
            VIEW_TYPE_CATEGORY -> {
                val view = inflater.inflate(R.layout.item_category_layout, parent, false)
                CategoryViewHolder(view).also { holder ->
                    view.setOnClickListener {
                        // adapterPosition is read when the click happens rather than at bind time,
                        // so the row is found correctly after inserts or removals above it.
                        data[holder.adapterPosition].let {
                            when(it) {
                                is FriendListCategory -> toggleCategory(parent as RecyclerView, it)
                                else -> {}
                            }
                        }
                    }
                }
            }
            VIEW_TYPE_GROUP -> {
                val view = inflater.inflate(R.layout.item_group_layout, parent, false)
                GroupViewHolder(view).also { holder ->
                    view.setOnClickListener { v ->
                        val position = holder.adapterPosition
                        val group = data[position] as Group
                        onGroupClickListener?.onClick(v, group, position)
                    }
                    // The menu group id carries the row position, so the menu selection handler
                    // can find the row; item id 3 marks group delete.
                    view.setOnCreateContextMenuListener { menu, _, _ ->
                        menu.add(holder.adapterPosition, 3, 0, R.string.group_delete)
                    }
                }
            }
            VIEW_TYPE_CHAT -> {
                val binding = ItemChatListLayoutBinding.inflate(inflater, parent, false)
                ChatsListAdapter.ChatViewHolder(binding).also { holder ->
                    holder.itemView.setOnClickListener { v ->
                        val position = holder.adapterPosition
                        val detail = data[position] as ChannelDetail
                        onChatClickListener?.onClick(v, position, detail)
                    }
                }
            }
            else -> {
                val view = inflater.inflate(R.layout.item_user_list_layout, parent, false)
                UserViewHolder(view).also { holder ->
                    view.setOnClickListener { v ->
                        val position = holder.adapterPosition
                        val user = data[position] as User
                        onUserClickListener?.onClick(v, user, position)
                    }
                    // Item ids 1 (delete friend) and 2 (block user) share the row position as
                    // their group id.
                    view.setOnCreateContextMenuListener { menu, _, _ ->
                        menu.add(holder.adapterPosition, 1, 0, R.string.delete_friend)
                        menu.add(holder.adapterPosition, 2, 0, R.string.block_user)
                    }
                }
            }
        }

    }

    init {
        // At construction categories is still empty, so this array starts with zero entries until
        // reloadExpandableList runs.
        expandableList = categories.map { isExpand }.toBooleanArray()
    }

    /**
     * Position indexes categories and expandableList, not data. The flag is cleared before the
     * lookups below, so an early return still leaves the category marked collapsed.
     */
    private fun collapse(position: Int, view: RecyclerView) {

        if(expandableList.size - 1 < position)
            return

        expandableList[position] = false

        val category = categories[position]

        // Only categories other than MY_INFO and MY_CLASS get a header row in data; for those two
        // this is -1 and the method stops.
        val start = data.indexOf(category).let {
            if(it == -1) {
                return
            } else it
        }

        val group = childs[category].let {
            it ?: return
        }

        // The child count is taken before rebuilding so it matches the rows that are about to
        // disappear.
        val groupSize = group.size

        setData()

        // Example: header at row 3 with 5 children gives a refresh of row 3 (arrow icon) and
        // removal of rows 4 to 8.
        notifyItemChanged(start)
        notifyItemRangeRemoved(start+1, groupSize)

    }

    /**
     * RecyclerView 확장시 부드럽게 스크롤
     * Recycler Scroller
     */
    private val smoothScroller = object: LinearSmoothScroller(context) {

        // SNAP_TO_START puts the target header at the top edge of the list when the scroll ends.
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START

        // Time per pixel is 50 ms per inch divided by screen dpi; at 480 dpi that is about 0.104
        // ms per pixel.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            MILLISECONDS_PER_INCH / displayMetrics.densityDpi

    }

    /**
     * Mirrors collapse, but sets the flag to true, inserts the child rows and then scrolls the
     * header into view.
     */
    private fun expand(position: Int, view: RecyclerView) {

        if(expandableList.size - 1 < position)
            return

        expandableList[position] = true

        val category = categories[position]

        //카테고리 index
        val start = data.indexOf(category).let {
            if(it == -1) {
                return
            } else it
        }

        val group = childs[category].let {
            it ?: return
        }

        val groupSize = group.size

        setData()

        notifyItemChanged(start)
        // Example: header at row 3 with 5 children gives a refresh of row 3 and insertion of rows
        // 4 to 8.
        notifyItemRangeInserted(start+1, groupSize)

        //RecyclerView 스크롤
        Handler().postDelayed({
            smoothScroller.targetPosition = start
            view.layoutManager?.startSmoothScroll(smoothScroller)
        }, 200)
    }

    /**
     * Returns -1 when the category is not in the list.
     */
    private fun getCategoryIdx(category: FriendListCategory) = categories.indexOf(category)

    /**
     * 특정 카테고리 Expand 유무 ( expand Etc )
     */
    var onCategoryClickListener: OnCategoryClickListener? = null
    interface OnCategoryClickListener {
        fun onClick(view: View, category: FriendListCategory, position: Int)
    }

    /**
     * 특정 카테고리 하위 User ( Sub ) position
     */
    var onUserClickListener: OnUserItemClickListener? = null
    interface OnUserItemClickListener {
        fun onClick(view: View, user: User, position: Int)
    }

    /**
     * 특정 카테고리 하위 Crew ( Sub ) position
     */
    var onGroupClickListener: OnGroupItemClickListener? = null
    interface OnGroupItemClickListener {
        fun onClick(view: View, user: Group, position: Int)
    }

    /**
     * 특정 카테고리 하위 Chat( Sub ) position
     */
    var onChatClickListener: ChatsListAdapter.OnClickChatItemListener? = null

    class GroupViewHolder(v: View): RecyclerView.ViewHolder(v) {

        private val groupNameTextView: TextView = v.findViewById(R.id.groupNameTextView)
        private val memberCountTextView: TextView = v.findViewById(R.id.memberCountTextView)
        private val groupProfileImageView: GroupProfileImageView = v.findViewById(R.id.groupProfileImageView)

        fun bind(item: Group) {
            groupNameTextView.setText(item.groupname)
            memberCountTextView.setText(item.memberCnt.toString())

            groupProfileImageView.setBgColorString(item.profile)
            groupProfileImageView.setText(item.groupname)
            // 0xFFFFFFFF is opaque white in ARGB; toInt turns it into the signed Int that
            // setTextColor takes.
            groupProfileImageView.setTextColor(0xFFFFFFFF.toInt())
        }
    }

    /**
     * 카테고리 View Holder
     */
    class CategoryViewHolder(v: View): RecyclerView.ViewHolder(v) {

        private val categoryTextView: TextView = v.findViewById(R.id.categoryTextView)
        private val arrowImageView: ImageView = v.findViewById(R.id.arrowImageView)

        fun bind(item: FriendListCategory, expanded: Boolean) {
            // CAMF, MY_CLASS, GROUP and CHAT get their own titles; every other category is titled
            // as friends.
            categoryTextView.setText(when(item) {
                FriendListCategory.CAMF -> R.string.title_camf
                FriendListCategory.MY_CLASS -> R.string.title_my_class
                FriendListCategory.GROUP -> R.string.title_group
                FriendListCategory.CHAT -> R.string.title_chats
                else -> R.string.title_friends
            })
            // The arrow shows ico_slide_up while expanded and ico_slide while collapsed.
            arrowImageView.setImageResource(if(expanded)
                R.drawable.ico_slide_up
            else R.drawable.ico_slide)
        }

    }

    /**
     * 특정 카테고리 User Item View Holder
     */
    class UserViewHolder(private val v: View): RecyclerView.ViewHolder(v) {

        private val userNameTextView: TextView = v.findViewById(R.id.userNameTextView)
        private val statusTextView: TextView = v.findViewById(R.id.statusTextView)
        private val profileImageView: UserProfileImageView = v.findViewById(R.id.userProfileImageView)

        fun bind(item: User) {

            userNameTextView.setText(item.name)
            statusTextView.setText(item.status)

            // The default color and the URL both depend on userid; a null profile is passed as an
            // empty string.
            v.context.let {
                profileImageView.setDefaultProfile(ProfileUtil.INSTANCE.getDefaultColor(it, item.userid))
                profileImageView.setProfileValue(ProfileUtil.INSTANCE.getProfileUrl(item.userid, item.profile ?: ""))
            }

            // Status is hidden when null or empty, so the name row takes no space for it.
            statusTextView.visibility = if(item.status.isNullOrEmpty()) View.GONE else View.VISIBLE

        }

    }

    /**
     * 서브 Expand
     */
    private fun toggleCategory(view: RecyclerView, category: FriendListCategory) {
        // Works from the category's index in categories, not its row in data; an unknown category
        // does nothing.
        getCategoryIdx(category).let {
            if(it == -1)
                return
            else if(expandableList[it])
                collapse(it, view)
            else
                expand(it, view)
        }
    }

    /**
     * category 펼침 상태에 따라 Data List Edit
     */
    private fun setData() {
        // Clears and refills data in category order, so rows follow the order of categories.
        synchronized(data) {
            data.clear()
            categories.let {

                for((idx, item) in it.withIndex()) {
                    when(item) {
                        // MY_INFO adds only the current user row, with no header, and nothing when
                        // myInfo is null.
                        FriendListCategory.MY_INFO -> {
                            myInfo?.let {
                                data.add(it)
                            }
                        }
                        // MY_CLASS children are always added with no header, whatever their flag
                        // says.
                        FriendListCategory.MY_CLASS -> {
                            childs[item]?.let {
                                data.addAll(it)
                            }
                        }
                        else -> {
                            data.add(item)
                            // Needs expandableList to have an entry at idx; with fewer flags than
                            // categories this throws.
                            if(expandableList[idx])
                                childs[item]?.let {
                                    data.addAll(it)
                                }
                        }
                    }
                }
            }
        }

    }

    companion object {

        private const val VIEW_TYPE_CATEGORY = 0
        private const val VIEW_TYPE_USER = 1
        private const val VIEW_TYPE_GROUP = 2
        /**
         * The value 3 is not used, and 4 is only ever compared by equality.
         */
        private const val VIEW_TYPE_CHAT = 4

        //Expand scroll 설정
        private const val MILLISECONDS_PER_INCH = 50f

        // Entry point used by SearchUserClickListener (kind 0): the category header click
        @JvmStatic fun handleCategoryClick(adapter: SearchUserListAdapter, holder: CategoryViewHolder, parent: ViewGroup, view: View) {
            // Same lookup as the inline header click listener: it reads the row at the holder's
            // current position and toggles it only if that row is a category.
            adapter.data[holder.adapterPosition].let {
                when(it) {
                    is FriendListCategory -> adapter.toggleCategory(parent as RecyclerView, it)
                    else -> {}
                }
            }
        }

        // Entry point used by SearchUserContextMenuListener (kind 0): the group row menu
        @JvmStatic fun createGroupContextMenu(holder: GroupViewHolder, menu: ContextMenu, view: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            // Uses the same group id and item id (3) as the inline group row menu, so both paths
            // reach the same menu handling.
            menu.add(holder.adapterPosition, 3, 0, R.string.group_delete)
        }

        // Entry point used by SearchUserContextMenuListener (kind 1): the user row menu
        @JvmStatic fun createUserContextMenu(holder: UserViewHolder, menu: ContextMenu, view: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            menu.add(holder.adapterPosition, 1, 0, R.string.delete_friend)
            menu.add(holder.adapterPosition, 2, 0, R.string.block_user)
        }

    }

    /**
     * Call after changing categories: it makes one flag per category, all equal to isExpand, and
     * drops any earlier expand or collapse state. data is not rebuilt here.
     */
    fun reloadExpandableList()
    {
        expandableList = categories.map { isExpand }.toBooleanArray()
    }
}
