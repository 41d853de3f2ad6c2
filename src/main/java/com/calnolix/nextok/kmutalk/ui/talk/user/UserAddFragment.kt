/*
 * Screen for picking users to add. It shows one tab per category from the fragment arguments and a
 * child StaffAddFragment that holds the selection. onCreateView builds the tab data, the tab
 * adapter, the first child fragment and the action bar title, in that order. Tab clicks reuse the
 * same child fragment with a new category. The complete menu action reads the child's selection,
 * closes this screen and passes the users to the registered OnCompleteListener.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.databinding.UserAddFragmentBinding
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddFragment
import com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddViewModel
import com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddFragment

class UserAddFragment : Fragment() {

    private lateinit var dataBinding: UserAddFragmentBinding
    private lateinit var viewModel: StaffAddViewModel
    private lateinit var adapter: UserAddTabAdapter

    /**
     * Only assigned here, never read or set.
     */
    private var studentAddFragment: StudentAddFragment? = null
    /**
     * Created on the first selectTab call and reused after that, so the selection and the exclude
     * list persist across tab switches.
     */
    private var staffAddFragment: StaffAddFragment? = null
    /**
     * One map per tab, with "category" (Int) and "name" (tab title). makeTab fills it before
     * initAddList hands it to the adapter.
     */
    private var data = arrayListOf<Map<String, Any>>()

    private var completeListener: OnCompleteListener? = null

    interface OnCompleteListener {
        fun onComplete(items: ArrayList<User>)
    }

    /**
     * Runs after onCreateView, so dataBinding is already inflated when the view model is attached
     * to it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(StaffAddViewModel::class.java)
        dataBinding.vm = viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        dataBinding = DataBindingUtil.inflate<UserAddFragmentBinding>(
            inflater,
            R.layout.user_add_fragment,
            container,
            false
        ).apply {
            lifecycleOwner = this@UserAddFragment
        }

        Log.d(TAG, "set has option menu true")
        setHasOptionsMenu(true)

        // makeTab must run before initAddList, because the adapter takes the data list built here.
        makeTab()
        initAddList()
        initUI()
        setTitle()

        return dataBinding.root
    }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        completeListener = listener
    }

    /**
     * Wraps a Kotlin lambda in an OnCompleteListener, so callers can pass a block.
     */
    fun setOnCompleteListener(listener: (ArrayList<User>) -> Unit) {
        setOnCompleteListener(object : OnCompleteListener {
            override fun onComplete(items: ArrayList<User>) {
                listener.invoke(items)
            }
        })
    }

    private fun selectTab(category: Int) {
        // The first call creates the child with the exclude list and an empty third argument.
        // Later calls only change its category and reload it through initData.
        if (staffAddFragment == null) {
            staffAddFragment = StaffAddFragment.newInstance(category, getExcludeUserids(), "")
        } else {
            staffAddFragment?.category = category
            staffAddFragment?.initData()
        }

        childFragmentManager.beginTransaction().apply {
            replace(R.id.frameLayout, staffAddFragment!!)
        }.commit()
    }

    private fun completeUserAdd() {
        val categories = getCategories()
        // Uses the tab adapter's selectedRow as an index into the same category list that built
        // the tabs.
        val selectedCategory = categories[adapter.selectedRow]

        // Every category falls into the else branch, so the selection always comes from the staff
        // child. If that child is absent, an empty list is used.
        val selectedUserList = when (selectedCategory) {
            else -> staffAddFragment?.selectedUserList ?: arrayListOf()
        }

        // With no users selected, an alert is shown and the screen stays open.
        if (selectedUserList.isEmpty()) {
            AlertUtil.getNormAlert(
                this.context,
                this.getString(R.string.required_selected_user),
                this.getString(R.string.ok)
            ).show()
            return
        } else {
            // This screen is popped before the listener runs, so the listener sees the back stack
            // without it.
            activity?.supportFragmentManager?.popBackStackImmediate()
            completeListener?.onComplete(selectedUserList)
        }
    }

    private fun getCategories(): ArrayList<Int> {
        // If no categories were passed, a single category 0 is used. This means the lists indexed
        // with [0] are never empty.
        val list = this.requireArguments().getIntegerArrayList("categories") ?: arrayListOf()
        if (list.isEmpty()) {
            list.add(0)
        }
        return list
    }

    private fun getExcludeUserids(): ArrayList<String> {
        return this.requireArguments().getStringArrayList("exclude_userids") ?: arrayListOf()
    }

    private fun getTitle(): String {
        return this.requireArguments().getString("title") ?: ""
    }

    private fun initAddList() {
        adapter = UserAddTabAdapter().apply {
            items = data
            selectedRow = 0
        }

        dataBinding.recyclerView.adapter = adapter

        adapter.notifyDataSetChanged()

        adapter.onTabClickListener = object : UserAddTabAdapter.OnTabClickListener {
            override fun onClick(v: View, tab: Map<String, Any>, position: Int) {
                val category = tab["category"] as Int
                selectTab(category)
            }

        }

        // With fewer than two tabs, the tab strip and view3 are hidden, leaving only the child
        // list.
        if (data.size < 2) {
            dataBinding.recyclerView.visibility = View.GONE
            dataBinding.view3.visibility = View.GONE
        }
    }

    private fun initUI() {

        // Opens the first category's list on creation.
        selectTab(getCategories()[0])
    }

    private fun makeTab() {
        val categories = getCategories()

        data = categories.map { category ->
            val tabTitle = UserAddTabCategory.INSTANCE.getCategoryName(requireContext(), category)
            mapOf("category" to category, "name" to tabTitle)
        }.toCollection(arrayListOf())
    }

    private fun setTitle() {
        (activity as? BaseActivity)?.supportActionBar?.title = getTitle()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Log.d(TAG, "onCreateOptionsMenu called")
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.user_add_menu, menu)

        val completeMenu = menu.findItem(R.id.complete_menu)
        // The click is attached to the item's action view. If that item has no action view, no
        // completion handler is attached.
        completeMenu.actionView?.setOnClickListener {
            completeUserAdd()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Sets the title again when the fragment becomes visible, because another screen may have
        // changed the shared action bar title.
        if (!hidden) {
            setTitle()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        Log.d(TAG, "onPrepareOptionsMenu called")
    }

    companion object {

        const val TYPE_CHAT = "C"

        const val TYPE_FRIEND = "F"

        const val TYPE_GROUP = "G"

        private const val TAG = "UserAddFragment"

        /**
         * The argument getters read these same keys as string literals, so a renamed key must be
         * changed in both places.
         */
        private const val ARGS_TITLE = "title"

        private const val ARGS_EXCLUDE_USERIDS = "exclude_userids"

        private const val ARGS_CATEGORIES = "categories"

        /**
         * 계정 추가 화면을 생성한다.
         *
         * @param title 화면 제목
         * @param categories 탭에 표시할 카테고리들
         * @param excludeUserids 목록에서 제외할 userid
         * @return UserAddFragment instance
         */
        fun newInstance(
            title: String,
            categories: ArrayList<Int>,
            excludeUserids: ArrayList<String>
        ): UserAddFragment {

            // All inputs travel in the arguments Bundle. The getters read them with
            // requireArguments, which throws if this fragment was created without newInstance.
            return UserAddFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_TITLE, title)
                    putIntegerArrayList(ARGS_CATEGORIES, categories)
                    putStringArrayList(ARGS_EXCLUDE_USERIDS, excludeUserids)
                }
            }
        }
    }
}
