/*
 * Runs the app's main screen. It hosts a talk fragment in frameLayout1 and a SquareNet web view
 * fragment in frameLayout2, and the bottom navigation switches between them by toggling container
 * visibility and saving the chosen tab. onCreate may first send a notification launch back through
 * the splash screen. It then shows settings prompts, starts SSO, and builds the action bar,
 * fragments, navigation and EventBus subscriptions. The SSOApiCallback results drive login: either
 * loginApi or onCompleteLogin runs, followed by device registration and a backup check. Every Rx
 * subscription except the one in registDeviceInfo goes into one CompositeDisposable, which
 * onDestroy disposes.
 */
package com.calnolix.nextok.kmutalk

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.espresso.IdlingResource
import com.soltato.sso.api.SSOApi
import com.soltato.sso.api.SSOApiCallback
import com.soltato.sso.api.SSOException
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.common.device.DeviceUuidFactory
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.listener.OnBackPressListener
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.databinding.ActivityMainBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.emoticon.EmoticonUtil
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.idlingresource.BoolIdlingResource
import com.calnolix.nextok.kmutalk.log.LogUtil
import com.calnolix.nextok.kmutalk.message.MessageLongPolling
import com.calnolix.nextok.kmutalk.notification.NotificationUtil
import com.calnolix.nextok.kmutalk.ui.login.LoginActivity
import com.calnolix.nextok.kmutalk.ui.popup.MainPopupActivity
import com.calnolix.nextok.kmutalk.ui.splash.SplashActivity
import com.calnolix.nextok.kmutalk.ui.squarenet.SquareNetWebViewFragment
import com.calnolix.nextok.kmutalk.ui.talk.TalkFragment
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChattingFragment
import com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupLoadActivity
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The activity passes itself to SSOApi as the callback, so onComplete, onError and onServerError
 * receive the results of init, login and encryptData.
 */
class MainActivity : BaseActivity(), SSOApiCallback {
    /**
     * Stays null until getIdlingResource is called. The event handlers use a safe call on it, so
     * marking it idle does nothing until a test has asked for it.
     */
    private var _idlingResource: BoolIdlingResource? = null
    private lateinit var binding: ActivityMainBinding

    /**
     * Set by showRestoreActivity. Once it is true, getBackupMessage returns at once, so this
     * activity instance opens the restore screen at most once.
     */
    private var isLoadedRestored = false
    private var isPopupOpened = false

    /**
     * Public flag that registDeviceInfo checks before doing any work; when it is true the
     * registration is skipped.
     */
    var isRegistDevice = false
    /**
     * Becomes true only in the "110" branch of onComplete. Until then, the ENTER_FOREGROUND
     * handler ignores foreground events.
     */
    private var isSSOInit = false
    private lateinit var squareNetWebViewFragment: SquareNetWebViewFragment

    private lateinit var talkFragment: TalkFragment

    /**
     * Collects the subscriptions from backup, notification, event bus, login, emoticon and timer
     * work so that onDestroy can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()
    val _openapiRepository = OpenApiRepository()
    var isSyncChannel = false

    /**
     * Gate for goNextPage. It is set when a transaction starts and cleared by the back stack
     * listener in initActionBar, or directly when a duplicate fragment is found. Until it is
     * cleared, repeated calls are dropped.
     */
    private val isGoingNextPage = AtomicBoolean(false)
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Only stored and returned by setFragmentAnimation and getFragmentAnimation; this class never
     * reads it itself.
     */
    private var fragmentAnimation = true

    /**
     * On API 23 and above it returns early if the app is already exempt from battery optimisation.
     * Otherwise it asks the user with a dialog whose OK opens the system request screen. onCreate
     * only calls it on API 23 and above, so the version check here never lets a lower version
     * reach the dialog.
     */
    @SuppressLint("BatteryLife")
    private fun checkBatteryWhitelistPermission() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                return
            }
        }

        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle("")
            .setMessage(R.string.msg_optimization_battery)
            .setPositiveButton(
                getString(R.string.ok)
            ) { _, _ ->
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                // The package: URI names this app to the system screen that requests the
                // exemption.
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }
            .setNegativeButton(
                getString(R.string.cancel)
            ) { _, _ -> }
            .show()
    }

    /**
     * Acts only when notifications are disabled and POST_NOTIFICATIONS is not granted. It then
     * either shows a rationale dialog that leads to the app's notification settings or requests
     * the permission directly with request code 0. The Boolean it returns is the enabled state
     * read before any prompt, and onCreate ignores it.
     */
    private fun checkPostNotificationsPermission(): Boolean {
        val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (!notificationsEnabled && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                // 권한 요청에 대해 설명이 필요한 경우 표시
                AlertUtil.getNormConfirm(
                    this,
                    R.string.notificaion_permission_confirm,
                    R.string.ok,
                    R.string.cancel,
                    { _, _ ->
                        goNotificationSettings()
                    },
                    null
                ).show()
            } else {
                // 권한 요청
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    0
                )
            }
        }
        return notificationsEnabled
    }

    /**
     * Asks the server once whether a message backup exists. If the server reports no data, the
     * "restore_message" preference is set so later calls return at once. If data exists, the
     * restore screen opens and isLoadedRestored blocks later calls. Each login path calls this
     * after onCompleteLogin.
     */
    fun getBackupMessage() {
        if (isLoadedRestored) {
            return
        }

        if (PrefUtil.getBoolean("restore_message", false)) {
            return
        }

        val disposable = _openapiRepository.getBackupMessage()
            .subscribeOn(Schedulers.io())
            .map { response ->
                if (response.returnCode != ReturnCode.OK) {
                    // Turning a non-OK code into an exception sends it to the empty error handler.
                    // Nothing is written to preferences, so a later call asks the server again.
                    throw IllegalStateException(getString(R.string.error_returncode_not_ok))
                }
                response
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null data field is read as "nothing to restore". Only this case is stored
                // permanently.
                if (it.data == null) {
                    PrefUtil.put("restore_message", true)
                } else {
                    showRestoreActivity()
                }
            }, {
            })

        compositeDisposable.add(disposable)

    }

    /**
     * Needs a "channelid" extra and returns at once without one. It loads the channel's detail
     * from the local database on an io thread. The loaded value is not used: a successful lookup
     * only switches to the talk tab on the main thread, and a failed one does nothing.
     */
    private fun goChattingRoomByNotification(intent: Intent) {
        val channelId = intent.getStringExtra("channelid") ?: return

        val disposable = NextokDatabase.getInstance(this).channelDao()
            .selectChannelDetailInfoSingle(channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                selectTalkTab()
            }, {
            })

        compositeDisposable.add(disposable)
    }

    /**
     * Installs the toolbar and the two talk titles, friends and chats. The chats title starts
     * selected. The click listeners call talkFragment, which initFragment assigns after this
     * method runs; that is safe because no click can arrive before onCreate returns.
     */
    private fun initActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setHomeAsUpIndicator(R.drawable.ico_back_white)
            it.setDisplayHomeAsUpEnabled(false)
        }

        val jobType = PrefUtil.getString("job_type")

        // When the stored job_type is "O", the friends title is hidden and only the chats title
        // can be tapped. Any other value, null included, shows both.
        if (jobType == "O") {
            binding.titleFriendsTextView.visibility = View.GONE
        } else {
            binding.titleFriendsTextView.visibility = View.VISIBLE
        }

        TextViewCompat.setTextAppearance(
            binding.titleFriendsTextView,
            R.style.TalkTopMenuUnselected
        )

        TextViewCompat.setTextAppearance(
            binding.titleChatsTextView,
            R.style.TalkTopMenuSelected
        )

        binding.titleFriendsTextView.setBackgroundResource(R.color.colorTransparent)
        binding.titleChatsTextView.setBackgroundResource(R.drawable.talk_menu_selected_bg)

        // Each title listener switches the talk fragment's inner tab first, then swaps the
        // selected and unselected styles and backgrounds. selectChatsTab reuses the chats listener
        // through performClick.
        binding.titleFriendsTextView.setOnClickListener {
            talkFragment.selectFriendsTab()

            TextViewCompat.setTextAppearance(
                binding.titleFriendsTextView,
                R.style.TalkTopMenuSelected
            )
            TextViewCompat.setTextAppearance(
                binding.titleChatsTextView,
                R.style.TalkTopMenuUnselected
            )

            binding.titleFriendsTextView.setBackgroundResource(R.drawable.talk_menu_selected_bg)
            binding.titleChatsTextView.setBackgroundResource(R.color.colorTransparent)
        }

        binding.titleChatsTextView.setOnClickListener {
            talkFragment.selectChatsTab()

            TextViewCompat.setTextAppearance(
                binding.titleFriendsTextView,
                R.style.TalkTopMenuUnselected
            )
            TextViewCompat.setTextAppearance(
                binding.titleChatsTextView,
                R.style.TalkTopMenuSelected
            )

            binding.titleFriendsTextView.setBackgroundResource(R.color.colorTransparent)
            binding.titleChatsTextView.setBackgroundResource(R.drawable.talk_menu_selected_bg)
        }

        // Runs on every push and pop. Any back stack entry shows the up arrow and hides the talk
        // menu; an empty stack reverses both. For example, goNextPage adds one entry, the count
        // becomes 1 and the menu hides. Pressing up pops it, the count becomes 0 and the menu
        // returns.
        supportFragmentManager.addOnBackStackChangedListener {
            Log.d(
                "TEST",
                "add on back stack : ${supportFragmentManager.backStackEntryCount}, ${supportFragmentManager.fragments}"
            )
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportActionBar?.let {
                    it.setDisplayHomeAsUpEnabled(true)
                    it.setDisplayShowHomeEnabled(true)
                }

                binding.talkMenuLayout.visibility = View.GONE
            } else {
                supportActionBar?.let {
                    it.setDisplayHomeAsUpEnabled(false)
                    it.setDisplayShowHomeEnabled(false)
                }

                binding.talkMenuLayout.visibility = View.VISIBLE
            }

            // Clearing the gate here reopens goNextPage once the committed transaction has
            // actually changed the stack. A pop clears it too.
            isGoingNextPage.set(false)
        }
    }

    /**
     * Subscribes to EventBus topics so other components can switch tabs, set the chat badge, show
     * or hide the bottom bar, and pause or resume messaging. Every handler observes on the main
     * thread because it touches views or the SSO flow.
     */
    private fun initEventBus() {
        compositeDisposable.add(EventBus.subscribe<Any>("SELECT_TALK_TAB")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                selectTalkTab()

                _idlingResource?.setIdleState(true)
            })

        compositeDisposable.add(EventBus.subscribe<Any>("SELECT_KOOKMIN_LIFE_TAB")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                selectKookminLifeTab()

                _idlingResource?.setIdleState(true)
            })

        compositeDisposable.add(EventBus.subscribe<Any>("SELECT_OPEN_CAMPUS_TAB")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                selectOpenCampusTab()

                _idlingResource?.setIdleState(true)
            })


        // The count is passed to the launcher badge. The new-chat icon is shown only for positive
        // counts: 3 shows it, while 0 or a negative value hides it.
        compositeDisposable.add(EventBus.subscribe<Int>("SET_CHAT_NEW_ICON")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateBadge(it)

                if (it > 0) {
                    binding.newChatIconImageView.visibility = View.VISIBLE
                } else {
                    binding.newChatIconImageView.visibility = View.GONE
                }

                _idlingResource?.setIdleState(true)
            })


        compositeDisposable.add(EventBus.subscribe<Boolean>("BOTTOM_NAV_SHOW")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    showBottomNavigationBar()
                } else {
                    hideBottomNavigationBar()
                }

                _idlingResource?.setIdleState(true)
            })


        // Stopping long polling in the background is paired with the ENTER_FOREGROUND handler
        // below. That handler reaches onCompleteLogin through loginApi, and onCompleteLogin starts
        // polling again.
        compositeDisposable.add(EventBus.subscribe<Any>("ENTER_BACKGROUND")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                MessageLongPolling.getInstance(this).stop()
            })

        compositeDisposable.add(EventBus.subscribe<Any>("ENTER_FOREGROUND")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A foreground event that arrives before the SSO "110" init callback is ignored,
                // because neither SSO call is meant to run before init.
                if (!isSSOInit) {
                    return@subscribe
                }


                // If the SSO session is still logged on, only the app's own API login is repeated.
                // Otherwise an SSO login is started, and its result comes back through onComplete.
                if (SSOApi.getInstance().isLogOn) {
                    loginApi()
                } else {
                    SSOApi.getInstance()
                        .login(
                            MyLoginInfo.staffno,
                            MyLoginInfo.password
                        )
                }
            })
    }

    /**
     * Adds both fragments once, each to its own container and without a back stack entry, so back
     * presses never remove them. Which tab is visible depends only on container visibility.
     */
    private fun initFragment() {
        talkFragment = TalkFragment.newInstance()
        squareNetWebViewFragment = SquareNetWebViewFragment.newInstance()

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.frameLayout1, talkFragment)
        fragmentTransaction.add(R.id.frameLayout2, squareNetWebViewFragment)
        fragmentTransaction.commit()
    }

    /**
     * Loads a URL into the first SquareNetWebViewFragment found. It does nothing if that fragment
     * is not yet in the fragment manager or if its isFirstLoaded flag is already true.
     */
    private fun loadSquareNetUrl(url: String) {
        val fragments =
            supportFragmentManager.fragments.filterIsInstance<SquareNetWebViewFragment>()
        if (fragments.isEmpty()) {
            return
        }

        if (fragments[0].isFirstLoaded) {
            return
        }

        fragments[0].loadUrl(url)
    }

    /**
     * Unlike loadSquareNetUrl, this always loads. It appends the key as the ED query parameter, so
     * key abc produces SQUARENET_SSO_URL?ED=abc. The "240" branch of onComplete passes its result
     * here.
     */
    private fun loadSquareNetUrlSSO(key: String) {
        val fragments =
            supportFragmentManager.fragments.filterIsInstance<SquareNetWebViewFragment>()
        if (fragments.isEmpty()) {
            return
        }

        fragments[0].loadUrl(
            "${Define.SQUARENET_SSO_URL}?ED=$key"
        )
    }

    /**
     * Repeats the app's own API login using the stored staff number and password. The order of the
     * three success steps is fixed: messaging and logging start first, then device registration,
     * then the backup check.
     */
    private fun loginApi() {
        // The device's id is the third login argument, as LoginActivity sends it. retry(3) means
        // up to four attempts, and a final failure is silently dropped.
        val disposable = Observable.just(this)
            .subscribeOn(Schedulers.io())
            .map(DeviceUuidFactory::getDeviceUuid)
            .flatMapSingle {
                // Each retry re-subscribes from Observable.just, so the device id is read again
                // and a fresh login Single is created.
                _openapiRepository.login(
                    MyLoginInfo.staffno,
                    MyLoginInfo.password,
                    it
                )
            }.retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onCompleteLogin()
                registDeviceInfo()
                getBackupMessage()
            }, {
            })

        compositeDisposable.add(disposable)
    }

    /**
     * Collects app version, OS release, manufacturer and model plus a phone-type code, then hands
     * them with this activity to RegistDeviceInfoDisposable on an io thread. The code is "005"
     * when the device reports no phone radio and "003" otherwise.
     */
    @SuppressLint("DefaultLocale")
    fun registDeviceInfo() {
        if (isRegistDevice) {
            return
        }

        val appVersion =
            packageManager.getPackageInfo(packageName, 0).versionName
        val osVer = Build.VERSION.RELEASE
        val maker = Build.MANUFACTURER
        var model = Build.MODEL
        // Prefixes the maker unless the model already contains it, ignoring case. Maker Google
        // with model Pixel 7 becomes "Google Pixel 7". Maker Samsung with model "samsung SM-X" is
        // left unchanged.
        if (!model.lowercase(Locale.getDefault()).contains(maker.lowercase(Locale.getDefault()))) {
            model = "$maker $model"
        }
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val phoneType =
            if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_NONE) "005" else "003"
        // The model string is passed inside a mutable Ref.ObjectRef holder whose element starts as
        // the possibly prefixed model.
        val modelName = kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = model }
        Observable.just(this)
            .subscribeOn(Schedulers.io())
            .subscribe {
                RegistDeviceInfoDisposable(this, phoneType, appVersion, osVer, maker, modelName).invoke(it)
            }
    }

    private fun showMainPopup() {
        // Fetches and activates Remote Config, then decides on the popup in the completion
        // listener, which runs on the main thread.
        remoteConfig.fetchAndActivate().addOnCompleteListener { onMainPopupTaskComplete(it) }
    }

    /**
     * Reads the main_popup Remote Config value as a JSON object. It needs image_url, startdate and
     * enddate in yyyy-MM-dd HH:mm:ss format; open_url is optional. If any required field is
     * missing or the fetch failed, nothing is shown. The popup activity opens only while the
     * current time lies within the window, bounds included.
     */
    @SuppressLint("SimpleDateFormat")
    private fun onMainPopupTaskComplete(task: Task<Boolean>) {
        run {
            if (task.isSuccessful) {
                val value = remoteConfig.getString("main_popup")

                val gson = Gson()
                // Gson parses the value into a LinkedTreeMap. If the result is not a map, the safe
                // cast makes the method return.
                val data =
                    gson.fromJson(value, LinkedTreeMap::class.java) as? Map<String, Any> ?: return

                val imageUrl = data["image_url"] as? String ?: return
                val startTime =
                    data["startdate"] as? String ?: return
                val endTime = data["enddate"] as? String ?: return
                // A missing open_url becomes an empty string, which the popup activity still
                // receives as an extra.
                val openUrl = data["open_url"] as? String ?: ""

                // Both times are parsed in the device's default time zone and compared with the
                // current epoch milliseconds.
                val formatTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val stime = formatTime.parse(startTime).time
                val etime = formatTime.parse(endTime).time
                val ctime = System.currentTimeMillis()

                if (ctime >= stime && ctime <= etime) {

                    val key = PrefUtil.getString("MAIN_POPUP_SHOW_KEY") ?: ""
                    Log.d("MainActivity", "showMainPopup key: $key")

                    // The stored key has the form imageUrl,yyyyMMdd. If it matches the current
                    // image and today's date, the popup is skipped. A key from another day or
                    // another image does not match, so the popup shows again.
                    if (key.split(",").size == 2) {
                        if (key == imageUrl + "," + SimpleDateFormat("yyyyMMdd").format(Date())) {
                            return
                        }
                    }

                    // An empty image_url passes the earlier null checks but is skipped here.
                    if (imageUrl.isNotEmpty()) {
                        val intent = Intent(this@MainActivity, MainPopupActivity::class.java)
                        intent.putExtra("imageUrl", imageUrl)
                        intent.putExtra("openUrl", openUrl)
                        startActivity(intent)
                    }
                } else {
                    // 현재 시간이 stime과 etime 사이에 있지 않음 (False)
                    Log.d(
                        "MainActivity",
                        "currentTime: $ctime, stime: $stime, etime: $etime"
                    )
                }
            }
        }
    }

    /**
     * Pops every back stack entry down to and including the one named talkFragment.toString().
     * goNextPage names entries that way when talkFragment is passed as currFrag. If no entry has
     * that name, nothing is popped. Any exception from the pop is swallowed.
     */
    fun backToRootTalkFragment() {
        try {
            supportFragmentManager.popBackStackImmediate(
                talkFragment.toString(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Created lazily in the idle state. After that, the event handlers mark it idle each time they
     * finish.
     */
    fun getIdlingResource(): IdlingResource {
        if (_idlingResource == null) {
            _idlingResource = BoolIdlingResource(true)
        }

        return _idlingResource!!
    }

    /**
     * Pushes a fragment over frameLayout1, which is the talk container, with slide animations and
     * a back stack entry. The entry is named after currFrag when one is given; that name is what
     * backToRootTalkFragment looks for.
     */
    fun goNextPage(fragment: Fragment, currFrag: Fragment? = null) {
        if (isGoingNextPage.get()) {
            return
        }

        isGoingNextPage.set(true)

        // Any attached fragment of the same class blocks the push. For example, a second
        // ChattingFragment is not opened while one is already attached, and the gate is released
        // at once.
        val fragments = supportFragmentManager.fragments.filterIsInstance(fragment.javaClass)
        if (fragments.isNotEmpty()) {
            isGoingNextPage.set(false)
            return
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // The four animations are enter and exit for the push, then popEnter and popExit for the
        // back navigation.
        fragmentTransaction.setCustomAnimations(
            R.anim.anim_slide_in_right,
            R.anim.anim_slide_out_left,
            R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_right
        )
        fragmentTransaction.add(R.id.frameLayout1, fragment)
        if (currFrag != null) {
            fragmentTransaction.addToBackStack(currFrag.toString())
        } else {
            fragmentTransaction.addToBackStack(null)
        }

        fragmentTransaction.commit()
    }

    /**
     * When the web container is visible, the last OnBackPressListener among all fragments gets the
     * press. Otherwise the web view fragment is excluded, so talk-side fragments handle it. A
     * listener that returns true consumes the press; false or no listener falls through to the
     * default behaviour.
     */
    override fun onBackPressed() {
        if (binding.frameLayout2.visibility == View.VISIBLE) {
            val fragments = supportFragmentManager.fragments.filterIsInstance<OnBackPressListener>()
            Log.d("MainActivity", "backPressed : $fragments")

            if (fragments.isEmpty()) {
                super.onBackPressed()
                return
            }

            if (fragments.last().onBackPress()) {
                return
            }
        } else {
            val fragments =
                supportFragmentManager.fragments.filterIsInstance<OnBackPressListener>()
                    .filter {
                        it !is SquareNetWebViewFragment
                    }
            Log.d("MainActivity", "backPressed => $fragments")

            if (fragments.isEmpty()) {
                super.onBackPressed()
                return
            }

            if (fragments.last().onBackPress()) {
                return
            }
        }

        super.onBackPressed()
    }

    /**
     * A notification launch that did not come through the splash screen is sent back through
     * SplashActivity with notiType and channelid, and this instance finishes before any setup. On
     * other launches, the settings prompts run first, then SSO init, then the UI, the event bus,
     * the delayed notification routing and the popup check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val notiType = intent.getIntExtra("notiType", -1)
        val fromSplash = intent.getBooleanExtra("fromSplash", false)
        val channelId = intent.getStringExtra("channelid")

        if (notiType != -1 && !fromSplash) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.putExtra("notiType", notiType)
            intent.putExtra("channelid", channelId)
            startActivity(intent)
            finish()
            return
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkBatteryWhitelistPermission()
        }

        // The data saver check is used only on API 24 and above, and the notification permission
        // check only on API 33 and above.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            checkDataSaver()
        }

        if (android.os.Build.VERSION.SDK_INT >= 33) {
            checkPostNotificationsPermission()
        }

        initSSO()
        EmoticonUtil.getInstance(this).loadEmoticon()

        initActionBar()
        initFragment()

        // Restoring the saved tab sets the selected item, which calls
        // onBottomNavigationItemSelected and sets container visibility. The listener is installed
        // inside initBottomNavigation before the selection.
        initBottomNavigation()
        initEventBus()

        // Waits 300 ms before routing a notification launch to its channel.
        // goChattingRoomByNotification then does its own threading, so the timer's thread does not
        // matter to it.
        val subscribe = Observable.timer(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                goChattingRoomByNotification(intent)
            }

        compositeDisposable.add(subscribe)

        showMainPopup()
    }

    /**
     * Refuses to show the bar while a ChattingFragment is attached. Hiding has no such check.
     */
    fun showBottomNavigationBar() {
        val fragments = supportFragmentManager.fragments.filterIsInstance<ChattingFragment>()
        if (fragments.isNotEmpty()) {
            return
        }

        binding.bottomNavigationView.visibility = View.VISIBLE
    }

    /**
     * Compares the server's emoticon revision with the locally stored emoticon_version, which
     * defaults to 0. A non-OK response is filtered out and completes with no value. The data map's
     * "emoticon" string is parsed as an Int and passed to SyncEmoticonVersionHandler, which holds
     * the local version; "5" becomes 5. A missing or non-numeric value goes to the empty error
     * handler.
     */
    fun syncEmoticon() {
        val version = PrefUtil.getInt("emoticon_version", 0)

        val disposable = _openapiRepository.getRevision("emoticon")
            .subscribeOn(Schedulers.io())
            .filter { it.returnCode == ReturnCode.OK }
            .map { it.data as LinkedTreeMap<String, Any> }
            .map { it["emoticon"] as String }
            .map { it.toInt() }
            .subscribe(SyncEmoticonVersionHandler(version, this), {
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Setting selectedItemId on the BottomNavigationView calls its item-selected listener, so
     * every select*Tab method goes through onBottomNavigationItemSelected.
     */
    private fun changeTab(tabId: Int) {
        binding.bottomNavigationView.selectedItemId = tabId
    }

    /**
     * Prompts only on a metered network where background data is restricted for this app. A
     * whitelisted or disabled restriction status shows nothing. OK opens goDataSaverSettings.
     */
    private fun checkDataSaver() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.isActiveNetworkMetered) {
            val status: Int = cm.restrictBackgroundStatus

            if (status == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                AlertUtil.getNormConfirm(
                    this,
                    R.string.data_saver_on_confirm,
                    R.string.ok,
                    R.string.cancel,
                    { _, _ ->
                        goDataSaverSettings()
                    },
                    null
                ).show()
            }
        }
    }

    private fun goDataSaverSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun goNotificationSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * A null tint list keeps the icons' own colours. The stored tab index defaults to 1, so a
     * first launch opens the Kookmin life tab. A stored value outside 0 to 2 selects nothing.
     */
    private fun initBottomNavigation() {
        binding.bottomNavigationView.setOnNavigationItemSelectedListener {
            onBottomNavigationItemSelected(it)
        }

        binding.bottomNavigationView.itemIconTintList = null

        when (PrefUtil.getInt("last_selected_tab", 1)) {
            0 -> {
                selectTalkTab()
            }

            1 -> {
                selectKookminLifeTab()
            }

            2 -> {
                selectOpenCampusTab()
            }

        }
    }

    /**
     * The talk item shows frameLayout1 and the toolbar. The two web items show frameLayout2, hide
     * the toolbar and ask loadSquareNetUrl for their URL. The indices 0, 1 and 2 written to
     * last_selected_tab must match the cases in initBottomNavigation. Returning true lets the item
     * appear selected.
     */
    private fun onBottomNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.talk_menu -> {
                binding.frameLayout1.visibility = View.VISIBLE
                binding.frameLayout2.visibility = View.GONE
                binding.toolbar.visibility = View.VISIBLE

                PrefUtil.put("last_selected_tab", 0)
            }

            R.id.kookmin_life_menu -> {
                binding.frameLayout1.visibility = View.GONE
                binding.frameLayout2.visibility = View.VISIBLE
                binding.toolbar.visibility = View.GONE

                PrefUtil.put("last_selected_tab", 1)

                loadSquareNetUrl(Define.SQUARENET_LIFE_URL)
            }

            R.id.open_campus_menu -> {
                binding.frameLayout1.visibility = View.GONE
                binding.frameLayout2.visibility = View.VISIBLE
                binding.toolbar.visibility = View.GONE

                PrefUtil.put("last_selected_tab", 2)

                loadSquareNetUrl(Define.SQUARENET_OPENCAMPUS_URL)
            }

            else -> {
                binding.frameLayout1.visibility = View.GONE
                binding.frameLayout2.visibility = View.VISIBLE
                binding.toolbar.visibility = View.GONE
            }
        }

        return true
    }

    /**
     * Test users skip SSO entirely. After the login screen they finish login locally; otherwise
     * they go straight to loginApi. Everyone else initialises SSOApi with the config URL, with
     * this activity as both context and callback, and the flow continues in onComplete.
     */
    private fun initSSO() {
        val fromLogin = intent.getBooleanExtra("fromLogin", false)
        if (fromLogin) {
            if (MyLoginInfo.isTestUser()) {
                registDeviceInfo()
                onCompleteLogin()

                getBackupMessage()
                return
            }
        } else {
            if (MyLoginInfo.isTestUser()) {
                loginApi()
                return
            }
        }

        Log.d("MainActivity", "init sso")

        SSOApi.getInstance().setDevMode(true)
        SSOApi.getInstance().init(
            Define.SSO_CONFIG_URL,
            this,
            this
        )
    }

    /**
     * Starts log sending and emoticon sync. It runs one message fetch through
     * startNoLonpollingWithoutNotification, and only when that call's completion block runs does
     * it start long polling.
     */
    fun onCompleteLogin() {
        LogUtil.getInstance(this).startSendLog()
        syncEmoticon()

        MessageLongPolling.getInstance(this).startNoLonpollingWithoutNotification {
            Log.d("MainActivity", "message get nolongpolling end")
            MessageLongPolling.getInstance(this).start()
        }
    }

    /**
     * The flag is set before launching, so a second backup response during the same instance
     * cannot open the screen twice.
     */
    private fun showRestoreActivity() {
        isLoadedRestored = true

        val intent = Intent(this, BackupLoadActivity::class.java)
        startActivity(intent)
    }

    private fun selectKookminLifeTab() {
        changeTab(R.id.kookmin_life_menu)
    }

    private fun selectOpenCampusTab() {
        changeTab(R.id.open_campus_menu)
    }

    fun selectTalkTab() {
        changeTab(R.id.talk_menu)
    }

    /**
     * Passes the count to NotificationUtil.updateBadge; the SET_CHAT_NEW_ICON handler calls this.
     */
    fun updateBadge(count: Int) {
        NotificationUtil.updateBadge(this, count)
    }

    fun hideBottomNavigationBar() {
        binding.bottomNavigationView.visibility = View.GONE
    }

    /**
     * Wrapped in runOnUiThread so that SSO callbacks and dialog actions can call it from any
     * thread. finish keeps the main screen off the back stack behind the login screen.
     */
    fun goLoginActivity() {
        runOnUiThread {
            startActivity(
                Intent(this, LoginActivity::class.java)
            )
            finish()
        }
    }

    fun backFragment() {
        supportFragmentManager.popBackStackImmediate()
    }

    /**
     * The index is the item's position in the menu, not its id, and it only sets the checked
     * state. Unlike changeTab, it does not call the selection listener.
     */
    fun checkedTab(index: Int) {
        binding.bottomNavigationView.menu.getItem(index).isChecked = true
    }

    /**
     * Bottom navigation items are exclusively checkable, so one is always checked. Exclusivity is
     * switched off for each item while it is unchecked, then switched back on, so every item ends
     * up unchecked. Only MenuItemImpl items are changed.
     */
    @SuppressLint("RestrictedApi")
    fun deselectAllTab() {
        val size = binding.bottomNavigationView.menu.size()
        for (i in 0 until size) {
            val item = binding.bottomNavigationView.menu.getItem(i)
            if (item is MenuItemImpl) {
                item.setExclusiveCheckable(false)
                item.isChecked = false
                item.setExclusiveCheckable(true)
            }
        }
    }

    /**
     * Reuses the chats title's click listener, so the talk fragment and the title styles change
     * together.
     */
    fun selectChatsTab() {
        binding.titleChatsTextView.performClick()

    }

    fun setFragmentAnimation(isAnimate: Boolean) {
        fragmentAnimation = isAnimate
    }

    fun getFragmentAnimation() = fragmentAnimation

    /**
     * A null result is ignored. On "110", SSO counts as initialised. If its session is logged on,
     * an encryptData call is started and login then finishes locally after the login screen or
     * through loginApi otherwise; if not logged on, an SSO login is started. "120" runs loginApi
     * plus encryptData, "140" returns to the login screen, and "240" feeds the result string to
     * the web view. An SSOException is only printed.
     */
    override fun onComplete(contextStr: String, result: Any?) {
        if (result == null) return

        Log.d(TAG, "SSO onComplete $contextStr")

        // The fromLogin extra is read from the activity's intent, which onNewIntent does not
        // replace.
        val fromLogin = intent.getBooleanExtra("fromLogin", false)

        try {
            when (contextStr) {
                "110" -> {
                    isSSOInit = true

                    if (SSOApi.getInstance().isLogOn) {
                        SSOApi.getInstance()
                            .encryptData(
                                Define.SQUARENET_SSO_URL,
                                MyLoginInfo.staffno
                            )

                        if (fromLogin) {
                            onCompleteLogin()
                            registDeviceInfo()
                            getBackupMessage()
                        } else {
                            loginApi()
                        }
                    } else {
                        SSOApi.getInstance()
                            .login(
                                MyLoginInfo.staffno,
                                MyLoginInfo.password
                            )
                    }

                }

                "120" -> {
                    loginApi()
                    SSOApi.getInstance()
                        .encryptData(
                            Define.SQUARENET_SSO_URL,
                            MyLoginInfo.staffno
                        )


                }

                "140" -> {
                    goLoginActivity()
                }

                "240" -> {
                    Log.d(TAG, "success broser connect")
                    loadSquareNetUrlSSO(result as? String ?: "")
                }
            }
        } catch (e: SSOException) {
            e.printStackTrace()
        }
    }

    /**
     * Disposing here stops the pending callbacks of pooled subscriptions, such as loginApi or
     * syncEmoticon, from running against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        Log.d(TAG, "lifecycle onDestroy")
        LogUtil.getInstance(this).stopSendLog()
        compositeDisposable.dispose()
    }

    /**
     * Only logged; no user-facing action is taken.
     */
    override fun onError(contextStr: String, code: String, message: String) {
        val msg = "$message(code: $code)"
        Log.d(TAG, "sso server error $contextStr : $msg")
    }

    /**
     * A reused instance handles a new notification directly, without the splash redirect or the
     * 300 ms delay used in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        goChattingRoomByNotification(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // The up arrow is shown only while the back stack is non-empty, as the listener in
            // initActionBar arranges, and it pops one entry.
            android.R.id.home -> {
                supportFragmentManager.popBackStackImmediate()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        Log.d(TAG, "lifecycle onPause")

    }

    override fun onResume() {
        super.onResume()

        Log.d(TAG, "lifecycle onResume")
    }

    /**
     * For code "10010" and for codes "10001" and "10003", a non-cancelable dialog is shown. Its OK
     * records a non-fatal Crashlytics exception, turns auto_login off and returns to the login
     * screen. Other codes are only logged.
     */
    override fun onServerError(contextStr: String, code: String, message: String) {
        val msg = "$message(code: $code)"
        when (code) {
            "10010" -> {
                showServerErrorDialog(R.string.err_sso_10010) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(RuntimeException("logout : sso sever lock"))
                    PrefUtil.put("auto_login", false)
                    goLoginActivity()
                }
            }

            "10001", "10003" -> {
                showServerErrorDialog(R.string.incorrect_login_info) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(RuntimeException("logout : sso id or pw incorrect"))
                    PrefUtil.put("auto_login", false)
                    goLoginActivity()
                }
            }
        }
        Log.d(TAG, "sso server error : $msg")
    }


    private fun showServerErrorDialog(msg: Int, block: () -> Unit) {
        val dialog = AlertUtil.getNormAlert(this, msg, R.string.ok) { _, _ ->
            block.invoke()
        }.create()

        // Since the dialog cannot be cancelled or dismissed by an outside touch, OK is the only
        // way out, so the block always runs before the user can go on.
        dialog.setCancelable(false) // 뒤로 가기 버튼으로 닫기 비활성화
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }


    override fun onStart() {
        super.onStart()
        Log.d(TAG, "lifecycle onStart")
    }

    override fun onStop() {
        super.onStop()

        Log.d(TAG, "lifecycle onStop")
    }

    /**
     * Holds the log tag and static functions that take the activity as their first argument and
     * repeat the matching instance logic. The DialogInterface, which and View parameters are not
     * used by any of them.
     */
    companion object {
        private const val TAG = "MainActivity"

        // Static bridges for MainActivityClickListener, MainActivityClickListener2, MainActivityConsumer and MainActivityRunnable.
        @JvmStatic fun onSsoIdPwIncorrectConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) {
            // Same steps as the "10001" and "10003" dialog action in onServerError.
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("logout : sso id or pw incorrect"))
            PrefUtil.put("auto_login", false)
            activity.goLoginActivity()
        }
        @JvmStatic fun onSsoServerLockConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("logout : sso sever lock"))
            PrefUtil.put("auto_login", false)
            activity.goLoginActivity()
        }
        /**
         * Same as the OK action of the dialog in checkBatteryWhitelistPermission, using the given
         * activity's package name.
         */
        @JvmStatic fun onBatteryWhitelistDialogConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivity(intent)
        }
        @JvmStatic fun onNotificationPermissionDialogConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.goNotificationSettings()
        @JvmStatic fun onDataSaverDialogConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.goDataSaverSettings()
        /**
         * callOnClick runs the title's listener directly, with the same result as a tap.
         */
        @JvmStatic fun onTalkFriendsTabClicked(activity: MainActivity, view: View) { activity.binding.titleFriendsTextView.callOnClick() }
        @JvmStatic fun onTalkChatsTabClicked(activity: MainActivity, view: View) { activity.binding.titleChatsTextView.callOnClick() }
        /**
         * The task is cast unchecked to Task<Boolean>, which matches what fetchAndActivate
         * produces.
         */
        @JvmStatic fun onMainPopupTaskComplete(activity: MainActivity, task: Task<*>) {
            @Suppress("UNCHECKED_CAST")
            activity.onMainPopupTaskComplete(task as Task<Boolean>)
        }
        /**
         * These three match the SELECT_* handlers in initEventBus, including marking the idling
         * resource idle.
         */
        @JvmStatic fun selectTalkTabOnEvent(activity: MainActivity, obj: Any?) {
            activity.selectTalkTab()
            activity._idlingResource?.setIdleState(true)
        }
        @JvmStatic fun selectKookminLifeTabOnEvent(activity: MainActivity, obj: Any?) {
            activity.selectKookminLifeTab()
            activity._idlingResource?.setIdleState(true)
        }
        @JvmStatic fun selectOpenCampusTabOnEvent(activity: MainActivity, obj: Any?) {
            activity.selectOpenCampusTab()
            activity._idlingResource?.setIdleState(true)
        }
        @JvmStatic fun stopMessageLongPollingOnEvent(activity: MainActivity, obj: Any?) = MessageLongPolling.getInstance(activity).stop()
        /**
         * Same checks and order as the ENTER_FOREGROUND handler in initEventBus.
         */
        @JvmStatic fun initSsoOnEvent(activity: MainActivity, obj: Any?) {
            if (!activity.isSSOInit) return
            if (SSOApi.getInstance().isLogOn) activity.loginApi()
            else SSOApi.getInstance().login(MyLoginInfo.staffno, MyLoginInfo.password)
        }
        /**
         * Pops to the talk root first so the talk tab opens without the pushed pages.
         */
        @JvmStatic fun showTalkTabFromRoot(activity: MainActivity) {
            activity.backToRootTalkFragment()
            activity.selectTalkTab()
        }
        /**
         * Does the same as goLoginActivity but without runOnUiThread, so it must be called on the
         * main thread.
         */
        @JvmStatic fun goLoginActivityOnUi(activity: MainActivity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        }

        // Static bridges for MainActivityDispatcher.
        @JvmStatic fun invokeLoginApiStaffNo(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        /**
         * Each invoke and accept function applies the handler to the item. The invoke functions
         * that declare Any? return the handler's result; the others discard it.
         */
        @JvmStatic fun invokeLoginApiSingle(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeBackupMessageResponse(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeSyncEmoticonTreeMap(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeSyncEmoticonString(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeSyncEmoticonInteger(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        /**
         * The result is cast to Boolean, so a handler that returns null or a value of another type
         * throws.
         */
        @JvmStatic fun invokeSyncEmoticonBoolean(handler: (Any?) -> Any?, item: Any?): Boolean = handler(item) as Boolean
        @JvmStatic fun acceptRegistDeviceInfoSuccess(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun acceptRegistDeviceInfoError(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeInitEventBusCallback13(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeInitEventBusCallback14(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeLoginApiCompletion(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeLoginApiError(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeRegistDeviceInfoCallback(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeBackupMessageSubscriber(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeBackupMessageCompletion(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeGoChattingRoomByNotification(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeGoChattingRoomByNotificationSecond(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeOnCreateCallback(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeSyncEmoticonSubscriber(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeSyncEmoticonCompletion(handler: (Any?) -> Any?, item: Any?) { handler(item) }
    }
}
