/*
 * Lets the logged-in user change their profile picture, background image and status message. On
 * create, it reads the user row through UserDao on the io scheduler and draws both images with
 * Glide. Each tap stores a target in pickType, and the later context-menu choice, photo pick,
 * upload or OK press all act on that target, so pickType must be set first. Server calls go
 * through OpenApiRepository, and only an OK return code leads to the matching local DAO update.
 * Any error hides the progress overlay, goes to Crashlytics and shows an alert.
 */
package com.calnolix.nextok.kmutalk.ui.profile

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.common.util.ImageUtil
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.databinding.ActivityProfileManagerBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class ProfileManagerActivity : BaseActivity() {

    /**
     * Each bridge passes the item to the handler and returns its result as is, with no state kept;
     * the three PICK constants are the values pickType takes.
     */
    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun acceptCase25(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptCase26(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptDefaultCase(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptProfileResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase23(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase24(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase28(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyDefaultCase(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyUploadPhotoResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        private const val TAG = "ProfileManagerActivity"
        private const val PICK_PROFILE = 0
        private const val PICK_BG      = 1
        private const val PICK_STATUS  = 2
    }

    private lateinit var dataBinding : ActivityProfileManagerBinding

    /**
     * Read again inside the async map and flatMapMaybe steps when they run, not captured at call
     * time, so it decides which DAO update and failure message apply at that moment.
     */
    private var pickType : Int = 0
    /**
     * Null until onCreate; every use goes through ?. so nothing touches the database before then.
     */
    private var userDao  : UserDao? = null

    /**
     * Starts from the cached login user and is replaced by the database row once init's query
     * emits.
     */
    private var user : User? = MyLoginInfo.user
    /**
     * Disposed in onDestroy so the user query started in init stops delivering into a destroyed
     * activity.
     */
    private val compositeDisposable = CompositeDisposable()
    private val openApiRepository = OpenApiRepository()

    /**
     * The status editor starts hidden, and each user row the DAO emits replaces user and redraws
     * both images.
     */
    private fun init() {
        hideStatusEdit()

        userDao?.let{ dao ->
            val disposable = dao.selectUserInfo(MyLoginInfo.userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { user ->
                    this.user = user
                    setBgImage()
                    setProfileImage()
                }

            compositeDisposable.add(disposable)
        }
    }

    private fun setBgImage() {
        val bg = user?.background
        val userid = user?.userid
        // No background set means the bundled splash image is shown and no network load happens.
        if (bg.isNullOrEmpty()) {
            dataBinding.bgImageView.setImageResource(R.drawable.splash_bg)
        } else {
            // For userid "abc" and background "123" this builds BACKGROUND_URL + "/abc?q=123".
            val img = Define.BACKGROUND_URL + "/${userid}?q=${bg}"

            Glide.with(this).load(Uri.parse(img))
                .centerCrop()
                .placeholder(R.drawable.splash_bg)
                .error(R.drawable.splash_bg)
                .into(dataBinding.bgImageView)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setProfileImage() {
        if (user == null)
            return

        val iv = dataBinding.profileImageView
        val context = iv.context

        // A per-user fallback color from ProfileUtil shows behind the placeholder icon when there
        // is no photo or it fails to load.
        val color = Color.parseColor(ProfileUtil.INSTANCE.getDefaultColor(context, user!!.userid))
        val image = ProfileUtil.INSTANCE.getProfileUrl(user!!.userid, user!!.profile ?: "")

        // The view is reset to the centered placeholder first, so a user without a profile value
        // keeps the icon on the colored background.
        iv.setBackgroundColor(color)
        iv.setImageResource(R.drawable.profile_middle)
        iv.scaleType = ImageView.ScaleType.CENTER

        if (!user!!.profile.isNullOrEmpty())
            Glide.with(iv).load(Uri.parse(image))
                    .centerCrop()
                    .placeholder(R.drawable.profile_middle)
                    .error(R.drawable.profile_middle)
                    .into(iv)
    }

    /**
     * The status editor and the info layout are never shown together, and the OK button appears
     * only while editing.
     */
    private fun showStatusEdit() {
        dataBinding.statusLayout.visibility = View.VISIBLE
        dataBinding.infoLayout.visibility = View.GONE
        dataBinding.okButton.visibility = View.VISIBLE
    }

    private fun hideStatusEdit() {
        dataBinding.statusLayout.visibility = View.GONE
        dataBinding.infoLayout.visibility = View.VISIBLE
        dataBinding.okButton.visibility = View.GONE
    }

    /**
     * Request code 1001 is the one onActivityResult checks for the picked image.
     */
    private fun openPhotoPciker() {
        val picker = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        picker.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        startActivityForResult(picker, 1001)
    }

    private fun hideKeyboard() {
        val keyboard = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = this.currentFocus

        // With no focused view there is no window token, so the keyboard is left as is.
        if (view != null)
            keyboard.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun showProgress() {
        dataBinding.progressBarLayout.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        dataBinding.progressBarLayout.visibility = View.GONE
    }

    /**
     * Profile and background send an empty value, which resets that image, while status sends the
     * edited text; for example PICK_BG yields ("bgimg", "").
     */
    private fun setUserEnv() {
        val (key, value) =  if (pickType == PICK_PROFILE)
            "profile" to ""
        else if (pickType == PICK_BG)
            "bgimg" to ""
        else "status" to dataBinding.statusEditText.text?.toString().orEmpty()

        // The progress overlay is shown before subscribing and hidden in both the success and
        // error callbacks.
        openApiRepository.setUserEnv(key, value).let{ response ->
            showProgress()
            response.subscribeOn(Schedulers.io())
                    .map {
                        // A non-OK return code is turned into an error, so the local database is
                        // not changed and the error callback runs.
                        if (it.returnCode != ReturnCode.OK)
                            throw RuntimeException("return code is not ok(returnCode: ${it.returnCode})")
                        else it
                    }
                    .flatMapMaybe{
                        // with makes this the user id, so the matching DAO call clears the stored
                        // profile or background or saves the new status.
                        return@flatMapMaybe with(MyLoginInfo.userid){
                            if (pickType == PICK_PROFILE)
                                userDao?.updateProfile(this, "")
                            else if (pickType == PICK_BG)
                                userDao?.updateBackground(this, "")
                            else userDao?.updateStatus(this, value)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideProgress()
                        Log.d(TAG, "success to set env : $pickType")

                        // Only a status change closes the editor on success; image resets leave
                        // the layout as is.
                        if (pickType == PICK_STATUS)
                            hideStatusEdit()
                    }, {
                        hideProgress()
                        it.printStackTrace()

                        FirebaseCrashlytics.getInstance().log("failed to set env : $pickType")
                        FirebaseCrashlytics.getInstance().recordException(it)
                        failedToUplaod()
                    })
        }

    }

    /**
     * PICK_PROFILE uploads as a profile photo, and every other pickType uploads as a background
     * image.
     */
    private fun uploadPhoto(file: File) {
        (if (pickType == PICK_PROFILE) openApiRepository.uploadProfile(file)
        else openApiRepository.uploadBgImg(file))
            .let { response ->
                showProgress()
                response.subscribeOn(Schedulers.io())
                    .map {
                        if (it.returnCode != ReturnCode.OK)
                            throw RuntimeException("return code is not ok(returnCode: ${it.returnCode})")
                        else it.user as LinkedTreeMap<*, *>
                    }
                    .flatMapMaybe{
                        var path = ""

                        return@flatMapMaybe with(MyLoginInfo.userid){
                            if (pickType == PICK_PROFILE){
                                // A missing or non-string value becomes empty and is stored as
                                // empty; a non-empty server path is stored as its md5 hash.
                                path = (it["profile"] as? String).orEmpty()
                                if (path.isNotEmpty())
                                    path = path.md5()
                                userDao?.updateProfile(this, path)
                            } else {
                                path = (it["bgimg"] as? String).orEmpty()
                                if (path.isNotEmpty())
                                    path = path.md5()
                                userDao?.updateBackground(this, path)
                            }
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideProgress()
                        Log.d(TAG, "success to upload photo : $pickType")
                    }, {
                        hideProgress()
                        it.printStackTrace()

                        FirebaseCrashlytics.getInstance().log("failed to upload photo : $pickType")
                        FirebaseCrashlytics.getInstance().recordException(it)
                        failedToUplaod()
                    })
            }
    }

    private fun failedToUplaod() {
        // Any pickType other than the two image targets, including PICK_STATUS, gets the status
        // failure message.
        val text = when (pickType) {
            PICK_PROFILE -> R.string.failed_to_set_profile
            PICK_BG -> R.string.failed_to_set_bgimg
            else -> R.string.failed_to_set_status
        }

        AlertUtil.getNormAlert(this, text, R.string.ok)
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001){
            // A null intent, as when no image is returned, ends here without uploading.
            if(data == null)
                return

            data.data?.run {
                // A timestamped name gives each pick its own file in the picture directory.
                val filename = "tmp_${System.currentTimeMillis()}.jpg"
                val nanoTime = System.currentTimeMillis()
                val dir = FileUtil.getPictureDirectory(this@ProfileManagerActivity)

                val file = File(dir, filename)
                // The picked Uri is decoded into a rotated bitmap; if that yields null, nothing is
                // saved or uploaded.
                val bitmap = ImageUtil.rotateBitmap(this@ProfileManagerActivity, this)
                if(bitmap == null)
                    return

                // The bitmap is written to disk first because uploadPhoto sends the file, not the
                // bitmap.
                FileUtil.saveBitmapToFile(bitmap, file.absolutePath)
                uploadPhoto(file)
            }
        }
    }

    /**
     * The context menu is registered on the root view, so the choice made there applies to the
     * target set here.
     */
    fun onClickProfileImage() {
        pickType = PICK_PROFILE
        dataBinding.root.showContextMenu()
    }

    fun onClickBgImage() {
        pickType = PICK_BG
        dataBinding.root.showContextMenu()
    }

    /**
     * Status editing opens the inline editor directly instead of the context menu.
     */
    fun onClickStatusMessage() {
        pickType = PICK_STATUS
        showStatusEdit()
    }

    /**
     * Cancel first closes an open status editor; only when it is closed does it leave the
     * activity.
     */
    fun onClickCancel() {
        if (dataBinding.statusLayout.visibility == View.VISIBLE) {
            hideKeyboard()
            hideStatusEdit()
        }
        else finish()
    }

    fun onClickOk() {
        hideKeyboard()
        setUserEnv()
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menuInflater.inflate(R.menu.profile_manager_menu, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.pick_photo    -> openPhotoPciker()
            // Restore calls setUserEnv, which sends an empty value for the current image target.
            R.id.restore_photo -> setUserEnv()
        }
        return super.onContextItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring pickType means an image result that arrives after the activity is recreated
        // still goes to the target chosen before.
        pickType = savedInstanceState?.getInt("pickType", PICK_PROFILE) ?: PICK_PROFILE

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile_manager)
        dataBinding.lifecycleOwner = this
        // Gives the layout binding a reference to this activity.
        dataBinding.activity = this
        registerForContextMenu(dataBinding.root)

        // The DAO must be set before init, because init skips the user query when userDao is null.
        userDao = NextokDatabase.getInstance(this).userDao()
        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pickType", pickType)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }
}
