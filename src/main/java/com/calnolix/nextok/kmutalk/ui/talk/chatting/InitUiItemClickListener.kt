/*
 * Turns taps and long presses on chat list rows into actions on the owning ChattingFragment.
 * Message bodies are JSON strings, which the shared Gson parses into maps, and messageType picks
 * the branch to run. The menu handlers first store selectedIdx and the fragment's menu flags and
 * only then call the show method, so the menu reads the state set here. Names taken from message
 * JSON pass through fileNameOnly before they become local paths.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.CommonWebviewFragment
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.common.util.VideoUtil
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail
import com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import java.io.File

class InitUiItemClickListener(
    private val gson: Gson,
    private val fragment: ChattingFragment,
) : ChattingListAdpater.OnListItemClickListener {
    override fun onClickProfile(i: Int, userid: String) {
        val intent = Intent(fragment.context, UserInfoActivity::class.java)
        intent.putExtra("userid", userid)
        // The result comes back to the fragment under request code 101.
        fragment.startActivityForResult(intent, 101)
    }

    override fun onClickComment(i: Int, item: ChannelMessageDetail) {
        fragment.goCamfDetailPage(item)
    }

    override fun onClickResend(i: Int, item: ChannelMessageDetail) {
        Log.d("ChattingFragment", "onclick resend $i : ${item.messageid}")
        fragment.selectedIdx = i
        fragment.showResendMenu()
    }

    override fun onClickLike(i: Int, item: ChannelMessageDetail) {
        // A like already set ("Y") is removed with flag true; otherwise a like is added.
        // onClickDislike mirrors this with flag false.
        if (item.like == "Y")
            fragment.deleteFeeling(item, true)
        else
            fragment.setLike(item)
    }

    override fun onClickDislike(i: Int, item: ChannelMessageDetail) {
        if (item.dislike == "Y")
            fragment.deleteFeeling(item, false)
        else
            fragment.setDislike(item)
    }

    override fun onClickItem(i: Int, item: ChannelMessageDetail) {
        Log.d("ChattingFragment", "onclick item $i : ${item.messageid}")
        // Image message: open the viewer
        if (item.messageType == "003") {
            // A missing or non-string image_src or message value reaches showImageViewer as null.
            val jsonObject = gson.fromJson<Map<String, Any>>(item.message, LinkedTreeMap::class.java)
            val image = jsonObject["image_src"] as? String
            val name = jsonObject["message"] as? String
            fragment.showImageViewer(name, image)
        }
    }

    override fun onClickDetail(i: Int, item: ChannelMessageDetail) {
        when (item.messageType) {
            "013" -> {
                fragment.goCamfDetailPage(item)
            }
            // Survey message: open its url in a web view
            "006" -> {
                val jsonObject = gson.fromJson<Map<String, Any>>(item.message, LinkedTreeMap::class.java)
                // A missing url becomes an empty string. The page opens only when the host
                // activity is MainActivity.
                val url = jsonObject?.get("url") as? String ?: ""
                val title = fragment.getString(R.string.title_survey)
                val fr = CommonWebviewFragment.newInstance(url, title, "")

                val activity = fragment.activity
                if (activity is MainActivity) {
                    activity.goNextPage(fr, fragment)
                }
            }
            // File message: open the local copy or offer to download it
            "005" -> {
                val jsonObject = gson.fromJson<Map<String, Any>>(item.message, LinkedTreeMap::class.java)
                val localUrl = jsonObject["local_url"] as? String ?: ""
                val filename = jsonObject["name"] as? String ?: return
                // A stored local_url is used only if that file still exists; otherwise the
                // download path is rebuilt. Without a name or a message url, the tap does nothing.
                if (localUrl.isNotEmpty() && File(localUrl).exists())
                    fragment.openFile(localUrl)
                else {
                    val url = jsonObject["message"] as? String ?: return
                    // size stays a string until toLong: "2048" becomes 2048L, a missing size
                    // becomes 0L, and a non-numeric value throws NumberFormatException.
                    val size = jsonObject["size"] as? String ?: "0"
                    // For the name "docs/report.pdf" only "report.pdf" is used; a name of ".."
                    // ends the handler here.
                    val path = FileUtil.getDownloadFilePath(fragment.requireContext(), fileNameOnly(filename) ?: return)

                    fragment.showFileDownloadConfirm(filename, size.toLong(), ClickDetailDownloadAction(fragment, item, url, path))
                }
            }
        }
    }

    override fun onClickImage(i: Int, item: ChannelMessageDetail, imageid: String) {
        fragment.showImageViewer(imageid, "")
    }

    override fun onClickPlay(i: Int, item: ChannelMessageDetail) {
        val jsonObject = gson.fromJson<Map<String, Any>>(item.message, LinkedTreeMap::class.java)

        // A video_src that points to an existing file is played as is. Otherwise VideoUtil builds
        // the path from the base name of the message id, and the video is downloaded there if that
        // file is absent.
        var path = (jsonObject["video_src"] as? String)?.takeIf { File(it).exists() }
        val id = jsonObject["message"] as? String

        if (path == null)
            path = VideoUtil.getVideoPath(fragment.requireContext(), fileNameOnly(id ?: return) ?: return)

        if (File(path).exists()) {
            fragment.playVideo(path)
        } else {
            fragment.downloadVideo(item, id ?: return, path)
        }
    }

    override fun onLongClickItem(i: Int, item: ChannelMessageDetail) {
        Log.d("ChattingFragment", "on long click $i : ${item.messageid}")
        fragment.selectedIdx = i
        // Deleted messages get only the deleted-message flag, and no menu is opened from here.
        if (item.deleteYn == "Y") {
            fragment.isShowDeletedMessageMenu = true
            fragment.isShowNoticeMenu = false
            fragment.isShowCopyMenu = false
            fragment.isShowDeleteMenu = false
        } else {
            fragment.isShowDeletedMessageMenu = false
            // Notice and copy apply only to type "001", and delete applies only to the user's own
            // messages.
            fragment.isShowNoticeMenu = item.messageType == "001"
            fragment.isShowCopyMenu = item.messageType == "001"
            fragment.isShowDeleteMenu = item.senderid == MyLoginInfo.userid

            // Other types keep the flags just set but show no menu.
            when (item.messageType) {
                "001",
                "003",
                "013",
                "005" -> {
                    fragment.showMessageMenu()
                }
            }
        }
    }

    override fun onClickCancel(i: Int, item: ChannelMessageDetail) {
        // Stops the message's running download, then clears its downloading flag and redraws the
        // row; a message no longer in the list is left alone.
        val disposable = fragment.downloadDisposable[item.messageid]
        disposable?.dispose()

        val idx = fragment.messages.indexOfFirst { it.messageid == item.messageid }
        if (idx == -1)
            return

        fragment.messages[idx].etc["downloading"] = false
        fragment.adapter.notifyItemChanged(idx)
    }

    /**
     * Keeps only the last path segment, so "a/b/c.mp4" gives "c.mp4". Empty, "." or ".." give
     * null, which makes the callers return.
     */
    private fun fileNameOnly(name: String): String? {
        val base = File(name).name
        return if (base.isEmpty() || base == "." || base == "..") null else base
    }
}
