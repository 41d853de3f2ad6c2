/*
 * Shows the campus users who follow the current user, lets the user follow or unfollow each of
 * them, and filters the list from a search box. onCreate binds the layout, then builds the adapter
 * around a followed-userid list taken from the intent. It loads the follower list from the API and
 * subscribes to follow events arriving over the event bus. A follow toggle calls the API on an IO
 * thread and checks its return code, then writes the local user table, and only after that updates
 * the row and shows an alert on the main thread. Every subscription goes into one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.calnolix.nextok.kmutalk.ui.talk.camf

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.common.dialog.LoadingDialog
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.databinding.ActivityCamfAddBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CamfAddActivity : BaseActivity() {

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun consumeAddFriendEvent(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        /**
         * Each bridge only returns handler(item), so its result is whatever the handler gives
         * back.
         */
        @JvmStatic fun consumeAddFriendResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun consumeCampusFriendError(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun consumeCampusFriendList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun consumeDeleteFriendEvent(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun consumeDeleteFriendFailure(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun consumeDeleteFriendSuccess(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapAddFriendCompletable(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapAddFriendResponse(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapCampusFriendList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapDeleteFriendResponse(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapDeleteFriendSingle(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        // Completion of addFriends: the follow is stored, so the row shows as followed and a
        // confirmation is shown.
        @JvmStatic fun runWithUser(activity: CamfAddActivity, user: User) {
            activity.loadingDialog.dismiss()
            // Runs on the main thread because it is called from the subscribe callback after
            // observeOn, so the adapter can be touched directly.
            activity.adapter.addFollow(user.userid)
            Log.d(TAG, "success to add friends")
            AlertUtil.getNormAlert(activity, activity.getString(R.string.success_to_follow), activity.getString(R.string.ok)).show()
        }
        private const val TAG = "CamfAddActivity"
    }

    /**
     * Seeded from the intent, shared by reference with the adapter, kept in step with bus events,
     * and read when rows are built and when the detail screen opens.
     */
    private val followedUserids = arrayListOf<String>()
    /**
     * Holds every Rx subscription of this screen so that one dispose in onDestroy cancels them
     * all.
     */
    private val compositeDisposable = CompositeDisposable()
    private val openApiRepository = OpenApiRepository()

    /**
     * The lateinit fields throw if read before onCreate assigns them, so nothing below may run
     * earlier.
     */
    private lateinit var dataBinding: ActivityCamfAddBinding
    private lateinit var viewModel: CamfAddViewModel
    private lateinit var adapter: CamfAddListAdapter
    /**
     * Assigned in loadCampusFriendList before any request can finish, because every callback
     * dismisses it.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * The follow request runs as API call, return-code check, then local insert, so the row turns
     * followed only when both the server and the database step succeed.
     */
    private fun addFriends(user: User) {
        loadingDialog.show()

        val userDao: UserDao = NextokDatabase.getInstance(this).userDao()
        val disposable = openApiRepository.addFriends(arrayListOf(user.userid))
            .subscribeOn(Schedulers.io())
            .map { responseUser ->
                if (responseUser.returnCode != ReturnCode.OK) {
                    // Throwing turns a non-OK reply into the error callback, so the insert below
                    // is skipped and the failure alert shows.
                    throw RuntimeException("returnCode is not ok(returnCode: ${responseUser.returnCode})")
                }
                // Set before the insert so the stored row is marked as a friend.
                user.isfriend = "Y"
                responseUser
            }
            .flatMapCompletable { userDao.insertUser(user) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    runWithUser(this, user)
                },
                {
                    loadingDialog.dismiss()
                    Log.e(TAG, "failed to add friends", it)
                    FirebaseCrashlytics.getInstance().recordException(it)
                    AlertUtil.getNormAlert(this, getString(R.string.failed_to_follow), getString(R.string.ok)).show()
                }
            )
        // Added so that leaving the screen cancels the request and its callbacks never touch a
        // destroyed activity.
        compositeDisposable.add(disposable)
    }

    /**
     * The unfollow request mirrors addFriends, but instead of inserting it updates the stored
     * row's friend flag to "N".
     */
    private fun deleteFriend(user: User) {
        loadingDialog.show()

        val userDao: UserDao = NextokDatabase.getInstance(this).userDao()
        val disposable = openApiRepository.deleteFriends(user.userid)
            .subscribeOn(Schedulers.io())
            .map { responseUser ->
                if (responseUser.returnCode != ReturnCode.OK) {
                    throw RuntimeException("returnCode is not ok(returnCode: ${responseUser.returnCode})")
                }
                // Passing the response on lets flatMapMaybe run the local update only after a
                // successful reply.
                responseUser
            }
            .flatMapMaybe { userDao.updateFriendYn(user.userid, "N") }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    loadingDialog.dismiss()
                    Log.d(TAG, "success to delete friends")
                    // Unmarks the row only after the server and the local update have both
                    // succeeded.
                    adapter.deleteFollow(user.userid)
                    AlertUtil.getNormAlert(this, getString(R.string.success_to_unfollow), getString(R.string.ok)).show()
                },
                {
                    loadingDialog.dismiss()
                    Log.e(TAG, "failed to delete friends", it)
                    FirebaseCrashlytics.getInstance().recordException(it)
                    AlertUtil.getNormAlert(this, getString(R.string.failed_to_unfollow), getString(R.string.ok)).show()
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Bus events carry a userid string; ADD_FRIEND and DELETE_FRIEND keep the shared list and the
     * adapter rows in step with follow changes made elsewhere.
     */
    private fun initEventBus() {
        val addFollowEventObservable = EventBus.subscribe<String>("ADD_FRIEND")
        val disposable1 = addFollowEventObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                followedUserids.add(it)
                adapter.addFollow(it)
            }
        compositeDisposable.add(disposable1)

        val deleteFollowEventObservable = EventBus.subscribe<String>("DELETE_FRIEND")
        val disposable2 = deleteFollowEventObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                followedUserids.remove(it)
                adapter.deleteFollow(it)
            }
        compositeDisposable.add(disposable2)
    }

    /**
     * The view model is scoped to this activity's store and is handed to the layout as its vm
     * variable.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(CamfAddViewModel::class.java)
        dataBinding.vm = viewModel
    }

    /**
     * The lint warning is suppressed because the title is built by concatenating a string resource
     * with the count.
     */
    @SuppressLint("SetTextI18n")
    private fun loadCampusFriendList() {
        // Created here because this method's callbacks dismiss the dialog, and onCreate calls it
        // before the later assignment.
        loadingDialog = LoadingDialog(this)
        val disposable = openApiRepository.getFollowCampusFriendList()
            .subscribeOn(Schedulers.io())
            .map { response ->
                if (response.returnCode != ReturnCode.OK) {
                    // A non-OK code raises an error, so the error callback runs and the current
                    // list is left unchanged.
                    throw RuntimeException("returnCode is not ok(returnCode: ${response.returnCode})")
                }

                // Only entries whose mode equals "FOLLOWER" are kept; all others are dropped.
                val followers: ArrayList<LinkedTreeMap<String, Any?>> = ArrayList()
                for(follower in response.data) {
                    if (follower["mode"] == "FOLLOWER") {
                        followers.add(follower)
                    }
                }

                val campusUserList = mutableListOf<User>()
                for (follower in followers) {
                    // Here and for name and permitblock, a hard cast is used, so a missing or
                    // non-string value throws and the whole load fails.
                    val userid: String = follower["userid"] as String
                    val name: String = follower["name"] as String
                    // Optional fields fall back to an empty string when they are absent or not
                    // strings.
                    val mobile: String = follower["mobile"] as? String ?: ""
                    val permitBlock: String = follower["permitblock"] as String
                    val profile: String = follower["profile"] as? String ?: ""
                    val bgImg: String = follower["bgimg"] as? String ?: ""
                    val email: String = follower["email"] as? String ?: ""
                    val status: String = follower["status"] as? String ?: ""
                    // A non-empty profile is replaced by its md5; an empty one stays "".
                    val pictureUrl: String = if (profile.isNotEmpty()) profile.md5() else profile
                    // The friend flag is taken from the followed list at load time, so a userid
                    // found in it yields "Y".
                    val isFriend: String = if (followedUserids.contains(userid)) "Y" else "N"
                    // Rows are tagged "CAMF"; the last three fields are left empty.
                    val user = User(userid, name, status, email, mobile, pictureUrl, bgImg,
                        permitBlock, isFriend, "CAMF", "", "", "")

                    campusUserList.add(user)
                }
                return@map campusUserList
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingDialog.dismiss()
                // Both the full list and the filtered list are replaced, so the search filter
                // starts again from the fresh data.
                adapter.items.clear()
                adapter.filteredList.clear()
                adapter.items.addAll(it)
                adapter.filteredList.addAll(it)
                adapter.notifyDataSetChanged()
                // For example, twelve followers give the title text followed by " 12".
                dataBinding.titleTextView.text = "${getString(R.string.title_camf)} ${it.size}"
            }, {
                loadingDialog.dismiss()
                // The error is only logged; no alert is shown and the old rows stay.
                Log.e(TAG, "failed to load campus friends", it)
            })
        compositeDisposable.add(disposable)
    }

    private fun goCamfInfoActivity(user: User) {
        val intent = Intent(this, CamfInfoActivity::class.java)
        // The flag is recomputed from the shared list, because events may have changed the follow
        // state since the row was built.
        user.isfriend = if (followedUserids.contains(user.userid)) "Y" else "N"
        intent.putExtra("user", user)
        startActivity(intent)
    }

    private fun hideKeyboard() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val focusView = currentFocus
        // If nothing has focus, there is no window token, and the keyboard is left alone.
        if (focusView != null)
            imm.hideSoftInputFromWindow(focusView.windowToken, 0)
    }

    private fun initUI() {
        // A missing extra leaves the followed list empty, so every row starts unfollowed.
        followedUserids.addAll(intent.getStringArrayListExtra("followedUserids") ?: arrayListOf())

        adapter = CamfAddListAdapter()
        // The same list object is handed over, so changes made here are seen by the adapter
        // without copying.
        adapter.followedUserids = followedUserids
        adapter.setOnItemClickListener { user, _ ->
            goCamfInfoActivity(user)
        }
        // A checked toggle follows and an unchecked one unfollows; each call shows the loading
        // dialog until the request ends.
        adapter.setOnFollowChangeListener { user, isChecked ->
            if (isChecked) {
                addFriends(user)
            } else {
                deleteFriend(user)
            }
        }
        dataBinding.recyclerView.adapter = adapter
        // With no item animator, a row changed by addFollow or deleteFollow redraws without a
        // change animation.
        dataBinding.recyclerView.itemAnimator = null

        dataBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke filters again from the adapter's full item list with the whole
                // current text.
                adapter.filter.filter(cs)
            }

            override fun afterTextChanged(cs: Editable) {
            }
        })

        // Closes the keyboard as soon as the search field loses focus.
        dataBinding.searchEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    fun onClickCancel() {
        // The keyboard is hidden first so it does not stay open after the activity finishes.
        hideKeyboard()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding comes first because initViewModel and initUI both read dataBinding, and initUI
        // must build the adapter before the load callback fills it.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_camf_add)
        dataBinding.lifecycleOwner = this
        dataBinding.activity = this

        initViewModel()
        initUI()
        loadCampusFriendList()
        initEventBus()
        loadingDialog = LoadingDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending requests and bus subscriptions, so no callback runs against
        // the destroyed views.
        compositeDisposable.dispose()
    }

}
