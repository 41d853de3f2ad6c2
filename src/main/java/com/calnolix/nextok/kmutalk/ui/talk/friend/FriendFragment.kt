/*
 * Shows the friend list screen as a RecyclerView driven by FriendListAdapter, whose sections come
 * from categories and whose rows come from the shared data map. onCreateView inflates the binding,
 * then initUI builds the adapter and its click routing, and then loadMyInfo, loadGroup and
 * loadFriends query the local database, each writing its section into data and refreshing the
 * adapter on the main thread. Context menu actions and the add-friends completion go through
 * addFriends, deleteFriend, blockUser and deleteGroup, which call the server first and change the
 * local database only when the returned code is OK. Load subscriptions live in
 * loadCompositeDisposable and are cleared with the view, while action subscriptions live in
 * compositeDisposable until onDestroy.
 */
package com.calnolix.nextok.kmutalk.ui.talk.friend

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.databinding.FriendFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.BlockUser
import com.calnolix.nextok.kmutalk.db.entity.Group
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity
import com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity
import com.calnolix.nextok.kmutalk.ui.talk.camf.CamfAddActivity
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupMemberFragment
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupNameFragment
import com.calnolix.nextok.kmutalk.ui.talk.user.UserAddFragment
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Navigation to the add and group pages uses MainActivity.goNextPage, so those pages open only
 * when this fragment is hosted by MainActivity; under any other activity those clicks do nothing.
 */
class FriendFragment : Fragment() {
    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun onDeleteGroupConfirmed(fragment: FriendFragment, group: Group, dialog: DialogInterface, which: Int) { fragment.deleteGroup(group) }
        /**
         * Ignores dialog and which; kind 0 removes the friend through deleteFriend, on the server
         * and then locally.
         */
        @JvmStatic fun onUserDialogClickForKind0(fragment: FriendFragment, user: User, dialog: DialogInterface, which: Int) { fragment.deleteFriend(user) }
        /**
         * Ignores dialog and which; this kind blocks the user through blockUser.
         */
        @JvmStatic fun onUserDialogClickForOtherKind(fragment: FriendFragment, user: User, dialog: DialogInterface, which: Int) { fragment.blockUser(user) }
        /**
         * Each applyForKind and handleForKind helper just calls handler with item and returns its
         * result, so the kind number in the name makes no difference to behaviour.
         */
        @JvmStatic fun applyForKind10(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind11(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind12(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind15(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind18(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind19(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind2(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind21(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind22(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind4(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind5(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind6(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind0(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind1(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind13(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind14(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind16(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind17(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind20(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind23(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind3(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind7(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind8(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind9(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        // Completion of addFriends: the server accepted the friends and they were stored locally.
        @JvmStatic fun runTask() { Log.d(TAG, "success to add friends") }
        private const val TAG = "FriendFragment"

        /**
         * Sets no arguments bundle, so the fragment needs no input to be recreated.
         */
        fun newInstance(): FriendFragment {
            return FriendFragment()
        }
    }

    /**
     * Set in initUI and used by every load callback, so it must exist before any load subscribes.
     */
    private lateinit var adapter: FriendListAdapter
    private lateinit var dataBinding: FriendFragmentBinding
    /**
     * Assigned only in onViewCreated, after onCreateView has already started the loads.
     */
    private lateinit var viewModel: FriendViewModel

    private val openApiRepository = OpenApiRepository()
    /**
     * Holds server action chains (add, delete, block). It is not cleared with the view, so an
     * action started just before the view is destroyed still runs its database writes until
     * onDestroy disposes it.
     */
    private val compositeDisposable = CompositeDisposable()
    private val loadCompositeDisposable = CompositeDisposable()

    /**
     * Default section list; initUI replaces it according to MyLoginInfo.jobType before the adapter
     * is built.
     */
    private var categories = arrayListOf(FriendListCategory.MY_INFO, FriendListCategory.GROUP, FriendListCategory.FRIEND, FriendListCategory.CAMF, FriendListCategory.MY_CLASS)
    /**
     * Keyed by category, with values that are ArrayList of User or Group. A key is absent until
     * its load has emitted, so readers must handle a missing entry. The adapter's childs is set to
     * this map after every load.
     */
    private var data: LinkedHashMap<FriendListCategory, ArrayList<*>> = LinkedHashMap()

    /**
     * Sends only the userids to the server. Only after an OK reply does it mark every given User
     * as a friend and insert the whole list locally; for example three selected users produce one
     * request with three ids and then one insertUsers call with all three. The User objects in the
     * caller's list are modified in place.
     */
    private fun addFriends(list: ArrayList<User>) {
        val db = NextokDatabase.getInstance(requireContext())
        val userDao = db.userDao()

        compositeDisposable.add(
            openApiRepository.addFriends(ArrayList(list.map { it.userid }))
                .subscribeOn(Schedulers.io())
                .map {
                    // Throwing here turns a non-OK reply into onError, so the local insert below
                    // never runs and the error branch shows the alert.
                    if (it.returnCode != ReturnCode.OK) {
                        throw RuntimeException("returnCode is not ok(returnCode: ${it.returnCode})")
                    }

                    return@map it
                }
                .flatMapCompletable {
                    // The flag is set only after the server accepted, so the local table never
                    // claims a friendship the server refused.
                    list.forEach {user ->
                        user.isfriend = "Y"
                    }
                    return@flatMapCompletable userDao.insertUsers(list)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    runTask()
                }, {
                    Log.e(TAG, "failed to add friends", it)
                    FirebaseCrashlytics.getInstance().recordException(it)

                    // Reached both for network failures and for the non-OK code thrown above.
                    AlertUtil.getNormAlert(context, getString(R.string.failed_to_add_freinds), getString(R.string.ok)).show()
                })
        )
    }

    /**
     * Blocks on the server, then records a BlockUser row, clears the friend flag, and removes the
     * user from every local group while recounting each affected group. The blocking calls make
     * these writes happen one after another in this order.
     */
    private fun blockUser(user: User) {
        val db = NextokDatabase.getInstance(requireContext())
        val userDao = db.userDao()
        val groupDao = db.groupDao()

        compositeDisposable.add(
            openApiRepository.blockUser(user.userid)
                .subscribeOn(Schedulers.io())
                .map {
                    if (it.returnCode != ReturnCode.OK) {
                        throw RuntimeException("returnCode is not ok(returnCode: ${it.returnCode})")
                    }

                    return@map it
                }
                .flatMapMaybe {
                    // A null name or status is stored as an empty string.
                    val blockUser = BlockUser(user.userid, user.name ?: "", user.status ?: "")
                    userDao.insertBlockUsers(arrayListOf(blockUser)).blockingAwait()
                    // The Maybe from this update feeds the next map; if it completes without a
                    // value, the group cleanup below does not run and the success log is skipped.
                    userDao.updateFriendYn(user.userid, "N")
                }.map {
                    // Group ids are read before the membership rows are deleted, since the query
                    // would find nothing afterwards. For example, a user in groups 4 and 9 gets
                    // its member rows deleted, then updateGroupMemberCount runs for 4 and for 9.
                    val groupIds = groupDao.getMemberGroupIds(user.userid).blockingGet()
                    groupDao.deleteGroupMember(user.userid).blockingGet()
                    for (groupId in groupIds) {
                        groupDao.updateGroupMemberCount(groupId).blockingGet()
                    }

                    // The emitted 1 is not read by the success callback.
                    1
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(TAG, "success to delete friends")
                }, {
                    Log.e(TAG, "failed to delete friends", it)
                    FirebaseCrashlytics.getInstance().recordException(it)

                    AlertUtil.getNormAlert(context, getString(R.string.failed_to_block_user), getString(R.string.ok)).show()
                })
        )
    }

    /**
     * Unlike blockUser, only the friend flag is cleared; group memberships and member counts are
     * left unchanged.
     */
    private fun deleteFriend(user: User) {
        val db = NextokDatabase.getInstance(requireContext())
        val userDao = db.userDao()
        val groupDao = db.groupDao()

        compositeDisposable.add(
            openApiRepository.deleteFriends(user.userid)
                .subscribeOn(Schedulers.io())
                .map {
                    if (it.returnCode != ReturnCode.OK) {
                        throw RuntimeException("returnCode is not ok(returnCode: ${it.returnCode})")
                    }

                    return@map it
                }
                .flatMapMaybe {
                    userDao.updateFriendYn(user.userid, "N")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(TAG, "success to delete friends")
                }, {
                    Log.e(TAG, "failed to delete friends", it)
                    FirebaseCrashlytics.getInstance().recordException(it)

                    AlertUtil.getNormAlert(context, getString(R.string.failed_to_del_freinds), getString(R.string.ok)).show()
                })
        )
    }

    /**
     * Removes the members before the group row, both only after an OK reply. Because flatMap
     * chains on the Maybe, deleteGroup runs only if deleteAllGroupMember emits a value.
     */
    private fun deleteGroup(group: Group) {
        val db = NextokDatabase.getInstance(requireContext())
        val groupDao = db.groupDao()

        compositeDisposable.add(
            openApiRepository.deleteGroup(group.groupid)
                .subscribeOn(Schedulers.io())
                .map {
                    if (it.returnCode != ReturnCode.OK) {
                        throw RuntimeException("returnCode is not ok(returnCode: ${it.returnCode})")
                    }

                    return@map it
                }
                .flatMapMaybe {
                    groupDao.deleteAllGroupMember(group.groupid)
                }
                .flatMap {
                    groupDao.deleteGroup(group.groupid)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(TAG, "success to delete friends")
                }, {
                    Log.e(TAG, "failed to delete friends", it)
                    FirebaseCrashlytics.getInstance().recordException(it)

                    AlertUtil.getNormAlert(context, getString(R.string.failed_to_delete_group), getString(R.string.ok)).show()
                })
        )
    }

    /**
     * When jobType is "S" only the MY_INFO and CAMF sections are built; otherwise all five are.
     * The loads started after this depend on the same rule, so GROUP and FRIEND data are never
     * filled for "S".
     */
    private fun initUI() {
        categories = if (MyLoginInfo.jobType == "S") {
            arrayListOf(FriendListCategory.MY_INFO, FriendListCategory.CAMF)
        } else {
            arrayListOf(FriendListCategory.MY_INFO, FriendListCategory.GROUP, FriendListCategory.FRIEND, FriendListCategory.CAMF, FriendListCategory.MY_CLASS)
        }

        adapter = FriendListAdapter(requireContext(), categories)
        adapter.childs = data

        dataBinding.recyclerView.apply {
            adapter = this@FriendFragment.adapter
        }
        dataBinding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Swallow secondary-pointer touches so multi-touch doesn't reach the list items
                return (e.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
            }

            // While a second finger is down, intercepted events come here and are dropped, so list
            // items never receive them.
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        // A userdvs of exactly "USER" opens the user info page; any other value, including null,
        // opens the CAMF info page.
        adapter.onUserClickListener = object : FriendListAdapter.OnUserItemClickListener {
            override fun onClick(v: View, user: User, position: Int) {
                Log.d("TEST", "click user : $user")
                if (user.userdvs == "USER") {
                    goUserInfoActivity(user)
                } else {
                    goCamfInfoActivity(user)
                }
            }
        }

        adapter.onGroupClickListener = object : FriendListAdapter.OnGroupItemClickListener {
            override fun onClick(v: View, group: Group, position: Int) {
                Log.d("TEST", "click group : $group")
                goGroupMemberActivity(group)
            }
        }

        // Only FRIEND, GROUP and CAMF add rows lead somewhere; add rows in other categories are
        // ignored.
        adapter.onAddItemClickListener = object : FriendListAdapter.OnAddItemClickListener {
            override fun onClick(v: View, addItem: FriendListAddItem) {
                Log.d("TEST", "click addItem : $addItem")

                when(addItem.category) {
                    FriendListCategory.FRIEND -> goFriendAddActivity()
                    FriendListCategory.GROUP -> goGroupAddActivity()
                    FriendListCategory.CAMF -> goCamfAddActivity()
                    else ->{}
                }
            }
        }
    }

    /**
     * One query is split by userdvs: "USER" rows go to FRIEND (skipped when jobType is "S") and
     * "CAMF" rows go to CAMF, so rows with any other userdvs show in neither. For example, 3 USER
     * and 2 CAMF rows give FRIEND 3 and CAMF 2. The callback rewrites both keys on each emission.
     */
    private fun loadFriends() {
        val db = NextokDatabase.getInstance(requireContext())
        val userDao = db.userDao()

        userDao.selectFriends()
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(ArrayList())
            .map { it as ArrayList<User> }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (MyLoginInfo.jobType != "S") {
                    val students = it.filter { info -> info.userdvs == "USER" }
                    data[FriendListCategory.FRIEND] = students as ArrayList<User>
                }

                val camfs = it.filter { info -> info.userdvs == "CAMF" }
                data[FriendListCategory.CAMF] = camfs as ArrayList<User>

                adapter.childs = data
                adapter.notifyDataSetChanged()
            }.also {
                // Load subscriptions are kept apart from the action subscriptions. Load
                // subscriptions are cleared when the view is destroyed; both are disposed in onDestroy.
                loadCompositeDisposable.add(it)
            }
    }

    /**
     * Skipped entirely for jobType "S", matching initUI, which builds no GROUP section in that
     * case.
     */
    private fun loadGroup() {
        if (MyLoginInfo.jobType != "S") {
            val db = NextokDatabase.getInstance(requireContext())
            val groupDao = db.groupDao()

            groupDao.selectAllGroup()
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(ArrayList())
                .map { it as ArrayList<Group> }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Log.d(TAG, "group list => $it")
                    data[FriendListCategory.GROUP] = it
                    adapter.childs = data
                    adapter.notifyDataSetChanged()
                }.also { loadCompositeDisposable.add(it) }
        }
    }

    /**
     * Also updates the global MyLoginInfo.user, so other screens reading it see the stored row. A
     * null result leaves both the header and MyLoginInfo unchanged.
     */
    private fun loadMyInfo() {
        val db = NextokDatabase.getInstance(requireContext())
        val userDao = db.userDao()

        userDao.selectUserInfo(MyLoginInfo.userid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { user ->
                if (user != null) {
                    MyLoginInfo.user = user
                    adapter.myInfo = user
                    adapter.childs = data
                    adapter.notifyDataSetChanged()
                }
            }.also { loadCompositeDisposable.add(it) }
    }

    /**
     * Only handles request 101, which goUserInfoActivity starts. On RESULT_OK with a "userid"
     * extra it looks that user up and posts it on the EventBus under "GO_CHATTING_ROOM". Lookup
     * errors are ignored, and any other request code or result code does nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == AppCompatActivity.RESULT_OK) {
            when(requestCode) {
                101 -> {
                    if (data != null) {
                        val userId = data.getStringExtra("userid")
                        if (userId != null) {
                            val db = NextokDatabase.getInstance(requireContext())
                            val userDao = db.userDao()
                            userDao.selectUserInfoSingle(userId)
                                .subscribeOn(Schedulers.io())
                                .subscribe({ me ->
                                    EventBus.post("GO_CHATTING_ROOM", me)
                                }, {

                                })
                        }
                    }
                }
            }
        }
    }

    /**
     * initUI must run before the three loads because their callbacks write to the adapter it
     * creates. The binding's fragment variable gives the layout access to this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate<FriendFragmentBinding>(inflater, R.layout.friend_fragment, container, false)
            .apply {
                this.lifecycleOwner = this@FriendFragment
                this.fragment = this@FriendFragment
            }
        initUI()
        loadMyInfo()
        loadGroup()
        loadFriends()

        return dataBinding.root
    }

    /**
     * The view model reaches the binding only here, after onCreateView has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras).get(FriendViewModel::class.java)
        dataBinding.vm = viewModel
    }

    private fun goCamfAddActivity() {
        // If CAMF has not been loaded yet, data has no entry for that key and an empty list is
        // used. The current CAMF user ids are passed along as already followed.
        val camfs = (data[FriendListCategory.CAMF] as? ArrayList<User>) ?: arrayListOf()
        // For example, CAMF users with ids a and b are passed on as the list [a, b].
        val followedUserids = camfs.map { it.userid } as ArrayList<String>

        val i = Intent(requireContext(), CamfAddActivity::class.java).apply {
            putExtra("followedUserids", followedUserids)
        }
        startActivity(i)
    }

    private fun goCamfInfoActivity(user: User) {
        val i = Intent(activity, CamfInfoActivity::class.java).apply {
            this.putExtra("user", user)
        }
        startActivity(i)
    }

    /**
     * The current FRIEND ids are passed as originKeys; the list is empty if that key is missing
     * (not yet loaded, or jobType "S"). The dvsList values are handed to UserAddFragment
     * unchanged. When that page completes, its chosen users go to addFriends.
     */
    private fun goFriendAddActivity() {
        val c = data[FriendListCategory.FRIEND]
        val originKeys = arrayListOf<String>()
        if (c is ArrayList<*>) {
            val list = c as ArrayList<User>
            list.forEach {
                originKeys.add(it.userid)
            }
        }

        val dvsList = if (MyLoginInfo.jobType == "S") {
            arrayListOf(1)
        } else {
            arrayListOf(1, 5)
        }

        val fragment = UserAddFragment.newInstance(
            getString(R.string.add_friends),
            dvsList,
            originKeys
        ).apply {
            setOnCompleteListener {
                addFriends(it)
            }
        }

        val activity = activity
        if (activity is MainActivity) {
            activity.goNextPage(fragment, this.parentFragment)
        }
    }

    /**
     * Opened from the GROUP add row; the page is placed through MainActivity relative to this
     * fragment's parent.
     */
    private fun goGroupAddActivity() {
        val activity = activity
        if (activity is MainActivity) {
            activity.goNextPage(
                GroupNameFragment.newInstance(false, 0, ""),
                this.parentFragment
            )
        }
    }

    private fun goGroupMemberActivity(item: Group) {
        val activity = activity
        if (activity is MainActivity) {
            activity.goNextPage(
                GroupMemberFragment.newInstance(item),
                this.parentFragment
            )
        }
    }

    /**
     * Request code 101 is what onActivityResult checks to open a chat room when this page returns
     * RESULT_OK.
     */
    private fun goUserInfoActivity(user: User) {
        val i = Intent(activity, UserInfoActivity::class.java).apply {
            this.putExtra("userid", user.userid)
        }
        startActivityForResult(i, 101)
    }

    /**
     * Items with a groupId below 100 go straight to the default handling. Otherwise item.order is
     * used as the adapter position, and itemId 1 deletes a friend, 2 blocks a user and 3 deletes a
     * group, each only after a confirm dialog. The cast fails if the item at that position is of
     * another type. Handled items still return the super result.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.groupId < 100) {
            return super.onContextItemSelected(item)
        }

        when(item.itemId) {
            1 -> {
                val friend = adapter.getItem(item.order) as User
                AlertUtil
                    .getNormConfirm(requireContext(),
                        getString(R.string.confirm_delete_friends, friend.name),
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        { _, _ ->
                            deleteFriend(friend)
                        }, null).show()
            }
            2 -> {
                val blockUser = adapter.getItem(item.order) as User
                AlertUtil
                    .getNormConfirm(requireContext(),
                        getString(R.string.confirm_block_user, blockUser.name),
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        { _, _ ->
                            blockUser(blockUser)
                        }, null).show()
            }
            3 -> {
                val group = adapter.getItem(item.order) as Group
                AlertUtil
                    .getNormConfirm(requireContext(),
                        getString(R.string.confirm_delete_group, group.groupname),
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        { _, _ ->
                            deleteGroup(group)
                        }, null).show()
            }
        }

        return super.onContextItemSelected(item)
    }

    /**
     * Does nothing beyond the default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * clear rather than dispose, so the same composite still accepts the load subscriptions made
     * when onCreateView runs again for a new view.
     */
    override fun onDestroyView() {
        loadCompositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Disposing here stops any pending server actions along with their database writes, and ends
     * any remaining load subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        loadCompositeDisposable.dispose()
    }
}
