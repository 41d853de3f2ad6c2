/*
 * Shows and edits one chat group whose id comes from the fragment arguments. The group row and its
 * member list are read from the local database on an io scheduler and delivered on the main thread
 * to the view model, the action-bar title and the list adapter. Adding members, removing a member
 * and deleting the group each call the remote API first. Any return code other than OK is treated
 * as an error, and only after an OK reply are the local tables changed. A failure at any step
 * shows an alert. The loaded member list becomes the exclusion list for the member picker, and the
 * cached group supplies the title and the confirmation texts.
 */
package com.calnolix.nextok.kmutalk.ui.talk.group

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.databinding.GroupEditFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.Group
import com.calnolix.nextok.kmutalk.db.entity.GroupMember
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.ui.talk.user.UserAddFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GroupEditFragment : Fragment() {

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun onDeleteMemberConfirmed(fragment: GroupEditFragment, user: User, dialog: DialogInterface, which: Int) { fragment.deleteMember(user.userid) }
        /**
         * Every applyFor and handleFor helper below calls the given handler with the item and
         * returns its result unchanged, so choosing one over another does not change the outcome.
         */
        @JvmStatic fun applyForKind0(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind1(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind10(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind11(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind24(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind5(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind6(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind9(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForOtherKind(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind2(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind25(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind26(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind27(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind3(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind4(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind7(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind8(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForOtherKind(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)

        private const val TAG = "GroupEditFragment"
        /**
         * Key under which newInstance stores the group id and from which groupid reads it back.
         */
        private const val ARGS_ID = "groupid"

        /**
         * Only the id is put into the arguments; the name and member count are read again from the
         * database in loadGroup.
         */
        fun newInstance(group: Group): GroupEditFragment =
            GroupEditFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGS_ID, group.groupid)
                }
            }
    }

    private val openApiRepository = OpenApiRepository()
    private val compositeDisposable = CompositeDisposable()

    private lateinit var viewModel: GroupEditViewModel
    private lateinit var dataBinding: GroupEditFragmentBinding

    /**
     * Null until loadGroup delivers the row; until then the title, dialogs and rename page use an
     * empty name and a count of 0.
     */
    private var group: Group? = null
    /**
     * Holds the list currently shown by the adapter; goGroupMemberAddActivity takes its userids to
     * build the picker's exclusion list.
     */
    private var data: ArrayList<User> = arrayListOf()

    private lateinit var adapter: GroupEditListAdapter
    private var flag = true

    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was not
     * built through newInstance.
     */
    val groupid: Int
        get() = requireArguments().getInt(ARGS_ID)

    /**
     * This runs after onCreateView, so the view model exists only from here on. The success
     * callback in loadGroup writes to viewModel, so it relies on this step having run before the
     * database result arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(GroupEditViewModel::class.java)
        dataBinding.vm = viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.group_edit_fragment,
            container,
            false
        )
        // With a lifecycle owner set, LiveData in the view model, such as groupname, updates the
        // bound views.
        dataBinding.lifecycleOwner = this
        dataBinding.fragment = this

        // Without this call onCreateOptionsMenu is never called, and the add-member action does
        // not appear.
        setHasOptionsMenu(true)

        // initUI must run before loadGroupMembers, because the members callback writes to the
        // adapter created here.
        initUI()
        loadGroup()
        loadGroupMembers()

        return dataBinding.root
    }

    override fun onDestroyView() {
        // Disposes the pending reads and the delete-member request held in the set, so their
        // callbacks never reach a destroyed view; clear, unlike dispose, leaves the set usable if
        // the view is created again.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun initUI() {
        adapter = GroupEditListAdapter()
        dataBinding.recyclerView.adapter = adapter
        // Removing a member needs confirmation: only the positive button calls deleteMember, and
        // the negative button just dismisses the dialog.
        adapter.onUserDelClickListener = object : GroupEditListAdapter.OnUserDelClickListener {
            override fun onClick(v: View, user: User, position: Int) {
                AlertUtil.getNormConfirm(
                        requireContext(),
                        getString(R.string.confirm_remove_group_member, user.name),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialog, which ->
                            deleteMember(user.userid)
                        }, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }
                ).show()
            }
        }
    }

    private fun loadGroup() {
        // Reads the group once. Errors are swallowed, which leaves group null and the title
        // showing an empty name and a count of 0.
        compositeDisposable.add(
            // execute
            NextokDatabase.getInstance(requireContext())
                .groupDao()
                .selectGroup(groupid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ group ->
                    this.group = group

                    // postValue queues the update to the main thread even though this callback
                    // already runs there.
                    viewModel.groupname.postValue(group.groupname)
                    // The title is rebuilt now that the real name and member count are known.
                    setTitle()
                }) { t ->
                    // Do nothing
                }
        )
    }

    private fun loadGroupMembers() {
        // defaultIfEmpty turns a source that emits nothing into an empty list, so the subscriber
        // still runs and empties the adapter.
        val members = NextokDatabase.getInstance(requireContext())
                .groupDao()
                .selectAllGroupMembers(groupid)
                .subscribeOn(Schedulers.io())
                .defaultIfEmpty(arrayListOf())

        compositeDisposable.add(
            // execute
            members.map { list -> list as ArrayList<User> }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list ->
                    // success
                    data = list
                    // The adapter and data share one list instance, and the whole list is redrawn
                    // rather than single rows.
                    adapter.items = data
                    adapter.notifyDataSetChanged()
                }
        )
    }

    /**
     * Opens the picker with the categories list [0] and the ids of the current members excluded.
     * For example, if the members are a and b, only users other than a and b are offered.
     */
    private fun goGroupMemberAddActivity() {
        // UserAddFragment
        val fragment = UserAddFragment.newInstance(
                title = getString(R.string.add_group_member),
                categories = arrayListOf(0),
                excludeUserids = ArrayList(data.map { it.userid })
        )

        (activity as? MainActivity)?.goNextPage(fragment, this@GroupEditFragment)

        // The picker's selected users are passed to addMembers when it reports completion.
        fragment.setOnCompleteListener {
            addMembers(it)
        }
    }

    /**
     * Runs server first, then local: only an OK reply from addGroupUsers leads to inserting the
     * member rows and recomputing the stored member count.
     */
    private fun addMembers(list: ArrayList<User>) {
        val groupDao = NextokDatabase.getInstance(requireContext()).groupDao()

        val userIds = list.map { it.userid }
        // A user with a null name is stored with an empty name.
        val groupMembers = list.map { GroupMember(this.groupid, it.userid, it.name ?: "") }

        val request = openApiRepository.addGroupUsers(ArrayList(userIds), groupid)
                .subscribeOn(Schedulers.io())
        // error or 정상
        val checked = request.map { t ->
            if (t.returnCode == ReturnCode.OK) {
                t.group
            } else {
                // Throwing inside map sends a non-OK reply to the error callback, so no local rows
                // are written.
                throw RuntimeException("returnCode is not ok(returnCode: ${t.returnCode})")
            }
        }
        // 정상
        val updated = checked.flatMapMaybe {
            // blockingAwait finishes the insert on the io thread before the count update is built,
            // so the recomputed count includes the new rows.
            groupDao.insertGroupMembers(groupMembers).blockingAwait()
            groupDao.updateGroupMemberCount(groupid)
        }
        val task = updated.observeOn(AndroidSchedulers.mainThread())

        task.subscribe(
                {
                    Log.d(TAG, "success to delete group member")
                },
                { t ->
                    Log.e(TAG, "failed to delete group member", t)
                    // Any failure ends here and shows the add-failed alert: a network error, a
                    // non-OK code or a database error.
                    AlertUtil.getNormAlert(
                            context,
                            getString(R.string.failed_to_add_groupmember),
                            getString(R.string.ok)
                    ).show()
                }
        )
    }

    /**
     * This is internal so the companion's onDeleteMemberConfirmed can reach it. The steps are
     * remote delete, OK check, local row delete and then the count update; an error at any step
     * skips the later steps and shows the alert.
     */
    internal fun deleteMember(userid: String) {

        val groupDao = NextokDatabase.getInstance(requireContext()).groupDao()

        val request = openApiRepository.deleteGroupUser(userid, groupid)
                .subscribeOn(Schedulers.io())
        // error or 정상
        val checked = request.map { t ->
            if (t.returnCode == ReturnCode.OK) {
                t.group
            } else {
                throw RuntimeException("returnCode is not ok(returnCode: ${t.returnCode})")
            }
        }
        // 정상
        val deleted = checked.flatMapMaybe {
            // Runs only after the server has confirmed the removal.
            groupDao.deleteGroupMember(groupid, userid)
        }
        // 정상
        val updated = deleted.flatMap {
            // Because deleted is a Maybe, this update runs only if the delete step emits a value.
            groupDao.updateGroupMemberCount(groupid)
        }
        val task = updated.observeOn(AndroidSchedulers.mainThread())

        // Unlike the add and group-delete requests, this subscription is held in the set and is
        // disposed when the view is destroyed.
        compositeDisposable.add(task.subscribe(
                {
                    Log.d(TAG, "success to delete group member")
                },
                { t ->
                    Log.e(TAG, "failed to delete group member", t)
                    AlertUtil.getNormAlert(
                            context,
                            getString(R.string.failed_to_delete_groupmember),
                            getString(R.string.ok)
                    ).show()
                }
        ))

    }

    /**
     * Deletes the group on the server, then its member rows, then the group row. Only when the
     * final step succeeds does the app return to the root talk screen.
     */
    private fun deleteGroup() {
        val groupDao = NextokDatabase.getInstance(requireContext()).groupDao()

        val request = openApiRepository.deleteGroup(groupId = this@GroupEditFragment.groupid)
                .subscribeOn(Schedulers.io())
        // error or 정상
        val checked = request.map { t ->
            if (t.returnCode == ReturnCode.OK) {
                t.group
            } else {
                throw RuntimeException("returnCode is not ok(returnCode: ${t.returnCode})")
            }
        }
        // 정상
        val membersDeleted = checked.flatMapMaybe {
            groupDao.deleteAllGroupMember(groupid)
        }
        // 로컬 DB 삭제
        val groupDeleted = membersDeleted.flatMap {
            groupDao.deleteGroup(groupid)
        }
        val task = groupDeleted.observeOn(AndroidSchedulers.mainThread())

        task.subscribe(
                {
                    Log.d(TAG, "success to delete group")
                    (activity as? MainActivity)?.backToRootTalkFragment()
                },
                { t ->
                    Log.e(TAG, "failed to delete group", t)
                    AlertUtil.getNormAlert(
                            context,
                            getString(R.string.failed_to_delete_group),
                            getString(R.string.ok)
                    ).show()
                }
        )
    }

    private fun onClickAddFriend() {
        Log.d("TEST", "onClickAddFriend")
        goGroupMemberAddActivity()
    }

    fun onClickDeleteGroup() {
        // Falls back to an empty name when the group has not loaded yet, so the dialog text still
        // formats.
        val groupname = group?.groupname ?: ""

        Log.d("TEST", "deleteGroup")
        AlertUtil.getNormConfirm(
                requireContext(),
                getString(R.string.confirm_remove_group, groupname),
                getString(R.string.confirm),
                getString(R.string.cancel),
                DialogInterface.OnClickListener { dialog, which ->
                    deleteGroup()
                },
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }
        ).show()
    }

    /**
     * Opens the name page with true as its first argument, the group id and the current name,
     * which is empty if the group has not loaded.
     */
    fun editGroupName() {
        val groupname = group?.groupname ?: ""

        (activity as? MainActivity)?.goNextPage(
                GroupNameFragment.newInstance(
                        true,
                        groupid,
                        groupname
                ), this
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.group_edit_menu, menu)

        // The click handler is attached to the item's action view, not handled through
        // onOptionsItemSelected. If the item has no action view, no handler is attached.
        val menuItem: MenuItem = menu.findItem(R.id.edit_menu)
        menuItem.actionView?.apply {
            setOnClickListener {
                // 친구추가
                onClickAddFriend()
            }
        }

    }

    /**
     * Called when another page hides or shows this fragment, so the action bar switches between
     * the plain title and the custom group title.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        setTitle()
    }

    private fun setTitle() {
        // When hidden, the standard title display is restored for whatever page is on top.
        if (isHidden) {
            (activity as? MainActivity)?.supportActionBar?.apply {
                setDisplayShowCustomEnabled(false)
                setDisplayShowTitleEnabled(true)
            }
        } else {

            Log.d(TAG, "group !!! =-? $group")
            val groupname = group?.groupname ?:""
            // A missing group or a null count shows as 0, so the count view reads "0" rather than
            // being blank.
            val memberCnt = group?.memberCnt?: 0

            (activity as? MainActivity)?.supportActionBar?.apply {
                // The plain title is cleared and turned off while the custom view is shown.
                setTitle( "" )
                setDisplayShowCustomEnabled(true)
                setDisplayShowTitleEnabled(false)

                // A fresh view is inflated on each call and replaces the earlier one through
                // setCustomView. For example, a group with memberCnt 5 shows its name next to "5".
                val view = LayoutInflater.from(requireContext()).inflate(R.layout.item_group_member_title_layout, null)

                view.findViewById<TextView>(R.id.groupNameTextView).apply {
                    text = groupname
                }

                view.findViewById<TextView>(R.id.memberCntTextView).apply {
                    text = memberCnt.toString()
                }

                setCustomView(view)
            }
        }
    }
}
