/*
 * Shows one user's profile: it first fills the screen from the local database row for the userid
 * passed in the intent, then fetches the same user from the server and writes the result back into
 * the database. initUserInfo drives both steps, and loadUserInfoFromServer runs after the local
 * query whether it succeeds or fails. The isLoadedFromServer flag is shared between them: it stops
 * a second server fetch and makes later local emissions post RELOAD_PROFLIE. The profile and
 * background fields keep the stored hashes so the image viewers can build their URLs.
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
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.databinding.ActivityUserInfoBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.common.ImageViewerActivity
import com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class UserInfoActivity : BaseActivity() {
    /**
     * Holds every Rx subscription this screen starts so onDestroy can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()
    private val openApiRepository = OpenApiRepository()
    private lateinit var dataBinding: ActivityUserInfoBinding
    private lateinit var viewModel: UserInfoViewModel
    private lateinit var userDao: UserDao
    /**
     * Last row read from the database; the server save reuses its isfriend value.
     */
    private var user: User? = null
    private lateinit var userid: String
    /**
     * Set once a server copy has been saved; it blocks refetching and turns later local loads into
     * RELOAD_PROFLIE events.
     */
    private var isLoadedFromServer = false

    /**
     * Stored hash of the profile image path, or null before the first local load.
     */
    private var profile: String? = null
    private var background: String? = null

    private fun initUserInfo() {
        // A missing extra becomes an empty userid, and that empty id is still used for the query
        // and the fetch.
        userid = intent.getStringExtra("userid") ?: ""
        Log.d("UserInfo", "userid ===> $userid")

        if (MyLoginInfo.userid == userid) {
            //내것
            dataBinding.profileButton.visibility = View.VISIBLE
            dataBinding.chatButton.setText(R.string.chatting_alone)
        } else {
            //남것
            dataBinding.profileButton.visibility = View.GONE

            // On another user's profile the chat button is hidden only when the viewer's jobType
            // is "S" or "O".
            if (MyLoginInfo.jobType == "S" || MyLoginInfo.jobType == "O") {
                dataBinding.chatButton.visibility = View.GONE
            } else {
                dataBinding.chatButton.visibility = View.VISIBLE
            }

            dataBinding.chatButton.setText(R.string.chatting_one_to_one)
        }

        // Local read happens first so the screen fills without waiting for the network.
        userDao.selectUserInfo(userid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                user = it
                // Only emissions that arrive after the server save has finished are posted as
                // profile reloads.
                if (isLoadedFromServer) {
                    EventBus.post("RELOAD_PROFLIE", it)
                }

                viewModel.userid.setValue(it.userid)
                viewModel.name.setValue(it.name)
                viewModel.status.setValue(it.status)
                viewModel.email.setValue(it.email)
                profile = it.profile
                background = it.background

                // 프로파일 이미지
                with(dataBinding.profileImageView) {
                    scaleType = ImageView.ScaleType.CENTER
                    // The background colour is chosen from the userid, so the same user always
                    // gets the same colour behind the placeholder.
                    setBackgroundColor(Color.parseColor(ProfileUtil.INSTANCE.getDefaultColor(context, userid)))
                    setImageResource(R.drawable.profile_big)
                    Glide.with(this).load(Uri.parse(ProfileUtil.INSTANCE.getProfileUrl(userid, it.profile ?: "")))
                        .dontAnimate()
                        .placeholder(R.drawable.profile_big)
                        .error(R.drawable.profile_big).into(this)
                }

                // 배경 이미지
                with(dataBinding.backGroundImageView) {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(this)
                        .load(Uri.parse("${Define.BACKGROUND_URL}/$userid?q=${it.background}"))
                        .dontAnimate().placeholder(R.drawable.splash_bg)
                        .error(R.drawable.splash_bg).into(this)
                }

                // Runs after a successful local read; the error branch below covers a missing or
                // failed row, so the server fetch starts in both cases.
                loadUserInfoFromServer()
            }, {
                loadUserInfoFromServer()
            }).also { compositeDisposable.add(it) }
    }

    fun loadUserInfoFromServer() {
        // Guard so repeated local emissions do not fetch again once a copy is saved.
        if (isLoadedFromServer) return

        openApiRepository.getUser(userid).subscribeOn(Schedulers.io()).map {
            if (it.returnCode != ReturnCode.OK) {
                // A non-OK code becomes an error and ends the chain in the empty error callback,
                // so nothing is written.
                throw RuntimeException(getString(R.string.error_returncode_not_ok))
            }

            // The payload is an untyped Gson map; anything else throws a ClassCastException inside
            // map.
            it.user as LinkedTreeMap<*, *>
        }.flatMapCompletable {
            val user = it
            // name, permitblock and userdvs use hard casts, so the chain fails if any of them is
            // absent; the optional keys fall back to an empty string.
            val name = user["name"] as String
            val phone = (user["mobile"] as? String) ?: ""// 없을 수 도 있다.
            val alwaysBanNoti = user["permitblock"] as String

            var profile = (user["profile"] as? String) ?: ""// 없을 수 도 있다.
            val pfpath = (user["bgimg"] as? String) ?: ""// 없을 수 도 있다.

            val email = (user["email"] as? String) ?: ""// 없을 수 도 있다.
            val userDvs = user["userdvs"] as String
            val status = (user["status"] as? String) ?: ""// 없을 수 있다.

            // Paths are stored as md5 hashes, and an empty path stays empty, so the empty checks
            // in the click handlers still work.
            profile = if (profile.isNotEmpty()) profile.md5() else profile

            val pp = if (pfpath.isNotEmpty()) pfpath.md5() else pfpath

            // isfriend comes from the local row if one was read, otherwise "N"; the last three
            // fields are saved empty.
            userDao.insertUser(
                User(
                    userid,
                    name,
                    status,
                    email,
                    phone,
                    profile,
                    pp,
                    alwaysBanNoti,
                    this.user?.isfriend ?: "N",
                    userDvs,
                    "",
                    "",
                    ""
                )
            )
        }.subscribe({
            // Runs only after the insert completes.
            isLoadedFromServer = true
        }, {
        }).also { compositeDisposable.add(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_info)
        // The binding needs a lifecycle owner to update observed view-model values on screen.
        dataBinding.lifecycleOwner = this
        // Exposes this activity to layout expressions so they can call its public handlers.
        dataBinding.activity = this

        viewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)
        dataBinding.vm = viewModel

        // 데이변베이스
        userDao = NextokDatabase.getInstance(this).userDao()

        // Must come after dataBinding, viewModel and userDao are assigned, because initUserInfo
        // uses all three.
        initUserInfo()
    }

    override fun onDestroy() {
        // Disposing here stops database and network callbacks from touching views after the
        // activity is gone.
        compositeDisposable.clear()
        super.onDestroy()
    }

    fun close() {
        finish()
    }

    fun onClickBgImage() {
        // Does nothing when no background is known, whether it is null or empty.
        background ?: return
        if (background?.isEmpty() == true) return

        val intent = Intent(this, ImageViewerActivity::class.java)
        intent.putExtra("url", "${Define.BACKGROUND_URL}/$userid?q=$background")
        startActivity(intent)
    }

    fun onClickChat() {
        val data = Intent()
        // The caller reads this result extra and the userid to open a chat; RESULT_OK is set
        // before finishing.
        data.putExtra("result", "RESULT_GO_CHATTING")
        data.putExtra("userid", userid)
        setResult(RESULT_OK, data)
        close()
    }

    fun onClickProfileButton() {
        startActivity(Intent(this, ProfileManagerActivity::class.java))
    }

    fun onClickProfileImage() {
        // Null and empty hashes both mean there is no image to open.
        profile ?: return
        if (profile?.isEmpty() == true) return

        val intent = Intent(this, ImageViewerActivity::class.java)
        intent.putExtra("url", "${Define.PROFILE_URL}/$userid?q=$profile")
        startActivity(intent)
    }

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun onServerUserSaved(activity: UserInfoActivity) { activity.isLoadedFromServer = true }
        /**
         * These five methods simply pass item to handler and return its result.
         */
        @JvmStatic fun acceptCase12(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptCase13(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptCase14(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase10(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase11(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    }
}
