/*
 * Shows one user's profile screen from the User passed in the intent, first from that object and
 * then refreshed from the server, and lets the viewer follow or unfollow that user. onCreate wires
 * the binding, view model, loading dialog and DAO, then initCamfInfo fills the screen and starts
 * loadCamfInfo, whose result replaces the shown fields through setUser. Follow and unfollow run as
 * Rx chains that call the server, check the return code, write the friend flag to the local
 * database, then switch the buttons on the main thread and post an EventBus message. The user and
 * profile fields are the state these steps share.
 */
package com.calnolix.nextok.kmutalk.ui.info

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.common.dialog.LoadingDialog
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.databinding.ActivityCamfInfoBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.common.ImageViewerActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CamfInfoActivity : BaseActivity() {

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun invokeCamfKeyListMapper(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        /**
         * Each of these returns handler(item) unchanged; they differ only in name.
         */
        @JvmStatic fun acceptCase0(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptCase1(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptCase3(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptCase4(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptCase7(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase2(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase5(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase6(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase8(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase9(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        // Completion of addFriends: the follow is stored, so the screen switches to unfollow and
        // other screens hear about it.
        @JvmStatic fun runWithUser(activity: CamfInfoActivity, user: User) {
            // Called on the main thread from the success callback in addFriends, so the dialog
            // opened there is closed before the buttons switch.
            activity.loadingDialog.dismiss()

            activity.showUnfollowButton()

            Log.d(TAG, "success to add friends")

            // The event payload is the id of the user just followed.
            EventBus.post("ADD_FRIEND", user.userid)
        }
        private const val TAG = "CamfInfoActivity"
    }

    /**
     * Holds the follow and unfollow subscriptions so that onDestroy disposes them together with
     * the activity.
     */
    private val compositeDisposable = CompositeDisposable()

    private val openApiRepository = OpenApiRepository()

    private lateinit var dataBinding: ActivityCamfInfoBinding
    private lateinit var viewModel: CamfInfoViewModel

    private lateinit var loadingDialog: LoadingDialog

    private lateinit var userDao: UserDao

    /**
     * Value used as the q parameter of the image viewer URL; it starts as the intent's profile and
     * becomes its md5 hash, or stays empty, once loadCamfInfo succeeds.
     */
    private var profile: String? = null

    /**
     * The intent's User, set once in initCamfInfo; setUser does not replace it, so its isfriend is
     * the one addFriends changes in place.
     */
    private var user: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_camf_info)
        dataBinding.lifecycleOwner = this
        dataBinding.activity = this

        viewModel = ViewModelProvider(this).get(CamfInfoViewModel::class.java);
        dataBinding.vm = viewModel

        loadingDialog = LoadingDialog(this)

        userDao = NextokDatabase.getInstance(this).userDao()

        // Runs last because it uses viewModel, and loadCamfInfo uses userDao, both assigned above.
        initCamfInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending follow or unfollow callbacks from touching the views of a
        // destroyed activity.
        compositeDisposable.dispose()
    }

    private fun initCamfInfo() {
        // Without a user extra the screen keeps its layout defaults and no request is made.
        val user = intent.getParcelableExtra<User>("user") ?: return
        this.user = user

        // Both buttons are hidden first and the branch below shows exactly one; any isfriend other
        // than "Y", null included, shows follow.
        dataBinding.unfollowButton.visibility = View.GONE
        dataBinding.followButton.visibility = View.GONE

        viewModel.getUserid().setValue(user.userid)
        viewModel.getName().setValue(user.name)
        viewModel.getStatus().setValue(user.status)

        if (user.isfriend == "Y") {
            showUnfollowButton()
        } else {
            showFollowButton()
        }

        profile = user.profile

        // 프로필 이미지 설정
        val imageView = dataBinding.profileImageView
        // The default avatar sits centered on a color that ProfileUtil picks from the userid, so
        // it stays visible until Glide loads the image, and again if loading fails.
        imageView.scaleType = ImageView.ScaleType.CENTER
        imageView.setBackgroundColor(
            Color.parseColor(
            ProfileUtil.INSTANCE.getDefaultColor(
                imageView.context,
                user.userid
            )
        ))
        imageView.setImageResource(R.drawable.profile_big)

        // A null profile is passed as an empty string.
        val profileImageUrl = ProfileUtil.INSTANCE.getProfileUrl(user.userid, user.profile ?: "")

        Glide.with(imageView)
            .load(Uri.parse(profileImageUrl))
            .circleCrop()
            .placeholder(R.drawable.profile_big)
            .error(R.drawable.profile_big)
            .into(imageView)

        // 백그라운드 이미지 설정
        val backGroundImageView = dataBinding.backGroundImageView
        backGroundImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // For userid "u1" and background "abc" this gives BACKGROUND_URL + "/u1?q=abc".
        val backGroundImageUrl = Define.BACKGROUND_URL + "/" + user.userid + "?q=" + user.background

        Glide.with(backGroundImageView)
            .load(Uri.parse(backGroundImageUrl))
            .centerCrop()
            .placeholder(R.drawable.splash_bg)
            .error(R.drawable.splash_bg)
            .into(backGroundImageView)

        // camf 정보를 읽어옴
        loadCamfInfo()
    }

    /**
     * Applies server data the way initCamfInfo applies intent data, but leaves both images alone
     * and does not replace this.user.
     */
    private fun setUser(user: User) {
        dataBinding.unfollowButton.visibility = View.GONE
        dataBinding.followButton.visibility = View.GONE

        viewModel.getUserid().setValue(user.userid)
        viewModel.getName().setValue(user.name)
        viewModel.getStatus().setValue(user.status)

        if (user.isfriend == "Y") {
            showUnfollowButton()
        } else {
            showFollowButton()
        }

        profile = user.profile
    }

    private fun loadCamfInfo() {
        // Needs both the user and its userid; otherwise no request is sent.
        val user = this.user ?: return
        val userid = user.userid ?: return

        openApiRepository.getUser(userid)
            .subscribeOn(Schedulers.io())
            .map {
                // A non-OK code is turned into an error, so the chain skips the DAO write and
                // setUser.
                if (it.returnCode == ReturnCode.OK) {
                    // The user payload is read as a Gson LinkedTreeMap keyed by field name; any
                    // other type fails the cast.
                    it.user as LinkedTreeMap<*, *>
                }
                else {
                    throw RuntimeException(getString(R.string.error_returncode_not_ok))
                }
            }
            .flatMapObservable {
                // name, permitblock and userdvs are cast as required strings, so a missing one
                // throws and ends the chain; the other fields fall back to an empty string.
                val name = it["name"] as String
                val mobile = it["mobile"] as? String ?: ""
                val permitblock = it["permitblock"] as String
                val profile = it["profile"] as? String ?: ""
                val background = it["bgimg"] as? String ?: ""
                val email = it["email"] as? String ?: ""
                val userdvs = it["userdvs"] as String
                val status = it["status"] as? String ?: ""

                var profileHash = profile
                var backgroundHash = background

                // Non-empty image values are replaced by their md5; an empty profile stays "",
                // which later makes onClickProfileImage return early.
                if (profile.isNotEmpty()) {
                    profileHash = profile.md5()
                }
                if (background.isNotEmpty()) {
                    backgroundHash = background.md5()
                }

                // The response is not read for the friend flag; the local value is kept,
                // defaulting to "N".
                val isfriend = this.user?.isfriend ?: "N"

                val userResult = User(
                    userid,
                    name,
                    status,
                    email,
                    mobile,
                    profileHash,
                    backgroundHash,
                    permitblock,
                    isfriend,
                    userdvs,
                    "",
                    "",
                    ""
                )

                // The insert runs on its own subscription, so the user is emitted without waiting
                // for the write to finish.
                userDao.insertUser(userResult).subscribe()

                Observable.just(userResult)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // Runs on the main thread after observeOn, since setUser touches views and calls
                // LiveData setValue.
                setUser(it)

            }, {
                // errors are ignored
            })
    }

    /**
     * Shows the loading dialog, asks the server to add this one user, and on success marks the
     * user as a friend locally before runWithUser updates the screen.
     */
    private fun addFriends() {
        val user = this.user ?: return

        loadingDialog.show()

        // Fetches the DAO again for this chain instead of using the field.
        val userDao = NextokDatabase.getInstance(this).userDao()

        compositeDisposable.add(
            openApiRepository.addFriends(arrayListOf(user.userid))
                .subscribeOn(Schedulers.io())
                .map {
                    if (it.returnCode == ReturnCode.OK) {
                        it
                    }
                    else {
                        throw RuntimeException("returnCode is not ok(returnCode: ${it.returnCode})")
                    }
                }
                .map {
                    // The shared this.user is changed only after the server accepted, so both the
                    // stored row and the in-memory user carry "Y".
                    user.isfriend = "Y"
                    it
                }
                .flatMapCompletable {
                    // Stores the whole user with the new flag; the chain completes when the insert
                    // does.
                    userDao.insertUser(user)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    runWithUser(this, user)

                }, {
                    // On any failure, whether a bad return code or a database error, the dialog
                    // closes, the error is logged and sent to Crashlytics, and an alert is shown;
                    // the buttons stay as they were.
                    loadingDialog.dismiss()

                    Log.e(TAG, "failed to add friends", it)
                    FirebaseCrashlytics.getInstance().recordException(it)

                    AlertUtil.getNormAlert(
                        this,
                        getString(R.string.failed_to_add_freinds),
                        getString(R.string.ok)
                    ).show()
                })
        )
    }

    /**
     * Mirrors addFriends for unfollow, but only sets the stored row's friend flag to "N" instead
     * of inserting the whole user.
     */
    private fun deleteFriend() {
        val user = this.user ?: return

        loadingDialog.show()

        val userDao = NextokDatabase.getInstance(this).userDao()

        compositeDisposable.add(
            openApiRepository.deleteFriends(user.userid)
                .subscribeOn(Schedulers.io())
                .map {
                    if (it.returnCode == ReturnCode.OK) {
                        it
                    }
                    else {
                        throw RuntimeException("returnCode is not ok(returnCode: ${it.returnCode})")
                    }
                }
                .flatMapMaybe {
                    userDao.updateFriendYn(user.userid, "N")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Success closes the dialog, shows the follow button and posts DELETE_FRIEND
                    // with the userid.
                    loadingDialog.dismiss()

                    Log.d(TAG, "success to delete friends")

                    showFollowButton()

                    EventBus.post("DELETE_FRIEND", user.userid)

                }, {
                    loadingDialog.dismiss()

                    Log.e(TAG, "failed to delete friends", it)
                    FirebaseCrashlytics.getInstance().recordException(it)

                    AlertUtil.getNormAlert(
                        this,
                        getString(R.string.failed_to_del_freinds),
                        getString(R.string.ok)
                    ).show()
                })
        )
    }

    /**
     * Opens the full image viewer only when a profile value exists; for userid "u1" and profile
     * "h" the url is PROFILE_URL + "/u1?q=h".
     */
    fun onClickProfileImage() {
        val profile = this.profile
        if (profile == null || profile.isEmpty()) {
            return
        }

        val user = this.user ?: return

        val intent = Intent(this, ImageViewerActivity::class.java)
        var url = Define.PROFILE_URL + "/" + user.userid + "?q=" + this.profile
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * Public handlers for the layout, which receives this activity as its activity variable; each
     * one only starts the matching request.
     */
    fun onClickUnfollow() {
        deleteFriend()
    }

    fun onClickFollow() {
        addFriends()
    }

    /**
     * These two helpers keep exactly one of the two buttons visible, matching the current friend
     * state.
     */
    private fun showUnfollowButton() {
        dataBinding.unfollowButton.visibility = View.VISIBLE
        dataBinding.followButton.visibility = View.GONE
    }

    private fun showFollowButton() {
        dataBinding.unfollowButton.visibility = View.GONE
        dataBinding.followButton.visibility = View.VISIBLE
    }

    /**
     * Ends the activity; running follow or unfollow requests are then disposed in onDestroy.
     */
    fun close() {
        finish()
    }


}
