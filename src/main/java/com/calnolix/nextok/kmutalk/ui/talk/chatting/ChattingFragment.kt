/*
 * Runs one open chat room from onCreateView to onDestroy. onCreateView reads the arguments into
 * channelid, channelName, channelType and userList. It then sets up the list, the view model
 * bindings, the MessageSender and the EventBus subscriptions, and only after that does initChannel
 * read the room from the database. A temporary id skips that read and sets only the title. The
 * rows live in messages, which goes to ChattingListAdpater when the adapter is made; changes to it
 * are followed by notify calls on the adapter. Rx work is collected in compositeDisposable and
 * disposed in onDestroy. openedChannelid in the companion tells the rest of the app which room is
 * on screen.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.channel.ChannelUtil
import com.calnolix.nextok.kmutalk.common.CommonWebviewActivity
import com.calnolix.nextok.kmutalk.common.CommonWebviewFragment
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.common.imagepicker.ImagePickerActivity
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.common.util.ImageUtil
import com.calnolix.nextok.kmutalk.common.util.VideoUtil
import com.calnolix.nextok.kmutalk.databinding.ChattingAttachLayoutBinding
import com.calnolix.nextok.kmutalk.databinding.ChattingFragmentBinding
import com.calnolix.nextok.kmutalk.databinding.ChattingSearchLayoutBinding
import com.calnolix.nextok.kmutalk.databinding.FileDownloadConfirmLayoutBinding
import com.calnolix.nextok.kmutalk.databinding.ItemChattingTitleLayoutBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao
import com.calnolix.nextok.kmutalk.db.entity.Channel
import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail
import com.calnolix.nextok.kmutalk.db.entity.ChannelType
import com.calnolix.nextok.kmutalk.db.entity.ChannelUserWithProfile
import com.calnolix.nextok.kmutalk.db.entity.Emoticon
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategory
import com.calnolix.nextok.kmutalk.db.entity.MessageType
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.emoticon.EmoticonTextUtil
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import com.calnolix.nextok.kmutalk.message.sender.MessageSender
import com.calnolix.nextok.kmutalk.ui.common.ImageViewerActivity
import com.calnolix.nextok.kmutalk.ui.talk.chatting.counseling.CounselingCategoryActivity
import com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity
import com.calnolix.nextok.kmutalk.ui.talk.chatting.file.FileFragment
import com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery.GalleryFragment
import com.calnolix.nextok.kmutalk.ui.talk.chatting.report.ReportFragment
import com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingFragment
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The chat room. It pages the channel's messages out of the local database (newest page first, older
 * pages as the list is scrolled to the top), shows them through ChattingListAdpater in ascending
 * regdate order, sends text, emoticon, picture, video and file messages through MessageSender (ChattingSendListener
 * puts the results back into [messages]) and follows the EventBus for messages and changes that
 * arrive while the room is open.
 *
 * The companion's static bridges are what the Java dispatchers of this folder (ChattingRxAdapter,
 * ChattingRxConsumer, ChattingRxDelegate, ChattingClickListener, ChattingDialogClickListener,
 * ChattingDownloadTask) and BlockActionCallback call. A bridge that receives a Function1 runs it on
 * the value it was given, which is how those dispatchers carry a lambda into an Rx chain.
 */
class ChattingFragment : Fragment() {

    /**
     * All three are assigned in onCreateView. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: ChattingFragmentBinding
    lateinit var viewModel: ChattingViewModel
    lateinit var adapter: ChattingListAdpater

    /** The rows shown, oldest first. Lock on it while an index found in it is used. */
    val messages = ArrayList<ChannelMessageDetail>()
    /**
     * Filled by initChannel from the database. setTitle names an unnamed room after these users.
     * toDetail takes a sender's profile from here, so a message that arrives before this list is
     * read carries no profile.
     */
    val channelUsers = ArrayList<ChannelUserWithProfile>()

    /** A temporary id (Define.TMP_PREFIX) until MessageSender has made the channel on the server. */
    var channelid = ""
    /**
     * Empty until onCreateView builds it from the arguments. initChannel then replaces it with the
     * stored row, whose fields the detail screen, the notice check and the web pages read.
     */
    var channel: Channel = Channel("", null, null)
    /**
     * Set in onCreateView from the app database. Most readers return early while it is null.
     */
    var channelDao: ChannelDao? = null
    /**
     * Stays null when no user is logged in. Every send in this class goes through a null-safe call
     * or an early return, so in that case nothing is sent.
     */
    var messageSender: MessageSender? = null

    /**
     * Disposed in onDestroy. After that, CompositeDisposable disposes anything added to it
     * immediately, so late subscriptions do not run.
     */
    val compositeDisposable = CompositeDisposable()
    /** Running download work by message id, so a cancel or a completion can stop it. */
    val downloadDisposable = LinkedHashMap<Long, Disposable>()
    /** DownloadManager id to message id, read by ChattingFragmentDownloadReceiver. */
    val downloadIdMap: MutableMap<Long, Long> = mutableMapOf()

    /** Row the message or resend menu was opened for. */
    var selectedIdx = -1
    /**
     * showMessageMenu reads this flag and the next two. A deleted message hides the bookmark item,
     * while the copy and notice flags show their own items.
     */
    var isShowDeletedMessageMenu = false
    var isShowNoticeMenu = false
    var isShowCopyMenu = false
    var isShowDeleteMenu = false

    /**
     * Kept apart from channel.channelName, so a stored null name leaves the name from the
     * arguments in place.
     */
    private var channelName = ""
    /**
     * Falls back to "D" when the arguments carry no type.
     */
    private var channelType = ""
    /**
     * Member ids from the arguments. They give a new room its title count and MessageSender its
     * member list.
     */
    private var userList = ArrayList<String>()

    /**
     * One parser is reused for every message, notice and result JSON in this fragment.
     */
    private val gson = Gson()
    private val openApiRepository = OpenApiRepository()
    /**
     * The same object is handed to the adapter, so changing its type affects every row drawn after
     * the next notify.
     */
    private val weatherTheme = ChattingWeatherTheme()
    /**
     * Stops a second page load while one is running. onScrolled fires many times while the list
     * sits at the top.
     */
    private var isLoading = false
    /**
     * Set once a page comes back shorter than PAGE_SIZE and never cleared, so no more older pages
     * are requested.
     */
    private var isLastPage = false
    /**
     * The text the adapter highlights and the searches look for. It is empty outside search mode.
     */
    private var searchText = ""
    /**
     * Read by the title bar's search button, which flips it.
     */
    private var isSearchMode = false

    /**
     * Kept so the room's title bar can go back into the action bar after search mode and after
     * pages shown over the room.
     */
    private var titleBinding: ItemChattingTitleLayoutBinding? = null
    private var searchBinding: ChattingSearchLayoutBinding? = null
    /**
     * Created on first use and then reused. The attach popup, by contrast, is built again each
     * time it opens.
     */
    private var emoticonPopupWindow: ChattingEmoticonPopupWindow? = null
    private var attachPopupWindow: PopupWindow? = null
    /**
     * Kept so onDestroy can unregister the exact instance it registered.
     */
    private var downloadReceiver: ChattingFragmentDownloadReceiver? = null
    /**
     * The emoticon chosen in the panel and awaiting send. onClickSend sends it before the text and
     * then clears it.
     */
    private var selectedEmoticon: Pair<EmoticonCategory, Emoticon>? = null
    /** Where the camera was asked to write its shot. */
    private var cameraFile: File? = null

    /**
     * Settings, Files and Report are pages added over the room that clear the action bar's custom view for their
     * own titles; when one is popped and the room is the top page again, its title bar goes back.
     */
    private val titleRestorer = FragmentManager.OnBackStackChangedListener {
        // The room counts as back on top only when it is the last fragment in the parent manager
        // with this container id. The === check means another fragment in the same container does
        // not bring this title back.
        if (isAdded && parentFragmentManager.fragments.lastOrNull { it.id == id } === this) showTitle()
    }

    companion object {
        private const val TAG = "ChattingFragment"
        private const val ARGS_CHANNELID = "channelid"
        private const val ARGS_CHANNEL_NAME = "channelName"
        private const val ARGS_CHANNEL_TYPE = "channelType"
        private const val ARGS_MEMBER_CNT = "memberCnt"
        private const val ARGS_USER_LIST = "userList"
        /**
         * The number of rows per database page. A shorter page marks the end of the history.
         */
        private const val PAGE_SIZE = 50
        /**
         * Its result goes to the same handler as the detail screen's result.
         */
        private const val REQ_CODE_USER_INFO = 101

        /**
         * Id of the room on screen, or null when none is open. PrivateMssageProcess skips the
         * notification for it and MainActivity does not reopen it.
         */
        @JvmStatic
        var openedChannelid: String? = null

        /**
         * The room for a channel row. A new room (empty channelid) keeps the member list, which
         * MessageSender needs to make the channel with the first message, and gets a temporary id
         * (Define.TMP_PREFIX), by which MessageSender knows to make it.
         */
        @JvmStatic
        fun newInstance(channelDetail: ChannelDetail): ChattingFragment {
            val fragment = ChattingFragment()
            val args = Bundle()
            // Example: an empty channelid with currentTimeMillis 12345 gives Define.TMP_PREFIX
            // followed by "12345". onCreateView then sees the prefix and does not call
            // initChannel.
            args.putString(ARGS_CHANNELID, channelDetail.channelid.ifEmpty { Define.TMP_PREFIX + System.currentTimeMillis() })
            args.putString(ARGS_CHANNEL_NAME, channelDetail.channelName ?: "")
            args.putString(ARGS_CHANNEL_TYPE, channelDetail.channelType)
            args.putInt(ARGS_MEMBER_CNT, channelDetail.memberCnt)
            // May be null. onCreateView then falls back to an empty list.
            args.putStringArrayList(ARGS_USER_LIST, channelDetail.userList)
            fragment.arguments = args
            return fragment
        }

        // ---- ChattingClickListener (fragment, clicked view) ----

        /** Touching the list closes the keyboard and both panels. */
        @JvmStatic
        fun onInitUiTouch(fragment: ChattingFragment, v: View) {
            fragment.hideKeyboard()
            fragment.hidePanels()
        }

        /** Notice cancel: asks before the notice is taken down. */
        @JvmStatic
        fun handleInitUiClick(fragment: ChattingFragment, v: View) {
            fragment.confirmNoticeCancel()
        }

        /** Tapping the input box closes the emoticon and attach panels. */
        @JvmStatic
        fun onInitUiClick(fragment: ChattingFragment, v: View) {
            fragment.hidePanels()
        }

        /** Closes the emoticon preview and drops the selection. */
        @JvmStatic
        fun onShowEmoticonPreviewClick(fragment: ChattingFragment, v: View) {
            fragment.clearSelectedEmoticon()
        }

        /** The search arrows: up finds the previous match, down the next one. */
        @JvmStatic
        fun onSearchClick(fragment: ChattingFragment, v: View) {
            // Any view other than searchDownButton counts as the up arrow.
            if (v.id == R.id.searchDownButton) fragment.searchDown() else fragment.searchUp()
        }

        /** Attach panel, camera button. */
        @JvmStatic
        fun showAttachPopupWindow2(fragment: ChattingFragment, v: View) {
            // Each attach button closes the popup before its picker starts. dismissAttachPopup
            // also drops the reference, so the next open builds a fresh popup.
            fragment.dismissAttachPopup()
            fragment.pickAttachment(Define.REQUEST_CODE_CAMERA)
        }

        /** Attach panel, photo button. */
        @JvmStatic
        fun onShowAttachPopupClick(fragment: ChattingFragment, v: View) {
            fragment.dismissAttachPopup()
            fragment.pickAttachment(Define.REQUEST_CODE_IMAGE_PICK)
        }

        /** Attach panel, video button. */
        @JvmStatic
        fun onShowAttachPopupTap(fragment: ChattingFragment, v: View) {
            fragment.dismissAttachPopup()
            fragment.pickAttachment(Define.REQUEST_CODE_VIDEO_PICK)
        }

        /** Attach panel, file button. */
        @JvmStatic
        fun invokeShowAttachPopupWindow(fragment: ChattingFragment, v: View) {
            fragment.dismissAttachPopup()
            fragment.pickAttachment(Define.REQUEST_CODE_FILE_PICK)
        }

        /** Title bar menu button: the room's detail screen. */
        @JvmStatic
        fun onSetTitleClick(fragment: ChattingFragment, v: View) {
            fragment.goChattingDetail()
        }

        /** Title bar search button: switches the bar into search mode. */
        @JvmStatic
        fun handleSetTitleClick(fragment: ChattingFragment, v: View) {
            // Works as a toggle: a second tap on the search button leaves search mode.
            fragment.setSearchMode(!fragment.isSearchMode)
        }

        // ---- ChattingDialogClickListener and BlockActionCallback (fragment, dialog, which) ----

        @JvmStatic
        fun handleDeleteMessageToAllDialog(fragment: ChattingFragment, dialog: DialogInterface?, which: Int) {
            fragment.deleteMessageToAll()
        }

        /** Positive button of the notice cancel question. */
        @JvmStatic
        fun handleInitUiDialog(fragment: ChattingFragment, dialog: DialogInterface?, which: Int) {
            fragment.cancelNotice()
        }

        @JvmStatic
        fun deleteMessageOnlyToMe2(fragment: ChattingFragment, dialog: DialogInterface?, which: Int) {
            fragment.deleteMessageOnlyToMe()
        }

        /** Item list of the delete question: 0 deletes for me, 1 for everyone. */
        @JvmStatic
        fun handleDeleteMessageDialog(fragment: ChattingFragment, dialog: DialogInterface?, which: Int) {
            // Any other index does nothing.
            when (which) {
                0 -> fragment.deleteMessageOnlyToMe()
                1 -> fragment.confirmDeleteMessageToAll()
            }
        }

        @JvmStatic
        fun handleExitChannelClick(fragment: ChattingFragment, dialog: DialogInterface?, which: Int) {
            fragment.exitChannel()
        }

        /** Positive button of the file download question runs the deferred download. */
        @JvmStatic
        fun handleFileDownloadConfirm(action: Function0<*>, dialog: DialogInterface?, which: Int) {
            // action is the closure given to showFileDownloadConfirm. It runs on the main thread
            // inside the dialog's click.
            action.invoke()
        }

        /** The counseling category was confirmed: (category id, category name). */
        @JvmStatic
        fun onClickCounselConfirmed(fragment: ChattingFragment, category: Pair<*, *>, dialog: DialogInterface?, which: Int) {
            // A null half becomes an empty string, not the text "null".
            fragment.sendCounselingMessage(category.first?.toString() ?: "", category.second?.toString() ?: "")
        }

        // ---- ChattingRxDelegate / ChattingDownloadTask ----

        /** repeatUntil condition of the download polling: the flag is true while it may run. */
        @JvmStatic
        fun isDownloadCancelled(running: AtomicBoolean): Boolean = !running.get()

        /** onErrorReturn of a search: no match. */
        @JvmStatic
        fun recoverSearchUpError(fragment: ChattingFragment, e: Throwable): Any {
            // Returns -1, which showSearchResult treats as no match and reports with a toast.
            Log.e(TAG, "search failed", e)
            return -1
        }

        /** onErrorReturn of a page load: an empty page. */
        @JvmStatic
        fun recoverLoadMessageError(fragment: ChattingFragment, e: Throwable): Any {
            // An empty list reaches loadMessage like any page. Since 0 is below PAGE_SIZE,
            // isLastPage is set and no older page is requested after a failure.
            Log.e(TAG, "failed to load messages", e)
            return ArrayList<ChannelMessageDetail>()
        }

        /**
         * One poll of a DownloadManager download: the percent done. Clears the flag once the
         * download reports success, which ends the polling.
         */
        @SuppressLint("Range")
        @JvmStatic
        fun startDownloadTask(downloadId: Long, downloadManager: DownloadManager, running: AtomicBoolean): Any {
            // Queries only this download's row. finally closes the cursor on every path, including
            // the early return.
            val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
            try {
                // If DownloadManager has no row for the id, the flag is cleared so repeatUntil
                // stops polling.
                if (!cursor.moveToFirst()) {
                    running.set(false)
                    return 0
                }
                val bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                // A failed download ends the polling too, not only a successful one.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    running.set(false)
                }
                // Example: 512 of 2048 bytes gives 25. An unknown total (-1) or a total of 0 gives
                // 0. downloadFile's subscriber ignores this value.
                return if (bytesTotal > 0) (bytesDownloaded.toDouble() / bytesTotal * 100).toInt() else 0
            } finally {
                cursor.close()
            }
        }

        // ---- Rx bridges: each runs the lambda its dispatcher was built with on the value ----

        // ChattingRxAdapter.apply
        @JvmStatic fun convertResendMessage(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        /**
         * Every bridge in these groups only calls target with the value. The name just marks which
         * dispatcher slot uses it. The Boolean ones cast the result, which throws
         * ClassCastException if target returns anything else.
         */
        @JvmStatic fun convertDownloadedVideo(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun invokeGetWeather(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun convertSetLikeResponse(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun invokeSetLike(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun onLikeResult(target: (Any?) -> Any?, value: Any?): Any? = target(value)

        // ChattingRxAdapter.accept
        @JvmStatic fun handleSpringCellResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleResendMessageResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun onActivityResultCallback(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleActivityResultA(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleActivityResultDone(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleDeleteMessageResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleActivityResultB(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun onSearchUpResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun invokeInitChannel(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleInitChannelResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runInitChannel(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleDownloadVideoResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeDownloadVideo(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun onLoadMessageResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleMakeNewChannelResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun invokeBindViewModel(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleBindViewModelA(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleBindViewModelB(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleBindViewModelC(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runBindViewModel(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeBindViewModel(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleWeatherResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleSetLikeRequest(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleSetLikeResult(target: (Any?) -> Any?, value: Any?) { target(value) }

        // ChattingRxConsumer.apply
        @JvmStatic fun mapCamfMessageResponse(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun invokeGetCamfMessageInfo(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun mapSetDislikeResponse(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun mapSetDislikeObservable(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun handleSetDislikeResult(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun mapAddMembersResponse(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun mapSetBookmarkResponse(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun convertReadCountUpdate(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun mapDeleteFeeling(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun convertAddMembersResponse(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun deleteFeeling2(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun countAddedMembers(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun mapEventBusEvent(target: (Any?) -> Any?, value: Any?): Any? = target(value)

        // ChattingRxConsumer.accept
        @JvmStatic fun invokeDownloadFile(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun invokeAddMembersTempChannel(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun invokeGetWeatherCallback(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun invokeGetCamfMessageInfoCallback(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun onCamfMessageInfoResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runDislikeAck(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runDislikeCancel(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun onBookmarkResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeReadCountUpdate(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleDeleteFeelingRequest(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleDeleteFeelingResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleCounselingMessageResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeSendCounselingMessage(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleCounselingMessageError(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runEventBusStep39(target: (Any?) -> Any?, value: Any?) { target(value) }

        // ChattingRxConsumer.test
        @JvmStatic fun filterCamfMessageInfo(target: (Any?) -> Any?, value: Any?): Boolean = target(value) as Boolean
        @JvmStatic fun filterReadCountUpdate(target: (Any?) -> Any?, value: Any?): Boolean = target(value) as Boolean

        // ChattingRxFilter.accept / test
        @JvmStatic fun handleEventBusMessageC(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleEventBusEventG(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleEventBusEventD(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleEventBusUpdate(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun invokeInitEventBus(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleAddMembersVoid(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun testEventBusFilter41(target: (Any?) -> Any?, value: Any?): Boolean = target(value) as Boolean
        @JvmStatic fun filterEventBusMessageA(target: (Any?) -> Any?, value: Any?): Boolean = target(value) as Boolean

        // ChattingRxHandler.accept / test
        @JvmStatic fun handleEventBusMessageB(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleEventBusMessageD(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runEventBusStep36(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeEventBus(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runEventBusStep38(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleAddMembersDone(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runNoticeSend(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeSendNoticeMessage(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runNoticeCancel(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleNoticeCancelResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun invokeSetEnableInputBox(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun handleEnableInputBoxResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runDeleteMessageChange(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun testEventBusStep32(target: (Any?) -> Any?, value: Any?): Boolean = target(value) as Boolean
        @JvmStatic fun filterEventBusMessageB(target: (Any?) -> Any?, value: Any?): Boolean = target(value) as Boolean
        @JvmStatic fun testChangeDeleteMessage(target: (Any?) -> Any?, value: Any?): Boolean = target(value) as Boolean
        @JvmStatic fun testDeleteMessage(target: (Any?) -> Any?, value: Any?): Boolean = target(value) as Boolean
        // Static bridges for ChattingRxFilter and ChattingRxHandler (message sender, download receiver, initChannel).
        @JvmStatic fun mapCompleteToInteger(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun mapFailedToInteger(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun mapDownloadStatus(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun mapCompleteToBoolean(target: (Any?) -> Any?, value: Any?): Boolean = target(value) as Boolean
        @JvmStatic fun consumeMakeTemporary(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeCompleteSend(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeFailedSend(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun onDownloadStatus(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun onDownloadError(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runLambdaZero(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun runLambdaOne(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun forwardValueA(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun forwardValueB(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun forwardValueC(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun forwardValueD(target: (Any?) -> Any?, value: Any?) { target(value) }
    }

    // ------------------------------------------------------------------ lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated first, because everything called below reaches its views through dataBinding.
        dataBinding = ChattingFragmentBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the view model survives a re-created view but not the
        // fragment itself.
        viewModel = ViewModelProvider(this).get(ChattingViewModel::class.java)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.fragment = this
        dataBinding.vm = viewModel

        // Throws when the fragment was made without arguments, which newInstance always supplies.
        val args = requireArguments()
        channelid = args.getString(ARGS_CHANNELID) ?: ""
        channelName = args.getString(ARGS_CHANNEL_NAME) ?: ""
        channelType = args.getString(ARGS_CHANNEL_TYPE) ?: "D"
        userList = args.getStringArrayList(ARGS_USER_LIST) ?: ArrayList()
        // A room built from the arguments serves until initChannel reads the stored one. The title
        // bar and MessageSender need a channel before that.
        channel = Channel(channelid, channelName, channelType, memberCnt = args.getInt(ARGS_MEMBER_CNT))
        channelDao = NextokDatabase.getInstance(requireContext()).channelDao()
        // Set before onResume, so the room already counts as open while its first load runs.
        openedChannelid = channelid

        // The order matters. initUI creates the adapter that bindViewModel and the EventBus
        // subscribers reach through applyWeatherTheme and notify calls. initMessageSender runs
        // before initChannel, because readAll sends its receipt through messageSender and a null
        // sender would skip it.
        initUI()
        bindViewModel()
        initMessageSender()
        initEventBus()
        registerDownloadReceiver()
        // Hides the bottom navigation while the room is open. onDestroy posts true to bring it
        // back.
        EventBus.post("BOTTOM_NAV_SHOW", false)
        // Removed again in onDestroyView, so the listener never calls showTitle for a view that no
        // longer exists.
        parentFragmentManager.addOnBackStackChangedListener(titleRestorer)

        // A temporary id has nothing in the database yet. Only the title is set, from the
        // arguments, with userList.size as the member count.
        if (!channelid.startsWith(Define.TMP_PREFIX)) initChannel() else setTitle(channelName, userList.size)

        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Another room shown in the meantime may have overwritten openedChannelid, so returning
        // here claims it back.
        openedChannelid = channelid
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both popups are shown over dataBinding.root, which goes away with the view.
        emoticonPopupWindow?.dismiss()
        attachPopupWindow?.dismiss()
        // Matches the add in onCreateView.
        parentFragmentManager.removeOnBackStackChangedListener(titleRestorer)
        (activity as? MainActivity)?.supportActionBar?.customView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only if it still names this room. If a room opened later holds its own id, that
        // id is kept.
        if (openedChannelid == channelid) openedChannelid = null
        // Ends the database, network, EventBus and polling subscriptions together.
        compositeDisposable.dispose()
        // These are also inside compositeDisposable. Disposing a Disposable twice has no further
        // effect.
        downloadDisposable.values.forEach { it.dispose() }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That error is swallowed here.
        try {
            downloadReceiver?.let { context?.unregisterReceiver(it) }
        } catch (e: Throwable) {
        }
        // Pairs with the post in onCreateView.
        EventBus.post("BOTTOM_NAV_SHOW", true)
    }

    // ------------------------------------------------------------------ set-up

    private fun initUI() {
        // Gets messages and the shared weather theme, and is the target of the notify calls made
        // throughout this class.
        adapter = ChattingListAdpater(messages, weatherTheme)
        adapter.setOnListItemClickListener(InitUiItemClickListener(gson, this))

        val layoutManager = LinearLayoutManager(requireContext())
        // Fills the list from the bottom, so a room with few rows shows them just above the input
        // bar.
        layoutManager.stackFromEnd = true
        dataBinding.recyclerView.layoutManager = layoutManager
        dataBinding.recyclerView.adapter = adapter
        dataBinding.recyclerView.setOnClickListener(ChattingClickListener(this, 0))
        dataBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // dy < 0 means scrolling up. A layout pass reports dy 0, so showing the first page at
            // the bottom does not trigger an older page by itself.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reaching the top row loads the page before the oldest message shown.
                if (layoutManager.findFirstVisibleItemPosition() == 0 && dy < 0) loadMoreMessage()
                // The go-to-bottom button shows while the newest row is off screen.
                val last = layoutManager.findLastVisibleItemPosition()
                // Example: with 100 rows, messages.size - 3 is 97. A last visible row of 96 shows
                // the button, while 97 or later hides it.
                dataBinding.bottomButton.visibility =
                    if (last != RecyclerView.NO_POSITION && last < messages.size - 3) View.VISIBLE else View.GONE
            }
        })

        dataBinding.noticeCancelLayout.setOnClickListener(ChattingClickListener(this, 1))
        dataBinding.messageEditText.setOnClickListener(ChattingClickListener(this, 2))
        dataBinding.searchUpButton.setOnClickListener(ChattingClickListener(this, 4))
        // Both arrows share one listener code. The direction is told apart by the view's id, as
        // onSearchClick does.
        dataBinding.searchDownButton.setOnClickListener(ChattingClickListener(this, 4))
        // Hidden at the start. Search mode, a closed room and scrolling up show them later.
        dataBinding.searchBottomLayout.visibility = View.GONE
        dataBinding.disableLayout.visibility = View.GONE
        dataBinding.bottomButton.visibility = View.GONE

        initTitle()
    }

    private fun initTitle() {
        // Inflated without a parent because it goes into the action bar, not into this fragment's
        // layout.
        val binding = ItemChattingTitleLayoutBinding.inflate(layoutInflater, null, false)
        binding.menuButton.setOnClickListener(ChattingClickListener(this, 9))
        binding.searchButton.setOnClickListener(ChattingClickListener(this, 10))
        titleBinding = binding
        // The title stays empty until setTitle runs from onCreateView or initChannel.
        showTitle()
    }

    /** Puts the room's title bar into the action bar: at the start, and when the room is on top again after a page over it. */
    private fun showTitle() {
        (activity as? MainActivity)?.supportActionBar?.apply {
            setDisplayShowCustomEnabled(true)
            // The default title is turned off, so only the custom view shows.
            setDisplayShowTitleEnabled(false)
            customView = titleBinding?.root
        }
    }

    /** A room without a name (a 1:1 room that the other member made) is named after its other members. */
    private fun setTitle(name: String, memberCnt: Int) {
        // Example: an unnamed room with the current user and users u1 and u2 shows both of them,
        // each turned into text by ChannelNameTransform and joined by ",". Until initChannel fills
        // channelUsers this gives an empty title, which is why it is set again once the users
        // arrive.
        titleBinding?.titleTextView?.text = name.ifEmpty {
            channelUsers.filter { it.userid != MyLoginInfo.userid }.map { User(it.userid, it.username) }
                .joinToString(",", transform = ChannelNameTransform)
        }
        // Example: 3 shows "3", while 2 or fewer show nothing, so a one-to-one room has no count.
        titleBinding?.memberCntTextView?.text = if (memberCnt > 2) memberCnt.toString() else ""
    }

    /** Shows the notice bar, the attach/emoticon panels and the counsel button from the view model. */
    private fun bindViewModel() {
        // Each flag from the view model drives one view. The error handlers are empty, so a
        // failing stream just stops updating its view.
        compositeDisposable.add(viewModel.noticeExpanded.observeOn(AndroidSchedulers.mainThread()).subscribe({ expanded ->
            dataBinding.noticeTextView.maxLines = if (expanded) 10 else 1
            // The cancel row shows only while the notice is expanded and was set by the current
            // user. The divider copies its visibility.
            dataBinding.noticeCancelLayout.visibility = if (expanded && isNoticeOwner()) View.VISIBLE else View.GONE
            dataBinding.noticeCancelDividerView.visibility = dataBinding.noticeCancelLayout.visibility
        }, {}))
        compositeDisposable.add(viewModel.showAttachFlag.observeOn(AndroidSchedulers.mainThread()).subscribe({
            // When the popup is closed by an outside touch, its dismiss listener sets the flag
            // back (see showAttachPopupWindow). That lets a later toggle open it again.
            if (it) showAttachPopupWindow() else dismissAttachPopup()
        }, {}))
        compositeDisposable.add(viewModel.showEmoticonFlag.observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Dismissing leaves the popup object in place, so the next true shows the same window.
            if (it) showEmoticonPopupWindow() else emoticonPopupWindow?.dismiss()
        }, {}))
        compositeDisposable.add(viewModel.counselEnabled.observeOn(AndroidSchedulers.mainThread()).subscribe({
            dataBinding.counselingButton.visibility = if (it) View.VISIBLE else View.GONE
        }, {}))
        compositeDisposable.add(viewModel.counselStarted.observeOn(AndroidSchedulers.mainThread()).subscribe({
            dataBinding.counselingButton.isSelected = it
        }, {}))
    }

    private fun initMessageSender() {
        // Without a logged-in user no sender is made, and every later send is skipped.
        val me = MyLoginInfo.user ?: return
        // With no ids from the arguments, the member list handed to MessageSender is just the
        // current user.
        val users = if (userList.isEmpty()) arrayListOf(me.userid) else userList
        messageSender = MessageSender(requireContext(), channelid, channelName, channelType, users, me).also {
            // The listener feeds sent, failed and newly created-room results back into this
            // fragment.
            it.onMessageSendListener = ChattingSendListener(this)
        }
    }

    /**
     * Reads the channel, its members and the newest page of messages. Called again by
     * ChattingSendListener once a new room has been made on the server.
     */
    fun initChannel() {
        val dao = channelDao ?: return
        // Set again on each call, so a call made after the room exists on the server publishes the
        // current channelid.
        openedChannelid = channelid
        compositeDisposable.add(
            dao.selectChannelInfo(channelid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ch ->
                    channel = ch
                    // A null stored name keeps the name from the arguments.
                    channelName = ch.channelName ?: channelName
                    setTitle(channelName, ch.memberCnt)
                    setNotice(ch.noticeMessage)
                    // Reset before the check, so a room without weather change shows the plain
                    // theme even if an earlier call set rain or snow.
                    weatherTheme.type = ChattingWeatherTheme.Type.NORMAL
                    if (ch.weatherChangeYn == "Y") getWeather() else applyWeatherTheme()
                    // Counseling is offered in one-to-one rooms.
                    if (ch.channelType == ChannelType.DUAL) viewModel.enableCounsel() else viewModel.disableCounsel()
                    // counselingStartMessageId above 0 means a counsel is running, and the counsel
                    // button shows as selected.
                    if (ch.counselingStartMessageId > 0) viewModel.startCounsel() else viewModel.stopCounsel()
                    adapter.character = ch.character
                    // The input box stays enabled while this user has not left (exitYn "N") or the
                    // room still has more than one member. Example: exitYn "Y" with memberCnt 1
                    // disables it, while exitYn "Y" with memberCnt 3 keeps it.
                    setEnableInputBox(ch.exitYn == "N" || ch.memberCnt > 1)
                }, { Log.e(TAG, "failed to load channel", it) })
        )
        compositeDisposable.add(
            dao.selectChannelUserList(channelid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    channelUsers.clear()
                    channelUsers.addAll(it)
                    // Set again because an unnamed room's title is built from these users.
                    setTitle(channelName, channel.memberCnt)
                }, {})
        )
        // Runs alongside the channel read, not after it. The rows do not depend on the channel
        // row.
        loadMessage(null)
        // Marks the room read up to its newest stored message.
        readAll()
    }

    /** Marks every message of the room read by sending a control message up to the newest one. */
    private fun readAll() {
        val dao = channelDao ?: return
        compositeDisposable.add(
            dao.selectChannelMessageDetail(channelid, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    val last = list.firstOrNull() ?: return@subscribe
                    // A row with an id of 0 or below has no server message yet (see the delete
                    // dialog), so no receipt is sent for it.
                    if (last.messageid <= 0) return@subscribe
                    // makeControlMessage returns a (type, body) pair, and send takes the two
                    // halves in that order, as every send here does.
                    val control = MessageMaker.INSTANCE.makeControlMessage(last.messageid)
                    messageSender?.send(control.first, control.second)
                }, {})
        )
    }

    /**
     * The bus is one app-wide PublishSubject, so each subscription here filters down to this room.
     * Posts made before subscribing are not replayed.
     */
    private fun initEventBus() {
        // A message for this room from the long polling
        compositeDisposable.add(
            EventBus.observe("ADD_CHAT_MESSAGE")
                .filter(ChannelMessageFilter)
                .map { it.value as ChannelMessage }
                .filter { it.channelid == channelid && MessageType.isChattingMessage(it.messageType) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ msg ->
                    addMessage(toDetail(msg, 0))
                    // The room is on screen, so each incoming message is marked read at once.
                    readAll()
                }, { Log.e(TAG, "failed to add message", it) })
        )
        // Someone read up to a message: unread counts drop
        compositeDisposable.add(
            EventBus.subscribe<ChannelMessage>("UPDATE_LAST_READ_MESSAGE")
                .filter { it.channelid == channelid }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateReadCount(it) }, {})
        )
        // A message was deleted for everyone: (channelid, messageid)
        compositeDisposable.add(
            EventBus.observe("CHANGE_DELETE_CHAT_MESSAGE")
                .filter(PairDataFilter)
                .map { it.value as Pair<*, *> }
                .filter { it.first == channelid }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.changeDeleteMessage((it.second as? Long) ?: return@subscribe) }, {})
        )
        // The value is a (channelid, name) pair. A name that is not a String keeps the current
        // one.
        compositeDisposable.add(
            EventBus.observe("UPDATE_CHANNEL_NAME")
                .filter(PairDataFilter)
                .map { it.value as Pair<*, *> }
                .filter { it.first == channelid }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    channelName = it.second as? String ?: channelName
                    channel.channelName = channelName
                    setTitle(channelName, channel.memberCnt)
                }, {})
        )
        // Carries a (messageid, flag) pair. updateFeeling turns off the dislike when the like
        // becomes "Y".
        compositeDisposable.add(
            EventBus.observe("UPDATE_LIKE")
                .filter(PairDataFilter)
                .map(LongStringPairExtractor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateFeeling(it.first, like = it.second) }, {})
        )
        // The dislike counterpart of the subscription above.
        compositeDisposable.add(
            EventBus.observe("UPDATE_DISLIKE")
                .filter(PairDataFilter)
                .map(LongStringPairExtractor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateFeeling(it.first, dislike = it.second) }, {})
        )
        // Carries a (messageid, count) pair. A message not loaded into the list is skipped.
        compositeDisposable.add(
            EventBus.observe("UPDATE_COMMENT_COUNT")
                .filter(PairDataFilter)
                .map(LongIntPairExtractor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    val idx = messages.indexOfFirst { it.messageid == pair.first }
                    if (idx > -1) {
                        messages[idx].commentCount = pair.second
                        adapter.notifyItemChanged(idx)
                    }
                }, {})
        )
        // A file of a message is now local (e.g. downloaded in the gallery): reread the row
        compositeDisposable.add(
            EventBus.observe("RELOAD_MESSAGE")
                .filter(LongDataFilter)
                .map { it.value as Long }
                .observeOn(Schedulers.io())
                .flatMapSingle { id -> channelDao!!.getChannelMessageDetail(channelid, id) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ detail ->
                    val idx = messages.indexOfFirst { it.messageid == detail.messageid }
                    if (idx > -1) {
                        // Only the message JSON is copied into the row. The adapter then reloads
                        // that row.
                        messages[idx].message = detail.message
                        adapter.reloadMessage(detail.messageid)
                    }
                }, {})
        )
        // The event name is matched as an exact string, so it must stay spelled as the poster
        // spells it.
        compositeDisposable.add(
            EventBus.observe("RELOAD_PROFLIE")
                .filter(UserDataFilter)
                .map(UserExtractor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.reloadProfile(it.userid, it.profile ?: "") }, {})
        )
        // This room was left (here or on another device): say so and close the room
        compositeDisposable.add(
            EventBus.subscribe<String>("EXIT_CHANNEL")
                .filter { it == channelid }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // OK pops the top entry of the activity's back stack, which closes the room
                    // when it is on top.
                    AlertUtil.getNormAlert(
                        context, getString(R.string.msg_channel_exit), getString(R.string.ok),
                        DialogInterface.OnClickListener { _, _ -> (activity as? MainActivity)?.supportFragmentManager?.popBackStack() }
                    ).show()
                }, {})
        )
    }

    private fun registerDownloadReceiver() {
        val receiver = ChattingFragmentDownloadReceiver(this)
        downloadReceiver = receiver
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // From API 33 the receiver is registered through ContextCompat with an explicit exported
        // flag. Older versions use the plain call.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(requireContext(), receiver, filter, ContextCompat.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(receiver, filter)
        }
    }

    // ------------------------------------------------------------------ messages

    /**
     * Loads the page older than [before] (a regdate), or the newest page when it is null, and puts
     * it in front of the rows shown.
     */
    private fun loadMessage(before: Long?) {
        val dao = channelDao ?: return
        // A second call while a page is loading is dropped, not queued.
        if (isLoading) return
        isLoading = true
        // With no before, the newest PAGE_SIZE rows are read; otherwise PAGE_SIZE rows older than
        // before. The rows come newest first, and the page is reversed so the oldest comes first
        // and builds its emoticon spans on the io thread.
        val source: Single<List<ChannelMessageDetail>> =
            if (before == null) dao.selectChannelMessageDetail(channelid, PAGE_SIZE)
            else dao.selectChannelMessageDetail(channelid, before, PAGE_SIZE)
        compositeDisposable.add(
            source.subscribeOn(Schedulers.io())
                .map { page -> page.reversed().onEach { prepareDetail(it) } }
                .onErrorReturn { e -> recoverLoadMessageError(this, e) as List<ChannelMessageDetail> }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    isLoading = false
                    // Example: 50 rows back keeps paging, while 37 rows marks the last page and
                    // loadMoreMessage stops asking.
                    if (page.size < PAGE_SIZE) isLastPage = true
                    synchronized(messages) {
                        // The newest page replaces everything, also on a second initChannel, and
                        // jumps to the bottom. An older page goes in front, shifting every
                        // existing position by page.size.
                        if (before == null) {
                            messages.clear()
                            messages.addAll(page)
                            adapter.notifyDataSetChanged()
                            scrollToBottom()
                        } else {
                            messages.addAll(0, page)
                            adapter.notifyItemRangeInserted(0, page.size)
                        }
                    }
                }, {
                    // Reached only by errors after the page is mapped, such as one raised in the
                    // subscriber. Page load errors already become an empty page above.
                    isLoading = false
                })
        )
    }

    private fun loadMoreMessage() {
        if (isLastPage || isLoading) return
        // Nothing loaded means there is no regdate to page back from.
        val oldest = messages.firstOrNull() ?: return
        loadMessage(oldest.regdate)
    }

    /** Text messages get their emoticon spans once, when they enter the list. */
    private fun prepareDetail(detail: ChannelMessageDetail) {
        // Returns without spans when the fragment has no context.
        val ctx = context ?: return
        val size = ctx.resources.getDimensionPixelSize(R.dimen.small_emoticon_size)
        try {
            // A "001" body holds its text under "message". A "007" body holds another message's
            // JSON as a string under "message", so it is parsed twice. Example:
            // {"message":"{\"message\":\"hi\"}"} gives "hi".
            when (detail.messageType) {
                "001" -> {
                    val text = gson.fromJson(detail.message, LinkedTreeMap::class.java)?.get("message") as? String ?: ""
                    detail.spannableStringBuilder = (EmoticonTextUtil.Companion as EmoticonTextUtil.Companion).replaceEmoticon(ctx, text, size)
                }
                "007" -> {
                    val inner = gson.fromJson(detail.message, LinkedTreeMap::class.java)?.get("message") as? String ?: return
                    val text = gson.fromJson(inner, LinkedTreeMap::class.java)?.get("message") as? String ?: return
                    detail.spannableStringBuilder = (EmoticonTextUtil.Companion as EmoticonTextUtil.Companion).replaceEmoticon(ctx, text, size)
                }
            }
        } catch (e: Exception) {
            // Bad JSON leaves spannableStringBuilder null and is only logged.
            Log.e(TAG, "bad message json ${detail.messageid}", e)
        }
    }

    private fun toDetail(msg: ChannelMessage, unread: Int): ChannelMessageDetail {
        // A sender not yet in channelUsers gets a null profile.
        val profile = channelUsers.firstOrNull { it.userid == msg.senderid }?.profile
        return ChannelMessageDetail(
            msg.channelid, msg.messageid, msg.senderid, msg.sendername, msg.messageType, msg.message,
            msg.messageStatus, msg.regdate, unread, profile, msg.like, msg.dislike, msg.commentCount, msg.deleteYn
        ).also { prepareDetail(it) }
    }

    /**
     * Puts a message into the list at its regdate position (the newest go last) and follows it to
     * the bottom when it is the newest. A row with the same message id is replaced.
     */
    fun addMessage(detail: ChannelMessageDetail) {
        // Skipped when the row already has spans, as rows from toDetail do.
        if (detail.spannableStringBuilder == null) prepareDetail(detail)
        synchronized(messages) {
            // A second arrival with the same id replaces the row where it stands.
            val existing = messages.indexOfFirst { it.messageid == detail.messageid }
            if (existing > -1) {
                messages[existing] = detail
                adapter.notifyItemChanged(existing)
                return
            }
            // Starts after the last row and steps back over rows that are newer and already have a
            // positive id. Example: regdates [10, 20, 30] and a new 25 give index 2, so the list
            // becomes [10, 20, 25, 30]. A row with an id of 0 or below stops the walk, so a newer
            // message lands after an unsent one.
            var idx = messages.size
            while (idx > 0 && messages[idx - 1].regdate > detail.regdate && messages[idx - 1].messageid > 0) idx--
            messages.add(idx, detail)
            adapter.notifyItemInserted(idx)
            // Only a row that ended up last scrolls the list. An older message placed in the
            // middle leaves the view where it is.
            if (idx == messages.size - 1) scrollToBottom()
        }
        // A notice row also refreshes the notice bar from its JSON.
        if (detail.messageType == "007") setNotice(detail.message)
    }

    /**
     * A read receipt (control message "010"): etcInfo holds the reader's previous and new last read
     * ids; every message in between has one reader less.
     */
    fun updateReadCount(msg: ChannelMessage) {
        // MessageSender reports its own read receipts on an io thread; the list changes on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) { activity?.runOnUiThread { updateReadCount(msg) }; return }
        // A pair of (previous last read id, new last read id). ReadCountPairFilter rejects ranges
        // that are not usable.
        val range = ReadCountPairMapper(msg)
        if (!ReadCountPairFilter(range)) return
        // The current user's own receipt for another room changes nothing here.
        if (msg.senderid == MyLoginInfo.userid && msg.channelid != channelid) return
        synchronized(messages) {
            // Example: previous 100 and new 105 lower rows 101 to 105 by one. Row 100 and rows
            // already at 0 stay as they are.
            messages.forEachIndexed { i, m ->
                if (m.messageid > range.first && m.messageid <= range.second && m.unreadCount > 0) {
                    m.unreadCount -= 1
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    /** A delete message ("014") names the message it deletes for everyone. */
    fun updateDeleteMessage(msg: ChannelMessage) {
        // The deleted id is a string under "message". Example: {"message":"42"} targets message
        // 42, and a non-number returns without change.
        val target = (gson.fromJson(msg.message, LinkedTreeMap::class.java)?.get("message") as? String)?.toLongOrNull() ?: return
        val dao = channelDao ?: return
        // The database is changed first. ChangeDeleteMessagePredicate decides from the result
        // whether the row is redrawn.
        compositeDisposable.add(
            dao.changeDeleteChannelMessage(target)
                .subscribeOn(Schedulers.io())
                .filter(ChangeDeleteMessagePredicate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.changeDeleteMessage(target) }, {})
        )
    }

    private fun updateFeeling(messageid: Long, like: String? = null, dislike: String? = null) {
        val idx = messages.indexOfFirst { it.messageid == messageid }
        // A message not in the loaded list is ignored.
        if (idx == -1) return
        val m = messages[idx]
        if (like != null) {
            m.like = like
            // Likes and dislikes exclude each other. Setting one to "Y" clears the other, while
            // setting "N" leaves the other alone.
            if (like == "Y") m.dislike = "N"
        }
        if (dislike != null) {
            m.dislike = dislike
            if (dislike == "Y") m.like = "N"
        }
        adapter.notifyItemChanged(idx)
    }

    private fun scrollToBottom() {
        // An empty list does not scroll, since position -1 would be invalid.
        if (messages.isNotEmpty()) dataBinding.recyclerView.scrollToPosition(messages.size - 1)
    }

    // ------------------------------------------------------------------ sending

    /** Send button: the selected emoticon first, then the text. */
    fun onClickSend() {
        val sender = messageSender ?: return
        // Goes out first, so it is sent even when the text box is blank.
        selectedEmoticon?.let { (category, emoticon) ->
            val m = MessageMaker.INSTANCE.makeEmoticonMessage(category.id, emoticon.id)
            sender.send(m.first, m.second)
            clearSelectedEmoticon()
        }
        val text = dataBinding.messageEditText.text?.toString() ?: ""
        // Text of only spaces is not sent and stays in the box.
        if (text.isBlank()) return
        val m = MessageMaker.INSTANCE.makeTextMessage(text)
        sender.send(m.first, m.second)
        // Cleared only after a text was handed to the sender.
        dataBinding.messageEditText.setText("")
    }

    fun onClickAttach() {
        hideKeyboard()
        // Closes the keyboard first, so the panel does not open under it.
        viewModel.toggleAttach()
    }

    fun onClickEmoticon() {
        hideKeyboard()
        viewModel.toggleEmoticon()
    }

    fun onClickGoBottom() {
        scrollToBottom()
        dataBinding.bottomButton.visibility = View.GONE
    }

    /** Counsel button: ends a running counsel, otherwise picks a category to start one. */
    fun onClickCounsel() {
        // Compared with true so that a null value counts as not started.
        if (viewModel.counselStarted.value == true) {
            val m = MessageMaker.INSTANCE.makeSystemMessage("counsel_end", arrayListOf())
            messageSender?.send(m.first, m.second)
            // The local state ends at once, without waiting for the server.
            viewModel.stopCounsel()
        } else {
            startActivityForResult(Intent(requireContext(), CounselingCategoryActivity::class.java), Define.REQ_CODE_COUNSELING_CATEGORY)
        }
    }

    private fun sendCounselingMessage(categoryId: String, categoryName: String) {
        // The category id and name travel as the system message's arguments, and the counsel
        // button shows as started.
        val m = MessageMaker.INSTANCE.makeSystemMessage("counsel_start", arrayListOf<Any>(categoryId, categoryName))
        messageSender?.send(m.first, m.second)
        viewModel.startCounsel()
    }

    private fun showEmoticonPopupWindow() {
        // Example: a 2400 px high screen gives an 800 px panel, a third of the height.
        val popup = emoticonPopupWindow ?: ChattingEmoticonPopupWindow(
            requireContext(), ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels / 3
        ).also { window ->
            window.onClickEmoticonListener = object : ChattingEmoticonPopupWindow.OnClickEmoticonListener {
                override fun onClick(category: EmoticonCategory, emoticon: Emoticon) {
                    selectedEmoticon = Pair(category, emoticon)
                    viewModel.selectEmoticon(category.id, emoticon.id)
                }
            }
            emoticonPopupWindow = window
        }
        // A toggle while the panel is already showing does nothing here.
        if (!popup.isShowing) popup.showAtLocation(dataBinding.root, Gravity.BOTTOM, 0, 0)
    }

    private fun clearSelectedEmoticon() {
        selectedEmoticon = null
        viewModel.deselectEmoticon()
    }

    private fun showAttachPopupWindow() {
        // Prevents a second popup over the first.
        if (attachPopupWindow?.isShowing == true) return
        val binding = ChattingAttachLayoutBinding.inflate(layoutInflater, null, false)
        binding.cameraButton.setOnClickListener(ChattingClickListener(this, 5))
        binding.photoButton.setOnClickListener(ChattingClickListener(this, 6))
        binding.videoButton.setOnClickListener(ChattingClickListener(this, 7))
        binding.fileButton.setOnClickListener(ChattingClickListener(this, 8))
        val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // An outside touch closes it, and the dismiss listener sets the view model flag back to
        // hidden.
        popup.isOutsideTouchable = true
        popup.setOnDismissListener { viewModel.hideAttach() }
        attachPopupWindow = popup
        // Placed above the input bar: the offset from the bottom is that bar's height.
        popup.showAtLocation(dataBinding.root, Gravity.BOTTOM, 0, dataBinding.linearLayout.height)
    }

    private fun dismissAttachPopup() {
        attachPopupWindow?.dismiss()
        // Dropping the reference makes the next open build a new popup.
        attachPopupWindow = null
    }

    private fun hidePanels() {
        viewModel.hideAttach()
        viewModel.hideEmoticon()
    }

    private fun hideKeyboard() {
        // Returns quietly when the fragment has no context.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(dataBinding.messageEditText.windowToken, 0)
    }

    /** Opens the picker for one kind of attachment; onActivityResult sends what was picked. */
    private fun pickAttachment(requestCode: Int) {
        val intent = when (requestCode) {
            Define.REQUEST_CODE_CAMERA -> {
                // cameraFile remembers the target because a camera given EXTRA_OUTPUT may return
                // no data in its result.
                val file = File(FileUtil.getPictureDirectory(requireContext()), "${Define.TMP_PREFIX}${System.currentTimeMillis()}.jpg")
                cameraFile = file
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws.
                val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file)
                Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            Define.REQUEST_CODE_IMAGE_PICK -> Intent(requireContext(), ImagePickerActivity::class.java)
            // a MediaStore video, whose thumbnail VideoUtil reads by its id
            Define.REQUEST_CODE_VIDEO_PICK -> Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            else -> Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        }
        try {
            // When no app handles the intent, a toast is shown instead.
            startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.err_file_app_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or screen leaves without doing anything.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            Define.REQ_CODE_COUNSELING_CATEGORY -> {
                val category = data?.extras?.get("category")?.toString() ?: return
                val names = resources.getStringArray(R.array.counseling_categories)
                val ids = resources.getStringArray(R.array.counseling_category_ids)
                // The id is looked up in counseling_category_ids, and the name comes from the same
                // index of counseling_categories. An unknown id gives index -1, so getOrNull
                // returns null and the id is sent as its own name.
                val name = names.getOrNull(ids.indexOf(category)) ?: category
                // CounselingCategoryActivity has asked before it hands the category back
                sendCounselingMessage(category, name)
            }
            // Results without data are ignored.
            Define.REQ_CODE_CHATTING_DETAIL, REQ_CODE_USER_INFO -> handleDetailResult(data ?: return)
            Define.REQUEST_CODE_IMAGE_PICK -> {
                // Each picked URI becomes its own image message.
                data?.getParcelableArrayListExtra<Uri>(ImagePickerActivity.EXTRA_URIS)?.forEach { sendPickedImage(it) }
            }
            Define.REQUEST_CODE_CAMERA -> {
                // Without a remembered file nothing is sent.
                val file = cameraFile ?: return
                sendPickedImage(FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file))
            }
            Define.REQUEST_CODE_VIDEO_PICK -> sendPickedVideo(data?.data ?: return)
            Define.REQUEST_CODE_FILE_PICK -> {
                val uri = data?.data ?: return
                sendPickedFile(uri)
            }
        }
    }

    /** Results the detail and profile screens hand back. */
    private fun handleDetailResult(data: Intent) {
        val main = activity as? MainActivity
        when (data.getStringExtra("result")) {
            Define.RESULT_GO_CHATTING -> {
                val userid = data.getStringExtra("userid") ?: return
                GoChattingRoomAction(User(userid = userid))
            }
            Define.RESULT_EXIT_CHANNEL -> confirmExitChannel()
            Define.RESULT_GO_FILE_PAGE -> main?.goNextPage(FileFragment.newInstance(channelid), this)
            Define.RESULT_GO_GALLERY_PAGE -> main?.goNextPage(GalleryFragment.newInstance(channelid), this)
            Define.RESULT_GO_SETTING_PAGE -> main?.goNextPage(ChattingSettingFragment.newInstance(channelid), this)
            Define.RESULT_GO_REPORT_PAGE -> main?.goNextPage(ReportFragment.newInstance(channelid), this)
            // an id of -1: the board's or schedule's header, not one of its items
            Define.RESULT_GO_BOARD_PAGE -> {
                val id = data.getIntExtra("id", -1)
                // Example: id -1 opens BOARD_LIST_URL, while id 7 opens BOARD_VIEW_URL. Both carry
                // the id in the query.
                openWebPage(if (id < 0) Define.BOARD_LIST_URL else Define.BOARD_VIEW_URL, id)
            }
            // Every id, -1 included, opens the schedule's view page.
            Define.RESULT_GO_SCHEDULE_PAGE -> openWebPage(Define.SCHEDULE_VIEW_URL, data.getIntExtra("id", -1))
            Define.RESULT_ADD_CHAT_MEMBER -> {
                // UserAddActivity hands back the picked users under "users"
                val users = data.getParcelableArrayListExtra<User>("users") ?: return
                // A user without a name is named by the id instead.
                addMembers(users.mapTo(ArrayList()) { it.userid }, users.mapTo(ArrayList()) { it.name ?: it.userid })
            }
        }
    }

    /**
     * The room's board or schedule page in the web view screen; like the bookmark page, it carries the session's
     * cookies, joined with "; " and URL-encoded, and the language.
     */
    private fun openWebPage(url: String, id: Int) {
        val cookies = URLEncoder.encode(PrefUtil.getStringSet("cookie")?.joinToString("; ") ?: "", "UTF-8")
        val boardName = URLEncoder.encode(channel.boardName, "UTF-8")
        // Example: channelid c1, id 7 and language "en" give
        // channelid=c1&boardName=…&id=7&cookie=…&lang=en after the url and "?".
        val query = "channelid=$channelid&boardName=$boardName&id=$id&cookie=$cookies&lang=${Locale.getDefault().language}"
        startActivity(Intent(requireContext(), CommonWebviewActivity::class.java).putExtra("url", "$url?$query"))
    }

    /** Copies the picked content into the app's temp folder and sends it as a file message. */
    private fun sendPickedFile(uri: Uri) {
        val ctx = requireContext()
        // Without a name from the provider the file is called file_ plus the time, with no
        // extension.
        sendMade { MessageMaker.INSTANCE.makeFileMessage(copyPicked(ctx, uri, "file_${System.currentTimeMillis()}")) }
    }

    /** Makes a message off the main thread ([make] reads and writes files), then hands it to MessageSender. */
    private fun sendMade(make: () -> Pair<String, String>) {
        // A failure in make is only logged, and nothing is sent.
        compositeDisposable.add(
            Observable.fromCallable { make() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ messageSender?.send(it.first, it.second) }, { Log.e(TAG, "failed to attach", it) })
        )
    }

    /** Copies a picked file into the temp directory under its own name, or [fallback] where it has none. */
    private fun copyPicked(ctx: Context, uri: Uri, fallback: String): File {
        // Keeps the provider's display name so the message shows it. fallback is used when the
        // provider gives none.
        val target = File(FileUtil.getTempDirectory(ctx), FileUtil.getRealFileNameFromContentUri(ctx, uri) ?: fallback)
        FileUtil.copyFileFromContentUri(ctx, uri, target)
        return target
    }

    /**
     * Sends a picture as an image message: the picture upright at IMAGE_QUALITY and its thumbnail, which
     * MessageSender uploads before the message goes out.
     */
    private fun sendPickedImage(uri: Uri) {
        val ctx = requireContext()
        sendMade {
            // A picture that cannot be read throws, and sendMade logs that instead of sending.
            val bitmap = ImageUtil.rotateBitmap(ctx, uri) ?: throw java.io.IOException("cannot read $uri")
            // One stamp names both files, so the picture and its thumbnail pair up.
            val name = System.nanoTime()
            val image = File(FileUtil.getTempDirectory(ctx), "IMG_$name.jpg")
            FileUtil.saveBitmapToFile(bitmap, image.absolutePath, Define.IMAGE_QUALITY)
            val thumbnail = saveThumbnail(bitmap, File(FileUtil.getTempDirectory(ctx), "THUMB_$name.jpg"))
            // The full picture's width, height and byte length go with the thumbnail's size.
            MessageMaker.INSTANCE.makeImageMessage(image.absolutePath, thumbnail.first.absolutePath, bitmap.width, bitmap.height,
                thumbnail.second.width, thumbnail.second.height, image.length())
        }
    }

    /** Sends a MediaStore video as a video message with a thumbnail of it. */
    private fun sendPickedVideo(uri: Uri) {
        val ctx = requireContext()
        sendMade {
            val video = copyPicked(ctx, uri, "video_${System.currentTimeMillis()}.mp4")
            // A video without a readable frame throws, so nothing is sent even though its copy was
            // made.
            val frame = VideoUtil.getThumbnail(ctx, uri) ?: throw java.io.IOException("no thumbnail for $uri")
            val thumbnail = saveThumbnail(frame, File(FileUtil.getTempDirectory(ctx), "THUMB_${System.nanoTime()}.jpg"))
            MessageMaker.INSTANCE.makeVideoMessage(video.absolutePath, thumbnail.first.absolutePath, video.length(),
                thumbnail.second.width, thumbnail.second.height)
        }
    }

    /** Shrinks [bitmap] by THUMNAIL_SCALE until it fits THUMNAIL_SIZE and writes it at THUMNAIL_QUALITY. */
    private fun saveThumbnail(bitmap: Bitmap, file: File): Pair<File, Bitmap> {
        var width = bitmap.width.toDouble()
        var height = bitmap.height.toDouble()
        // Both sides shrink by the same factor until the longer one fits. Example: if
        // THUMNAIL_SIZE were 300 and THUMNAIL_SCALE 0.5, 1000×800 becomes 500×400, then 250×200,
        // and stops. THUMNAIL_SCALE must be below 1 for the loop to end.
        while (maxOf(width, height) > Define.THUMNAIL_SIZE) {
            width *= Define.THUMNAIL_SCALE
            height *= Define.THUMNAIL_SCALE
        }
        // maxOf keeps each side at least 1 px, which createScaledBitmap requires.
        val thumbnail = Bitmap.createScaledBitmap(bitmap, maxOf(1, width.toInt()), maxOf(1, height.toInt()), true)
        FileUtil.saveBitmapToFile(thumbnail, file.absolutePath, Define.THUMNAIL_QUALITY)
        return Pair(file, thumbnail)
    }

    /** Adds [users] (ids) on the server; the room's invite message names them by [names]. */
    private fun addMembers(users: ArrayList<String>, names: ArrayList<Any>) {
        // On success the callback is built with the names and run with the number of ids sent. A
        // failure is only logged.
        compositeDisposable.add(
            openApiRepository.addChannelUser(channelid, users)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ InviteMembersCallback(names, this)(users.size) }, { Log.e(TAG, "failed to add members", it) })
        )
    }

    // ------------------------------------------------------------------ notice

    private fun setNotice(noticeJson: String?) {
        // The notice is a message JSON whose "message" holds another message JSON. If the inner
        // string gives no map, the inner string itself is shown, and a parse error shows the raw
        // text. A null notice gives no text and hides the bar.
        val text = try {
            val outer = gson.fromJson(noticeJson ?: "", LinkedTreeMap::class.java)
            val inner = outer?.get("message") as? String
            (inner?.let { gson.fromJson(it, LinkedTreeMap::class.java)?.get("message") as? String }) ?: inner
        } catch (e: Exception) {
            noticeJson
        }
        if (text.isNullOrEmpty()) {
            dataBinding.noticeLayout.visibility = View.GONE
        } else {
            dataBinding.noticeLayout.visibility = View.VISIBLE
            dataBinding.noticeTextView.text = text
        }
    }

    /**
     * Searches the stored notice text for the user's id as a plain substring. sendNotice passes
     * that id to makeNoticeMessage.
     */
    private fun isNoticeOwner(): Boolean = channel.noticeMessage.contains(MyLoginInfo.userid)

    private fun confirmNoticeCancel() {
        // Only the positive button acts. Cancel is passed as null and just closes the dialog.
        AlertUtil.getNormConfirm(
            requireContext(), R.string.notice, R.string.ok, R.string.cancel,
            DialogInterface.OnClickListener { d, w -> handleInitUiDialog(this, d, w) }, null
        ).show()
    }

    /** The notice carries the original message's JSON, which setNotice and the "007" rows read its text from. */
    private fun sendNotice(detail: ChannelMessageDetail) {
        val me = MyLoginInfo.user
        // The notice is built from the selected message's JSON, the sender's name (empty without a
        // user) and the user's id.
        val m = MessageMaker.INSTANCE.makeNoticeMessage(detail.message, me?.name ?: "", MyLoginInfo.userid)
        compositeDisposable.add(
            openApiRepository.updateChannelNotice(channelid, m.second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only after the server accepts is the notice sent to the room, stored on
                    // channel and shown. Any other return code changes nothing.
                    if (it.returnCode == ReturnCode.OK) {
                        messageSender?.send(m.first, m.second)
                        channel.noticeMessage = m.second
                        setNotice(m.second)
                    }
                }, { Log.e(TAG, "failed to set notice", it) })
        )
    }

    private fun cancelNotice() {
        compositeDisposable.add(
            openApiRepository.updateChannelNotice(channelid, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The cancel message goes out only after the server has cleared the notice.
                    // The bar is then hidden and collapsed.
                    if (it.returnCode == ReturnCode.OK) {
                        val m = MessageMaker.INSTANCE.makeNoticeCancelMessage()
                        messageSender?.send(m.first, m.second)
                        channel.noticeMessage = ""
                        setNotice(null)
                        viewModel.collapseNotice()
                    }
                }, { Log.e(TAG, "failed to cancel notice", it) })
        )
    }

    private fun setEnableInputBox(enable: Boolean) {
        // Exactly one of the two is visible: the disabled notice or the input bar.
        dataBinding.disableLayout.visibility = if (enable) View.GONE else View.VISIBLE
        dataBinding.linearLayout.visibility = if (enable) View.VISIBLE else View.GONE
    }

    // ------------------------------------------------------------------ weather

    private fun getWeather() {
        compositeDisposable.add(
            openApiRepository.getWeather()
                .subscribeOn(Schedulers.io())
                .map { response ->
                    val weather = (response.data as? Map<*, *>)?.get("weather") as? String ?: ""
                    // Example: "rain" or "Rain" gives RAIN, while a missing field or any other
                    // word gives NORMAL. On error the current theme is applied as it is.
                    when (weather.uppercase()) {
                        "RAIN" -> ChattingWeatherTheme.Type.RAIN
                        "SNOW" -> ChattingWeatherTheme.Type.SNOW
                        else -> ChattingWeatherTheme.Type.NORMAL
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    weatherTheme.type = it
                    applyWeatherTheme()
                }, { applyWeatherTheme() })
        )
    }

    private fun applyWeatherTheme() {
        val bg = weatherTheme.getBg(requireContext())
        // A theme without a background animation hides the animation view.
        if (bg == null) {
            dataBinding.chattingLottieBg.visibility = View.GONE
        } else {
            dataBinding.chattingLottieBg.visibility = View.VISIBLE
            dataBinding.chattingLottieBg.setAnimation(bg)
            dataBinding.chattingLottieBg.playAnimation()
        }
        dataBinding.linearLayout.setBackgroundColor(weatherTheme.getBottomBg(requireContext()))
        // Every row is redrawn so the rows already on screen take the new theme.
        adapter.weatherTheme = weatherTheme
        adapter.notifyDataSetChanged()
    }

    // ------------------------------------------------------------------ search

    private fun setSearchMode(on: Boolean) {
        isSearchMode = on
        val bar = (activity as? MainActivity)?.supportActionBar
        if (on) {
            // A new search bar is inflated each time search mode starts.
            val binding = ChattingSearchLayoutBinding.inflate(layoutInflater, null, false)
            binding.cancelButton.setOnClickListener { setSearchMode(false) }
            // The keyboard's action key, whatever the action, takes the text and searches up from
            // the top visible row. Returning true consumes the key.
            binding.searchEditText.setOnEditorActionListener { v, _, _ ->
                searchText = v.text?.toString() ?: ""
                adapter.searchText = searchText
                searchUp()
                true
            }
            searchBinding = binding
            bar?.customView = binding.root
            dataBinding.searchBottomLayout.visibility = View.VISIBLE
        } else {
            searchBinding = null
            searchText = ""
            // A null search text removes the highlights from every row.
            adapter.searchText = null
            adapter.notifyDataSetChanged()
            // The room's title bar goes back into the action bar.
            bar?.customView = titleBinding?.root
            dataBinding.searchBottomLayout.visibility = View.GONE
        }
    }

    private fun currentSearchRegdate(default: Long): Long {
        val lm = dataBinding.recyclerView.layoutManager as? LinearLayoutManager ?: return default
        val pos = lm.findFirstVisibleItemPosition()
        // Uses the top visible row's regdate. With no visible row (position -1), getOrNull gives
        // null and the default is used.
        return messages.getOrNull(pos)?.regdate ?: default
    }

    /** The nearest older row containing the search text; runs off the main thread on the list. */
    private fun searchUp() {
        if (searchText.isEmpty()) return
        // Long.MAX_VALUE as the default lets an up search start from the newest row when nothing
        // is visible.
        val from = currentSearchRegdate(Long.MAX_VALUE)
        compositeDisposable.add(
            Single.fromCallable { adapter.searchUp(searchText, from) }
                .subscribeOn(Schedulers.computation())
                .onErrorReturn { e -> recoverSearchUpError(this, e) as Int }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ idx -> showSearchResult(idx) }, {})
        )
    }

    private fun searchDown() {
        if (searchText.isEmpty()) return
        // 0 as the default lets a down search start from the oldest row.
        val from = currentSearchRegdate(0L)
        // Unlike searchUp, this runs on the main thread.
        showSearchResult(adapter.searchDown(searchText, from))
    }

    private fun showSearchResult(idx: Int) {
        // -1 covers both no match and a failed search. The view stays where it is.
        if (idx < 0) {
            Toast.makeText(context, R.string.not_exist_search_result, Toast.LENGTH_SHORT).show()
            return
        }
        // Redraws so the highlight for searchText shows, then jumps to the matching row.
        adapter.notifyDataSetChanged()
        dataBinding.recyclerView.scrollToPosition(idx)
    }

    // ------------------------------------------------------------------ menus

    private fun selectedMessage(): ChannelMessageDetail? = messages.getOrNull(selectedIdx)

    /** Long press menu of a row; the isShow* flags were set by InitUiItemClickListener. */
    fun showMessageMenu() {
        // Anchors on the row's view when it is on screen, otherwise on the list itself.
        val anchor = (dataBinding.recyclerView.findViewHolderForAdapterPosition(selectedIdx)?.itemView) ?: dataBinding.recyclerView
        val popup = PopupMenu(requireContext(), anchor)
        popup.menuInflater.inflate(R.menu.chatting_message_menu, popup.menu)
        popup.menu.findItem(R.id.menu_copy)?.isVisible = isShowCopyMenu
        popup.menu.findItem(R.id.menu_notice)?.isVisible = isShowNoticeMenu
        popup.menu.findItem(R.id.menu_bookmark)?.isVisible = !isShowDeletedMessageMenu
        // The separate delete-for-me and delete-for-all items stay hidden. The single delete item
        // opens showDeleteMessageDialog, which offers both choices.
        popup.menu.findItem(R.id.menu_delete_me)?.isVisible = false
        popup.menu.findItem(R.id.menu_delete_all)?.isVisible = false
        popup.menu.findItem(R.id.menu_delete)?.isVisible = true
        popup.setOnMenuItemClickListener { item ->
            val msg = selectedMessage() ?: return@setOnMenuItemClickListener true
            when (item.itemId) {
                R.id.menu_copy -> copyMessage(msg)
                R.id.menu_notice -> sendNotice(msg)
                R.id.menu_bookmark -> setBookmark(msg)
                R.id.menu_delete -> showDeleteMessageDialog()
            }
            true
        }
        popup.show()
    }

    /** Menu of a message that failed to send. */
    fun showResendMenu() {
        // Anchored the same way as the message menu.
        val anchor = (dataBinding.recyclerView.findViewHolderForAdapterPosition(selectedIdx)?.itemView) ?: dataBinding.recyclerView
        val popup = PopupMenu(requireContext(), anchor)
        popup.menuInflater.inflate(R.menu.chatting_resend_menu, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            val msg = selectedMessage() ?: return@setOnMenuItemClickListener true
            when (item.itemId) {
                R.id.menu_resend -> resendMessage(msg)
                // A failed message can only be removed from this device.
                R.id.menu_delete -> deleteMessageOnlyToMe()
            }
            true
        }
        popup.show()
    }

    private fun copyMessage(msg: ChannelMessageDetail) {
        // Only messages with text under "message" are copied. Others return without touching the
        // clipboard.
        val text = gson.fromJson(msg.message, LinkedTreeMap::class.java)?.get("message") as? String ?: return
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text))
    }

    private fun setBookmark(msg: ChannelMessageDetail) {
        compositeDisposable.add(
            openApiRepository.insertBookmark(msg.messageid, msg.message, msg.messageType, msg.messageid, channelid, msg.senderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { Log.e(TAG, "failed to bookmark", it) })
        )
    }

    private fun resendMessage(detail: ChannelMessageDetail) {
        // The row is converted back into a ChannelMessage, which MessageSender resends.
        val msg = ChannelMessageConverter(detail)
        synchronized(messages) {
            val idx = messages.indexOfFirst { it.messageid == detail.messageid }
            if (idx > -1) {
                // The row's status changes before the resend, so it is redrawn at once.
                messages[idx].messageStatus = 1
                adapter.notifyItemChanged(idx)
            }
        }
        messageSender?.resend(msg)
    }

    private fun showDeleteMessageDialog() {
        val msg = selectedMessage() ?: return
        // A message not yet on the server (negative temporary id) or someone else's can only go locally.
        if (msg.messageid < 0 || msg.senderid != MyLoginInfo.userid || msg.deleteYn == "Y") {
            AlertUtil.getNormConfirm(
                requireContext(), R.string.delete_me, R.string.ok, R.string.cancel,
                DialogInterface.OnClickListener { d, w -> deleteMessageOnlyToMe2(this, d, w) }, null
            ).show()
            return
        }
        // The user's own sent message gets both choices as a list. handleDeleteMessageDialog acts
        // on the chosen index.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setItems(arrayOf(getString(R.string.delete_me), getString(R.string.delete_all))) { d, w ->
                handleDeleteMessageDialog(this, d, w)
            }
            .show()
    }

    private fun confirmDeleteMessageToAll() {
        // Deleting for everyone asks a second time before anything runs.
        AlertUtil.getNormConfirm(
            requireContext(), R.string.delete_all, R.string.ok, R.string.cancel,
            DialogInterface.OnClickListener { d, w -> handleDeleteMessageToAllDialog(this, d, w) }, null
        ).show()
    }

    /** Removes the selected row from this device only. */
    private fun deleteMessageOnlyToMe() {
        val msg = selectedMessage() ?: return
        val dao = channelDao ?: return
        // The row is deleted from the local database. DeleteMessagePredicate filters the result,
        // and DeleteMessageRemover takes the row off the list.
        compositeDisposable.add(
            dao.deleteChannelMessage(channelid, msg.messageid)
                .subscribeOn(Schedulers.io())
                .filter(DeleteMessagePredicate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ DeleteMessageRemover(this, msg)(it) }, { Log.e(TAG, "failed to delete message", it) })
        )
    }

    /** Deletes the selected row for every member: the server first, then a delete message. */
    private fun deleteMessageToAll() {
        val msg = selectedMessage() ?: return
        compositeDisposable.add(
            openApiRepository.deleteMessages(msg.messageid.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only on OK is the delete message sent and the row shown as deleted here.
                    if (it.returnCode == ReturnCode.OK) {
                        val m = MessageMaker.INSTANCE.makeDeleteMessage(msg.messageid)
                        messageSender?.send(m.first, m.second)
                        adapter.changeDeleteMessage(msg.messageid)
                    }
                }, { Log.e(TAG, "failed to delete message", it) })
        )
    }

    // ------------------------------------------------------------------ feelings (campus feed rows)

    fun setLike(item: ChannelMessageDetail) = setFeeling(item, "G")

    fun setDislike(item: ChannelMessageDetail) = setFeeling(item, "B")

    /** "G" likes, "B" dislikes; the stored flags follow the server's answer. */
    private fun setFeeling(item: ChannelMessageDetail, code: String) {
        val dao = channelDao ?: return
        // Example: "G" gives like "Y" and dislike "N", while "B" gives the reverse.
        val like = if (code == "G") "Y" else "N"
        val dislike = if (code == "B") "Y" else "N"
        // The server goes first. A result other than OK ends the chain empty, so neither the
        // database nor the row changes. Otherwise both stored flags are written in turn.
        compositeDisposable.add(
            openApiRepository.insertCampusFeeling(MyLoginInfo.userid, code, item.messageid)
                .subscribeOn(Schedulers.io())
                .filter { it.returnCode == ReturnCode.OK }
                .flatMap { dao.updateLike(item.messageid, like) }
                .flatMap { dao.updateDislike(item.messageid, dislike) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Two calls in a row: the one setting a flag to "N" does not undo the "Y" set
                    // by the other, because "N" leaves the other flag alone.
                    updateFeeling(item.messageid, like = like)
                    updateFeeling(item.messageid, dislike = dislike)
                }, { Log.e(TAG, "failed to set feeling", it) })
        )
    }

    fun deleteFeeling(item: ChannelMessageDetail, isLike: Boolean) {
        compositeDisposable.add(
            openApiRepository.deleteCampusFeeling(MyLoginInfo.userid, item.messageid)
                .subscribeOn(Schedulers.io())
                .flatMapMaybe { response -> DeleteFeelingMapper(isLike, this, item)(response) ?: io.reactivex.Maybe.empty<Int>() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the flag named by isLike is cleared.
                    if (isLike) updateFeeling(item.messageid, like = "N") else updateFeeling(item.messageid, dislike = "N")
                }, { Log.e(TAG, "failed to delete feeling", it) })
        )
    }

    /** The campus feed post of a row, in the web view; its counts are refreshed first. */
    fun goCamfDetailPage(item: ChannelMessageDetail) {
        // The refresh runs in the background. The page opens without waiting for it.
        refreshCamfMessage(item)
        // The feed page is addressed by the row's sender and message ids.
        val url = "${Define.CAMF_DETAIL_URL}?camfid=${item.senderid}&seqno=${item.messageid}"
        val fr = CommonWebviewFragment.newInstance(url, item.sendername, "")
        (activity as? MainActivity)?.goNextPage(fr, this)
    }

    private fun refreshCamfMessage(item: ChannelMessageDetail) {
        val dao = channelDao ?: return
        compositeDisposable.add(
            openApiRepository.getCampusMessageInfo(item.senderid, item.messageid)
                .subscribeOn(Schedulers.io())
                .filter(CamfMessageChangeChecker(item))
                .map { response ->
                    val map = response.data as? Map<*, *>
                    val code = map?.get("feeling_code") as? String
                    item.like = if (code == "G") "Y" else "N"
                    item.dislike = if (code == "B") "Y" else "N"
                    // Example: feeling_code "G" and reply_count 3.0 give like "Y", dislike "N" and
                    // 3 comments. Gson reads JSON numbers inside a map as Double, hence the cast.
                    item.commentCount = ((map?.get("reply_count") as? Double) ?: 0.0).toInt()
                    item
                }
                .flatMap { dao.updateLike(item.messageid, item.like) }
                .flatMap { dao.updateDislike(item.messageid, item.dislike) }
                .flatMap { dao.updateCommentCount(item.messageid, item.commentCount) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.reloadMessage(item.messageid) }, { CamfMessageErrorHandler(it) })
        )
    }

    // ------------------------------------------------------------------ files and media

    fun showImageViewer(name: String?, image: String?) {
        val intent = Intent(activity, ImageViewerActivity::class.java).apply {
            // Assigning flags replaces any that were already set.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // A null name gives a url ending in "/".
            putExtra("url", "${Define.IMAGE_URL}/${name ?: ""}")
            putExtra("filePath", image ?: "")
        }
        startActivity(intent)
    }

    fun openFile(localFilePath: String) {
        val file = File(localFilePath)
        try {
            val fileUri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(fileUri, mimeType ?: "*/*")
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.err_file_app_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    fun showFileDownloadConfirm(name: String, size: Long, action: () -> Unit) {
        val binding = FileDownloadConfirmLayoutBinding.inflate(layoutInflater, null, false)
        binding.fileNameTextView.text = name
        // The size is shown as text from a byte count.
        binding.fileSizeTextView.text = FileUtil.byteToText(size)
        // Cancel does nothing. Only OK runs action.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setView(binding.root)
            .setPositiveButton(R.string.ok) { d, w -> handleFileDownloadConfirm(action, d, w) }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    /**
     * Hands a file message to DownloadManager; ChattingFragmentDownloadReceiver finishes it. The
     * polling keeps the row's progress until the download ends.
     */
    fun downloadFile(detail: ChannelMessageDetail, fileId: String, filePath: String) {
        val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val file = File(filePath)
        val request = DownloadManager.Request(Uri.parse("${Define.FILE_DOWNLOAD_URL}/$fileId"))
        request.setTitle(file.name)
        request.setDescription("Downloading File...")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
        // The saved name is URL-encoded. Example: "a b.pdf" becomes "a+b.pdf" in Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLEncoder.encode(file.name, "UTF-8"))
        val downloadId = downloadManager.enqueue(request)
        // Lets the completion broadcast find the message that started the download.
        downloadIdMap[downloadId] = detail.messageid

        val idx = messages.indexOfFirst { it.messageid == detail.messageid }
        if (idx > -1) {
            // The row shows as downloading until the receiver finishes it.
            messages[idx].etc["isDownloading"] = true
            adapter.notifyItemChanged(idx)
        }

        val running = AtomicBoolean(true)
        // Polls on a new thread with no pause between polls. repeatUntil checks the flag after
        // each poll and resubscribes until the download succeeds, fails or disappears.
        val disposable = Observable.fromCallable { startDownloadTask(downloadId, downloadManager, running) }
            .subscribeOn(Schedulers.newThread())
            .repeatUntil { isDownloadCancelled(running) }
            .subscribe({}, { Log.e(TAG, "download polling failed", it) })
        // Kept by message id so the download can be stopped or found again.
        downloadDisposable[detail.messageid] = disposable
        compositeDisposable.add(disposable)
    }

    fun playVideo(path: String) {
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", File(path))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The read grant lets the player open the FileProvider URI.
        intent.setDataAndType(uri, "video/*")
        startActivity(intent)
    }

    /** Downloads a video into the app's video folder; VideoDownloadProgressListener draws progress. */
    fun downloadVideo(item: ChannelMessageDetail, id: String, path: String) {
        val idx = messages.indexOfFirst { it.messageid == item.messageid }
        // A message not in the list starts no download.
        if (idx == -1) return
        messages[idx].etc["downloading"] = true
        adapter.notifyItemChanged(idx)

        // Progress goes to the listener, and VideoFileSaver writes the downloaded body to path and
        // returns the file.
        val disposable = openApiRepository.downloadFile(id, VideoDownloadProgressListener(this, item))
            .subscribeOn(Schedulers.io())
            .map(VideoFileSaver(path))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->
                val i = messages.indexOfFirst { it.messageid == item.messageid }
                if (i > -1) {
                    val m = messages[i]
                    m.etc["downloading"] = false
                    // The local path goes under video_src in the message JSON, so both the row and
                    // the database hold it.
                    val json = gson.fromJson(m.message, LinkedTreeMap::class.java) as? MutableMap<Any?, Any?>
                    if (json != null) {
                        json["video_src"] = file.absolutePath
                        m.message = gson.toJson(json)
                        // This database write runs on its own: it is not added to
                        // compositeDisposable, and its errors are dropped.
                        channelDao?.updateMessage(m.messageid, m.message)?.subscribeOn(Schedulers.io())?.subscribe({}, {})
                    }
                    adapter.notifyItemChanged(i)
                }
            }, {
                // On failure only the downloading flag is cleared. The message keeps its old JSON.
                val i = messages.indexOfFirst { it.messageid == item.messageid }
                if (i > -1) {
                    messages[i].etc["downloading"] = false
                    adapter.notifyItemChanged(i)
                }
            })
        // Kept by message id, like file downloads.
        downloadDisposable[item.messageid] = disposable
        compositeDisposable.add(disposable)
    }

    // ------------------------------------------------------------------ navigation

    private fun goChattingDetail() {
        val intent = Intent(requireContext(), ChattingDetailActivity::class.java).apply {
            putExtra("channelid", channelid)
            putExtra("alarmYn", channel.alarmYn)
            // Falls back to the type from the arguments when the stored one is null.
            putExtra("channelType", channel.channelType ?: channelType)
            putExtra("character", channel.character)
            putExtra("boardYn", channel.boardYn)
            putExtra("scheduleYn", channel.scheduleYn)
            putExtra("exitYn", channel.exitYn)
            putExtra("boardName", channel.boardName)
            putExtra("createType", channel.createType)
            // Members go as JSON because the list does not fit a single extra.
            putExtra("channelUserJson", gson.toJson(channelUsers))
        }
        // The detail screen's answer comes back through onActivityResult into handleDetailResult.
        startActivityForResult(intent, Define.REQ_CODE_CHATTING_DETAIL)
    }

    private fun confirmExitChannel() {
        // Leaving happens only after the positive button is pressed.
        AlertUtil.getNormConfirm(
            requireContext(), R.string.confirm_exit_channel, R.string.ok, R.string.cancel,
            DialogInterface.OnClickListener { d, w -> handleExitChannelClick(this, d, w) }, null
        ).show()
    }

    /** Leaves the room through ChannelUtil, which posts EXIT_CHANNEL when it is done. */
    private fun exitChannel() {
        // messageSender is passed along and may be null when no user is logged in.
        ChannelUtil.getInstance(requireContext()).exitChannel(channelid, channel.channelType ?: channelType, messageSender)
    }
}
