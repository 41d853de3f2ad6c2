/*
 * Shows the details of one chat channel and returns the user's choice to the screen that opened
 * it. Channel settings arrive as Intent extras and are copied into the lateinit fields. Those
 * fields then decide which sections and buttons are shown, and which lists are filled: the member
 * list is parsed from a JSON extra, and short board and schedule lists are loaded from
 * OpenApiRepository. Most actions do not navigate themselves; they set an OK result whose "result"
 * extra names the next step, then close with a slide animation. Subscriptions are collected in one
 * CompositeDisposable that onDestroy clears.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.databinding.ActivityChattingDetailBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity
import com.calnolix.nextok.kmutalk.ui.talk.user.UserAddActivity
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 대화방 세부 정보
 */
class ChattingDetailActivity : BaseActivity() {
    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun acceptDetailData(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        /**
         * Like the bridge above, each of these only calls handler with item and returns what it
         * returns; none of them reads or changes activity state.
         */
        @JvmStatic fun acceptDetailEvent(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptDetailResponse(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptDetailResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptDetailState(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptDetailUpdate(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapDetailResponse(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapDetailResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        private const val TAG = "ChattingDetail"
    }

    /**
     * Assigned in onCreate before any init method runs, because every view access goes through it.
     */
    private lateinit var dataBinding: ActivityChattingDetailBinding
    private lateinit var channelDao: ChannelDao

    private val openApiRepository = OpenApiRepository()

    /**
     * These fields are filled by initFromIntent, which gives each a default, so later reads never
     * hit an uninitialized value. Flags are compared as the strings "Y"/"N"; channelType "S" and
     * character "F"/"N" select the special cases in initUI and initMemberList.
     */
    private lateinit var channelid: String
    private lateinit var channelType: String
    private lateinit var character: String
    private lateinit var createType: String
    private lateinit var boardYn: String
    private lateinit var scheduleYn: String
    private lateinit var exitYn: String
    private lateinit var boardName: String
    private lateinit var alarmYn: String

    /**
     * boardAdapter and scheduleAdapter are created only when boardYn or scheduleYn is "Y". In any
     * other case nothing may touch them, or Kotlin throws UninitializedPropertyAccessException.
     * memberAdapter is always created.
     */
    private lateinit var boardAdapter: ChattingDetailBoardAdapter
    private lateinit var memberAdapter: ChattingDetailMemberAdapter
    private lateinit var scheduleAdapter: ChattingDetailScheduleAdapter


    /**
     * Holds the event bus subscription and both API loads so that onDestroy can dispose them
     * together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Listens for User events on the "RELOAD_PROFLIE" key and hands the new profile to the member
     * adapter on the main thread. It uses memberAdapter, so it must run after initMemberList.
     */
    private fun initEventBus() {
        compositeDisposable.add(
            EventBus.subscribe<User>("RELOAD_PROFLIE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A null profile is passed as an empty string.
                    memberAdapter.reloadProfile(it.userid, it.profile ?: "")
                }
        )
    }

    private fun initMemberList() {
        memberAdapter = ChattingDetailMemberAdapter().apply {
            setOnItemClickListener { _, item ->
                showUserProfile(item.userid)
            }
        }

        dataBinding.memberRecyclerView.run {
            adapter = memberAdapter
        }

        // A missing extra becomes an empty string, which skips parsing and leaves the member list
        // empty.
        val userJson = intent.getStringExtra("channelUserJson") ?: ""

        if (userJson.isNotEmpty()) {
            // Parsed without a type token, so each element comes back as a LinkedTreeMap of raw
            // JSON values.
            val userList =
                Gson().fromJson(userJson, ArrayList::class.java) as ArrayList<LinkedTreeMap<String, Any>>
            val adItemList = ArrayList<ChattingDetailMemberAdapter.Item>()

            userList.forEach {
                // userid and username are cast directly, so each entry must carry both as strings;
                // profile alone tolerates a missing or non-string value.
                val userid = it["userid"] as String
                var username = it["username"] as String

                val profile = if (it["profile"] is String) {
                    it["profile"] as String
                } else {
                    ""
                }

                // For any character other than "F", the name gets a masked suffix made from the
                // last two characters of userid. For example, userid "01012345678" and name "Kim"
                // give "Kim(****78)".
                if (character != "F") {
                    val phoneInfo = userid.substring(userid.length - 2)
                    username = "$username(****$phoneInfo)"
                }

                adItemList.add(
                    ChattingDetailMemberAdapter.Item(
                        userid,
                        username,
                        profile
                    )
                )
            }

            // Sorting uses the displayed name, so it includes any masked suffix.
            val sorted = adItemList.sortedBy { it.name }

            memberAdapter.items.addAll(sorted)
        }
    }

    /**
     * The list builders run first, so the adapters exist before any buttons are wired. The alarm
     * icon is set from the current alarmYn.
     */
    @SuppressLint("SetTextI18n")
    private fun initUI() {

        initBoardList()
        initScheduleList()
        initMemberList()

        setAlarmIcon()

        // 나가기 버튼
        if (exitYn == "Y" && channelType != "S") {
            dataBinding.outButton.setVisibility(View.VISIBLE)
        } else {
            dataBinding.outButton.setVisibility(View.GONE)
        }

        // 신고 버튼
        if (channelType == "S") {
            dataBinding.reportButton.setVisibility(View.GONE)
        } else {
            dataBinding.reportButton.setVisibility(View.VISIBLE)
        }

        // 알림 버튼
        if (channelType == "S") {
            dataBinding.alarmButton.setVisibility(View.GONE)
        } else {
            dataBinding.alarmButton.setVisibility(View.VISIBLE)
        }

        // 설정 버튼
        if (channelType == "S") {
            dataBinding.settingsButton.setVisibility(View.GONE)
        } else {
            dataBinding.settingsButton.setVisibility(View.VISIBLE)
        }

        val jobType = MyLoginInfo.jobType

        Log.d(TAG, "channel $createType, $jobType, $character")

        // Hidden by default; it is shown only when all three conditions below hold. For example,
        // createType "USER", jobType "P" and character "N" show it, but character "F" does not.
        dataBinding.memberAddLayout.setVisibility(View.GONE)

        if (createType == "USER" && MyLoginInfo.jobType != "S") {
            if (character == "N") {
                dataBinding.memberAddLayout.setVisibility(View.VISIBLE)
            }
        }

        // Channels with character "F" hide the gallery entry and both of its divider views.
        if (character == "F") {
            dataBinding.galleryLayout.setVisibility(View.GONE)
            dataBinding.topGalleryView.setVisibility(View.GONE)
            dataBinding.bottomGalleryView.setVisibility(View.GONE)
        } else {
            dataBinding.galleryLayout.setVisibility(View.VISIBLE)
            dataBinding.topGalleryView.setVisibility(View.VISIBLE)
            dataBinding.bottomGalleryView.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Fetches the channel's board entries for boardName, with the fixed arguments 0 and 3. The
     * mapping runs on the io thread and only the adapter update runs on the main thread. An error
     * is consumed and leaves the adapter unchanged.
     */
    private fun loadBoardList() {
        compositeDisposable.add(
            openApiRepository.getChannelBoardList(channelid, boardName, 0, 3)
                .subscribeOn(Schedulers.io())
                .map {
                    val boardList = it.channelBoardList as ArrayList<LinkedTreeMap<String, Any>>

                    val adItemList = ArrayList<ChattingDetailBoardAdapter.Item>()

                    boardList.forEach {
                        // Gson reads JSON numbers as Double, so the id is cast to Double and later
                        // truncated with toInt(); for example, 15.0 becomes 15.
                        val id = it["id"] as Double
                        // A missing or non-string isNotice counts as "N". Missing text fields
                        // become empty strings.
                        val isNotice = if (it["isNotice"] is String) {
                            it["isNotice"] as String
                        } else {
                            "N"
                        }
                        val title = if (it["title"] is String) {
                            it["title"] as String
                        } else {
                            ""
                        }
                        val writerName = if (it["writerName"] is String) {
                            it["writerName"] as String
                        } else {
                            ""
                        }
                        val regdate = if (it["regdate"] is String) {
                            it["regdate"] as String
                        } else {
                            ""
                        }

                        adItemList.add(
                            ChattingDetailBoardAdapter.Item(
                                id.toInt(),
                                isNotice,
                                title,
                                writerName,
                                regdate
                            )
                        )
                    }

                    adItemList
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The whole list is replaced and then redrawn, so a reload never appends
                    // duplicates.
                    boardAdapter.items = it
                    boardAdapter.notifyDataSetChanged()
                }, {

                })
        )
    }

    /**
     * Works the same way as loadBoardList, but for schedule entries, with the same fixed
     * arguments.
     */
    private fun loadScheduleList() {
        compositeDisposable.add(
            openApiRepository.getChannelScheduleList(channelid, boardName, 0, 3)
                .subscribeOn(Schedulers.io())
                .map {
                    val scheduleList = it.channelScheduleList as ArrayList<LinkedTreeMap<String, Any>>

                    val adItemList = ArrayList<ChattingDetailScheduleAdapter.Item>()

                    scheduleList.forEach {
                        val id = it["id"] as Double
                        val startdate = if (it["startdate"] is String) {
                            it["startdate"] as String
                        } else {
                            ""
                        }
                        val enddate = if (it["enddate"] is String) {
                            // When enddate is absent, an empty string is passed to the item instead.
                            it["enddate"] as String
                        } else {
                            ""
                        }
                        val content = if (it["content"] is String) {
                            it["content"] as String
                        } else {
                            ""
                        }

                        // The constructor takes content before enddate, which is not the order the
                        // values are read in above.
                        adItemList.add(
                            ChattingDetailScheduleAdapter.Item(
                                id.toInt(),
                                startdate,
                                content,
                                enddate
                            )
                        )
                    }

                    adItemList
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    scheduleAdapter.items = it
                    scheduleAdapter.notifyDataSetChanged()
                }, {

                })
        )
    }

    /**
     * Flips alarmYn between "Y" and "N" and writes the new value to the local channel table. Any
     * value other than "Y" turns into "Y". The field and icon change only after the write
     * completes, so the icon follows what was stored.
     */
    fun onClickAlarm() {
        val newYn = if (alarmYn == "Y") {
            "N"
        } else {
            "Y"
        }

        channelDao.updateChannelAlarmYn(channelid, newYn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                alarmYn = newYn

                setAlarmIcon()
            }
    }

    /**
     * When boardYn is not "Y", it hides the section and returns before creating boardAdapter or
     * starting a load.
     */
    private fun initBoardList() {
        if (boardYn != "Y") {
            dataBinding.linearLayout2.setVisibility(View.GONE)
            dataBinding.boardRecyclerView.setVisibility(View.GONE)
            return
        }

        dataBinding.linearLayout2.setOnClickListener {
            // Tapping the section header sends id -1 rather than the id of a board entry.
            onClickBoardItem(-1)
        }
        dataBinding.linearLayout2.setVisibility(View.VISIBLE)

        dataBinding.boardRecyclerView.setVisibility(View.VISIBLE)

        boardAdapter = ChattingDetailBoardAdapter().apply {
            setOnItemClickListener(object : ChattingDetailBoardAdapter.OnItemClickListener {
                override fun onClick(item: ChattingDetailBoardAdapter.Item, position: Int) {
                    onClickBoardItem(item.id)
                }
            })
        }

        dataBinding.boardRecyclerView.run {
            adapter = boardAdapter
        }

        loadBoardList()
    }

    private fun initFromIntent() {
        channelid = intent.getStringExtra("channelid") ?: ""
        // Missing extras fall back to defaults: alarm on, channelType "D", character "N", all
        // other flags "N", and empty strings for the id, board name and createType.
        alarmYn = intent.getStringExtra("alarmYn") ?: "Y"
        channelType = intent.getStringExtra("channelType") ?: "D"
        character = intent.getStringExtra("character") ?: "N"
        boardYn = intent.getStringExtra("boardYn") ?: "N"
        scheduleYn = intent.getStringExtra("scheduleYn") ?: "N"
        exitYn = intent.getStringExtra("exitYn") ?: "N"
        boardName = intent.getStringExtra("boardName") ?: ""
        createType = intent.getStringExtra("createType") ?: ""
    }

    /**
     * Mirrors initBoardList for schedules. A header tap sends -1, and the list loads only when
     * scheduleYn is "Y".
     */
    private fun initScheduleList() {
        if (scheduleYn != "Y") {
            dataBinding.linearLayout3.setVisibility(View.GONE)
            dataBinding.scheduleRecyclerView.setVisibility(View.GONE)
            return
        }

        dataBinding.linearLayout3.setOnClickListener {
            onClickScheduleItem(-1)
        }
        dataBinding.linearLayout3.setVisibility(View.VISIBLE)
        dataBinding.scheduleRecyclerView.setVisibility(View.VISIBLE)

        scheduleAdapter = ChattingDetailScheduleAdapter().apply {
            setOnItemClickListener(object : ChattingDetailScheduleAdapter.OnItemClickListener {
                override fun onClick(item: ChattingDetailScheduleAdapter.Item, position: Int) {
                    onClickScheduleItem(item.id)
                }
            })
        }

        dataBinding.scheduleRecyclerView.run {
            adapter = scheduleAdapter
        }

        loadScheduleList()
    }

    private fun setAlarmIcon() {
        dataBinding.alarmButton.setImageResource((if (alarmYn == "Y") R.drawable.ico_alarm else R.drawable.ico_alarm_off))
    }

    /**
     * Request code 101 ties the returned user to the branch in onActivityResult that starts a
     * chat.
     */
    private fun showUserProfile(userid: String) {
        val intent = Intent(this, UserInfoActivity::class.java)
        intent.putExtra("userid", userid)

        startActivityForResult(intent, 101)
    }


    /**
     * Every exit path ends here, so each one gets the same hold/slide-out-right transition.
     */
    fun close() {
        finish()
        overridePendingTransition(R.anim.anim_slide_hold, R.anim.anim_slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed child screens are ignored, and this screen stays open.
        if(resultCode != Activity.RESULT_OK) {
            return
        }

        when(requestCode) {
            101 -> { // 유저 정보 화면
                if (data == null) {
                    return
                }

                // With no userid in the returned data, nothing is forwarded and the screen stays
                // open.
                val userid = data.getStringExtra("userid") ?: return

                Log.d(TAG, "go chatting in chat detail : $userid")

                // The chosen user is re-wrapped as a "RESULT_GO_CHATTING" result for this screen's
                // caller.
                val result = Intent()
                result.putExtra("result", "RESULT_GO_CHATTING")
                result.putExtra("userid", userid)

                setResult(Activity.RESULT_OK, result)
                close()
            }
            103 -> {
                // pass the member-add result through unchanged
                setResult(Activity.RESULT_OK, data)
                close()
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        // Clearing here stops pending loads from updating adapters after the views are gone.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        close()
    }

    /**
     * Returns "RESULT_GO_BOARD_PAGE" with the entry id, or -1 for the header. Interpreting the id
     * is left to the caller.
     */
    fun onClickBoardItem(id: Int) {
        val result = Intent()
        result.putExtra("result", "RESULT_GO_BOARD_PAGE")
        result.putExtra("id", id)
        setResult(Activity.RESULT_OK, result)
        close()
    }

    /**
     * This and the handlers below each set a single result string and close. Only the board and
     * schedule handlers also add an id.
     */
    fun onClickFile() {
        val result = Intent()
        result.putExtra("result", "RESULT_GO_FILE_PAGE")
        setResult(Activity.RESULT_OK, result)
        close()
    }

    fun onClickGallery() {
        val result = Intent()
        result.putExtra("result", "RESULT_GO_GALLERY_PAGE")
        setResult(Activity.RESULT_OK, result)
        close()
    }

    fun onClickMemberAdd() {
        // Defaults to category 0; users whose jobType is "P" or "E" get categories 0, 5 and 1
        // instead.
        var categories: ArrayList<Int> = arrayListOf(0)

        val jobType = MyLoginInfo.jobType
        if (jobType == "P" || jobType == "E") {
            categories = arrayListOf(0, 5, 1)
        }

        val intent = Intent(this, UserAddActivity::class.java)
        intent.putExtra("title", getString(R.string.add_chat_user))
        // The ids of all current members are sent as excludeUserids. Request code 103 routes the
        // reply through onActivityResult unchanged.
        intent.putExtra("excludeUserids", memberAdapter.items.map { it.userid } as ArrayList<String>)
        intent.putExtra("categories", categories)

        startActivityForResult(intent, 103)
    }

    /**
     * Requests leaving the channel through the caller; the button is only visible under the exitYn
     * rule in initUI.
     */
    fun onClickOut() {
        val result = Intent()
        result.putExtra("result", "RESULT_EXIT_CHANNEL")
        setResult(Activity.RESULT_OK, result)
        close()
    }

    fun onClickReport() {
        Log.d("TEST", "report click")

        val result = Intent()
        result.putExtra("result", "RESULT_GO_REPORT_PAGE")
        setResult(Activity.RESULT_OK, result)
        close()
    }

    /**
     * Same as onClickBoardItem, but with "RESULT_GO_SCHEDULE_PAGE".
     */
    fun onClickScheduleItem(id: Int) {
        val result = Intent()
        result.putExtra("result", "RESULT_GO_SCHEDULE_PAGE")
        result.putExtra("id", id)
        setResult(Activity.RESULT_OK, result)
        close()
    }

    fun onClickSettings() {
        Log.d("TEST", "settings click")

        val result = Intent()
        result.putExtra("result", "RESULT_GO_SETTING_PAGE")
        setResult(Activity.RESULT_OK, result)
        close()
    }

    /**
     * Order matters: binding and channelDao must exist first, and initFromIntent must fill the
     * fields initUI reads. initEventBus comes last because it needs memberAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView<ActivityChattingDetailBinding>(
            this,
            R.layout.activity_chatting_detail
        ).apply {
            lifecycleOwner = this@ChattingDetailActivity
            // Gives the layout a reference to this activity.
            activity = this@ChattingDetailActivity
        }

        channelDao = NextokDatabase.getInstance(this).channelDao()

        initFromIntent()
        initUI()
        initEventBus()
    }
}
