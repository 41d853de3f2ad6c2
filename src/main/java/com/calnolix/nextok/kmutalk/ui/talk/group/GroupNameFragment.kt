/*
 * Lets the user name a group, either renaming an existing group or creating a new one, depending
 * on the mode stored in the arguments. The options-menu action checks the name and then chooses
 * the path. In edit mode, the new name goes to the server first and then to the local group table,
 * and the screen pops back. In create mode, UserAddFragment opens to pick members, and its
 * completion callback runs makeGroup. makeGroup creates the group on the server, adds the members
 * there, then stores the group and its members locally. Every network chain is held in
 * compositeDisposable, and the view model's loading state brackets each chain.
 */
package com.calnolix.nextok.kmutalk.ui.talk.group

import android.content.Context
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.databinding.GroupNameFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.Group
import com.calnolix.nextok.kmutalk.db.entity.GroupMember
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.ui.talk.user.UserAddFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.random.Random

class GroupNameFragment : Fragment() {

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun onGroupMade(fragment: GroupNameFragment) {
            // Does the same as the success branch of makeGroup: clears loading and returns a
            // MainActivity host to its root talk screen. With any other host, only the loading
            // state and the log change.
            fragment.viewModel.hideLoading()
            Log.d(TAG, "success to edit group name")
            (fragment.activity as? MainActivity)?.backToRootTalkFragment()
        }
        /**
         * Each of these bridges applies handler to item and returns its result unchanged; the
         * number in the name does not alter the behaviour.
         */
        @JvmStatic fun applyForKind17(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind18(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind19(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind20(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind22(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind23(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind16(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind21(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind24(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        private const val TAG = "GroupNameFragment"
        private const val ARGS_IS_EDIT = "is_edit"
        private const val ARGS_ID = "id"
        private const val ARGS_NAME = "name"

        /**
         * Mode, id and name are kept in the arguments bundle rather than in fields, so they
         * survive recreation. For example, newInstance(true, 7, "Team") gives edit mode for group
         * 7, with "Team" passed to the view model.
         */
        fun newInstance(
            isEdit: Boolean,
            id: Int,
            groupname: String
        ): GroupNameFragment {
            return GroupNameFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARGS_IS_EDIT, isEdit)
                    putInt(ARGS_ID, id)
                    putString(ARGS_NAME, groupname)
                }
            }
        }
    }

    private lateinit var dataBinding: GroupNameFragmentBinding
    private lateinit var viewModel: GroupNameViewModel

    private val openApiRepository = OpenApiRepository()
    private val compositeDisposable = CompositeDisposable()

    /**
     * These getters read the bundle on every access; requireArguments throws if the fragment was
     * built without one, and a missing name reads as "".
     */
    private val isEdit get() = requireArguments().getBoolean(ARGS_IS_EDIT)
    private val groupid get() = requireArguments().getInt(ARGS_ID)
    private val groupname get() = requireArguments().getString(ARGS_NAME) ?: ""

    /**
     * This runs after onCreateView, so dataBinding already exists when the view model is attached;
     * ViewModelProvider(this) scopes the model to this fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this)[GroupNameViewModel::class.java]
        viewModel.setGrooupname(groupname)
        dataBinding.vm = viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.group_name_fragment, container, false)
        dataBinding.lifecycleOwner = this
        dataBinding.fragment = this

        // Without this call, onCreateOptionsMenu would not be invoked and the submit action would
        // never appear.
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)

        setTitle()
        return dataBinding.root
    }

    private fun onClickAddFriend() {
        Log.d("TEST", "onClickAddFriend")
        hideKeyboard()
        goUserAddMemberActivity()
    }

    /**
     * Groups are created only after members are picked: the completion listener passes the chosen
     * users straight to makeGroup.
     */
    private fun goUserAddMemberActivity() {
        val title = getString(R.string.add_group_member)
        val fragment = UserAddFragment.newInstance(
            title, arrayListOf(0), arrayListOf()
        )
        fragment.setOnCompleteListener { userList ->
            makeGroup(userList)
        }
        (activity as? MainActivity)?.goNextPage(fragment, this)
    }

    private fun onSubmitClick(view: View) {
        // Only a zero-length name is rejected; a name made only of spaces gets through.
        if (dataBinding.groupNameEditText.text.length == 0) {
            AlertUtil.getNormAlert(
                context, getString(R.string.empty_groupname), getString(R.string.ok)
            ).show()
            return
        }
        if (isEdit) editGroupName() else onClickAddFriend()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.group_add_menu, menu)

        val menuItem: MenuItem = menu.findItem(R.id.add_menu)
        // If the item has no action view, no click listener is set and submit cannot be reached
        // from the menu.
        val actionView = menuItem.actionView ?: return
        // In create mode the action keeps the layout's own label; in edit mode it reads
        // "complete".
        if (isEdit) {
            actionView.findViewById<TextView>(R.id.editTextView).apply {
                text = getString(R.string.complete)
            }
        }
        actionView.setOnClickListener(this::onSubmitClick)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The title is set again whenever the fragment becomes visible, because showing a hidden
        // fragment does not run onCreateView again.
        if (!hidden) setTitle()
    }

    private fun setTitle() {
        (activity as? MainActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(null)
            title = getString(if (isEdit) R.string.edit_groupname else R.string.make_new_group)
        }
    }

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * The keyboard is hidden only when some view in the activity has focus; otherwise nothing
     * happens.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        activity?.currentFocus?.let { focusedView ->
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    /**
     * The server is updated before the local database, and the local row changes only if the
     * server answers OK. Any exception ends in the error callback, which shows an alert and leaves
     * the screen open.
     */
    private fun editGroupName() {
        val groupDao = NextokDatabase.getInstance(requireContext()).groupDao()
        val groupname = viewModel.getGroupnameValue()

        viewModel.showLoading()
        // The subscription is added to compositeDisposable, which is cleared when the fragment
        // is destroyed, so the callbacks do not run on a detached fragment.
        compositeDisposable.add(openApiRepository.editGroup(groupid, groupname)
            .subscribeOn(Schedulers.io())
            .map { response ->
                if (response.returnCode != ReturnCode.OK)
                    // Throwing here skips the flatMapMaybe step, so a rejected rename never
                    // reaches the local table.
                    throw RuntimeException("returnCode is not ok(returnCode: ${response.returnCode})")

                response
            }
            .flatMapMaybe {
                return@flatMapMaybe groupDao.updateGroupName(groupid, groupname)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModel.hideLoading()
                    Log.d(TAG, "success to edit group name")
                    activity?.supportFragmentManager?.popBackStack()
                },
                {
                    viewModel.hideLoading()
                    Log.e(TAG, "failed to edit group name", it)
                    AlertUtil.getNormAlert(
                        requireContext(),
                        R.string.failed_to_edit_groupname,
                        R.string.ok
                    ).show()
                }
            ))
    }

    /**
     * The steps run in this order: create the group on the server, add the members on the server
     * using the id returned, then insert the group and its members locally. Every step waits for
     * the one before it.
     */
    private fun makeGroup(userList: ArrayList<User>) {
        val groupDao = NextokDatabase.getInstance(requireContext()).groupDao()
        val groupname = viewModel.getGroupnameValue()
        val userIdList = userList.map { it.userid }
        // A background value is picked at random from the colour array and stored with the new
        // group.
        val bgArray = resources.getStringArray(R.array.colorProfileBgArray)
        val colorIndex = Random.nextInt(bgArray.size - 1)
        val profileBg = bgArray[colorIndex]

        viewModel.showLoading()
        compositeDisposable.add(openApiRepository.makeGroup(groupname)
            .subscribeOn(Schedulers.io())
            .map { response ->
                if (response.returnCode != ReturnCode.OK)
                    throw RuntimeException("returnCode is not ok(returnCode: ${response.returnCode})")

                // The new group's id comes back as a Double and is truncated to Int; for example,
                // 42.0 becomes 42. If the value is not a Double, the cast throws and the chain
                // ends in the error callback.
                return@map ((response.group["id"] as Double).toInt())
            }
            .flatMap { id ->
                openApiRepository.addGroupUsers(ArrayList(userIdList), id)
            }
            .map { response ->
                if (response.returnCode != ReturnCode.OK)
                    throw RuntimeException("returnCode is not ok(returnCode: ${response.returnCode})")

                // The id used for the local rows is read again from the add-users response, not
                // carried over from the create step.
                return@map ((response.group["id"] as Double).toInt())
            }
            .flatMapCompletable { groupid ->
                val memberList = userList.map { user: User ->
                    GroupMember(
                        groupid,
                        user.userid,
                        user.name ?: ""
                    )
                }
                val group =
                    Group(groupid, groupname, profileBg, userList.size)

                // insertGroup runs on its own subscription and is not awaited; the chain completes
                // when insertGroupMembers completes.
                groupDao.insertGroup(group).subscribe()
                return@flatMapCompletable groupDao.insertGroupMembers(memberList)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModel.hideLoading()
                    Log.d(TAG, "success to edit group name")
                    (activity as? MainActivity)?.backToRootTalkFragment()
                },
                {
                    // A failure at any step, whether server or local, ends here and shows the
                    // failed_to_make_group alert; the screen stays open.
                    viewModel.hideLoading()
                    Log.e(TAG, "failed to edit group name", it)
                    AlertUtil.getNormAlert(
                        requireContext(),
                        R.string.failed_to_make_group,
                        R.string.ok
                    ).show()
                }
            ))
    }
}
