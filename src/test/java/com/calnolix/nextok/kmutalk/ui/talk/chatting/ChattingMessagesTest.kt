/*
 * Each test signs in its own staff88xx account with a fresh Host, then either has StandIn.server
 * make a room with u8890 or writes one straight into NextokDatabase, and opens it from the chats
 * list. Messages come from both sides. This device acts through the room's edit text, long
 * presses, popup menus and dialogs, while the other member acts through StandIn.server.send or a
 * Device posting to the server's HTTP API with its own cookies. Results are read from
 * room.messages and the view holder showing each message, from the channel DAO, and from the queue
 * the server keeps for u8890. Bodies are compared as the strings MessageMaker.INSTANCE builds.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.ui.talk.openTalkTab
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.Channel
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser
import com.calnolix.nextok.kmutalk.message.MessageStatus
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.net.CookieManager
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** The room's jobs with another member: arriving messages, delete for everyone, emoticons, files, resend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFdImageDecoder::class])
class ChattingMessagesTest {
    @After
    fun closeHost() = Host.closeAll()

    /** The other member of each room (staff8890), sending from a device of theirs. */
    private val other = "u8890"

    /** Signs [id] in on a fresh start, declines the battery question and shows the talk tab. */
    private fun signIn(id: String, password: String) = Host().let { it to it.openTalkTab(id, password) }

    /** Opens the room named [name] from the chats list. */
    private fun openFromChats(host: Host, main: MainActivity, name: String): ChattingFragment {
        main.selectChatsTab()
        // Waits for the name to show anywhere in the window before tapping it, and reports the
        // visible texts if it never shows.
        check(host.runUntil { textView(main.window.decorView, name) != null }) { "no $name in the chats list: ${host.visibleTexts()}" }
        host.tap(name)
        return shownRoom(host, main)
    }

    /** A room that the other member made with [me] on the server; its invitation reaches the device by the long polling. */
    private fun invitedRoom(host: Host, main: MainActivity, me: String, name: String): Pair<String, ChattingFragment> {
        // The server returns the new channel's id, which the tests keep for DAO lookups and for
        // sending as the other member.
        val channelid = StandIn.server.makeChannel(other, name, "M", me)
        return channelid to openFromChats(host, main, name)
    }

    /**
     * The second part of the pair is the body string that room.messages and the server queue are
     * compared against.
     */
    private fun text(t: String) = MessageMaker.INSTANCE.makeTextMessage(t).second

    private fun holder(room: ChattingFragment, messageid: Long): RecyclerView.ViewHolder? {
        // The index in room.messages is used as the adapter position. The result is null for an
        // unknown id or for a row that is not laid out.
        val idx = room.messages.indexOfFirst { it.messageid == messageid }
        return if (idx < 0) null else room.dataBinding.recyclerView.findViewHolderForAdapterPosition(idx)
    }

    private fun send(host: Host, room: ChattingFragment, t: String) {
        // The text is set directly, without key events, and the send control is clicked by its
        // label.
        room.dataBinding.messageEditText.setText(t)
        host.click(host.app.getString(R.string.send))
    }

    private fun sentMessage(host: Host, room: ChattingFragment, t: String): ChannelMessageDetail {
        // Waits for a SENT copy with the body but returns the first message carrying it, which is
        // the same one when the body was sent once.
        check(host.runUntil { room.messages.any { it.message == text(t) && it.messageStatus == MessageStatus.SENT } }) { "\"$t\" not sent" }
        return room.messages.first { it.message == text(t) }
    }

    @Test
    fun aMessageThatAnotherMemberSendsArrivesInTheOpenRoom() {
        val (host, main) = signIn("staff8801", "pass8801")
        val (channelid, room) = invitedRoom(host, main, "u8801", "Arrival Room")
        StandIn.server.send(other, channelid, "PRIVMSG", text("did the parcel come?"), null, null, null)
        assertTrue(host.runUntil { texts(room.dataBinding.recyclerView).contains("did the parcel come?") })
        assertEquals(other, room.messages.first { it.message == text("did the parcel come?") }.senderid)
    }

    @Test
    fun deletingMyMessageForEveryoneTurnsItIntoADeletedItemAndTellsTheOtherMember() {
        val (host, main) = signIn("staff8802", "pass8802")
        val (channelid, room) = invitedRoom(host, main, "u8802", "Slip Room")
        send(host, room, "wrong room, sorry")
        val sent = sentMessage(host, room, "wrong room, sorry")
        // the other member got it under the same id
        assertTrue(StandIn.server.queued(other).any { (it["seqno"] as Number).toLong() == sent.messageid })

        (holder(room, sent.messageid) as ChattingCommonViewHolder).frameLayout.performLongClick()
        val menu = checkNotNull(ShadowPopupMenu.getLatestPopupMenu()) { "no message menu" }
        // The long press opens a PopupMenu, and its listener is called directly with the delete
        // item. Then the choice dialog's entry at index 1 is clicked and OK confirms, with 500 ms
        // waits so each dialog shows before it is read.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_delete))
        host.runUntil(500) { false }
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        choice.listView.performItemClick(choice.listView, 1, 1)
        host.runUntil(500) { false }
        host.click(host.app.getString(R.string.ok))

        // Three effects are polled in turn: the row becomes a ChattingRightDeleteViewHolder, the
        // stored message's deleteYn becomes Y, and a delete body naming the message id reaches the
        // other member's queue.
        assertTrue(host.runUntil { holder(room, sent.messageid) is ChattingRightDeleteViewHolder })
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        assertTrue(host.runUntil {
            dao.getChannelMessageDetail(channelid, sent.messageid).subscribeOn(Schedulers.io()).blockingGet().deleteYn == "Y"
        })
        assertTrue(host.runUntil {
            StandIn.server.queued(other).any { it["message"] == MessageMaker.INSTANCE.makeDeleteMessage(sent.messageid).second }
        })
    }

    @Test
    fun aMessageTheOtherMemberDeletesForEveryoneTurnsIntoADeletedItemHere() {
        val (host, main) = signIn("staff8803", "pass8803")
        val (channelid, room) = invitedRoom(host, main, "u8803", "Retract Room")
        val sent = StandIn.server.send(other, channelid, "PRIVMSG", text("meet at gate 2"), null, null, null)
        // The server's record of the send carries the seqno that the device will use as the
        // message id.
        val messageid = (sent["seqno"] as Number).toLong()
        // Waiting for the shown text first means the later change of holder comes from the delete,
        // not from a late arrival.
        assertTrue(host.runUntil { holder(room, messageid) is ChattingLeftTextViewHolder })
        StandIn.server.send(other, channelid, "PRIVMSG", MessageMaker.INSTANCE.makeDeleteMessage(messageid).second, null, null, null)
        assertTrue(host.runUntil { holder(room, messageid) is ChattingLeftDeleteViewHolder })
    }

    @Test
    fun anEmoticonPickedFromThePopupIsSentAndShown() {
        val (host, main) = signIn("staff8804", "pass8804")
        val (_, room) = invitedRoom(host, main, "u8804", "Smile Room")
        room.dataBinding.emoticonButton.performClick()
        check(host.runUntil { shadowOf(host.app).latestPopupWindow?.isShowing == true }) { "no emoticon popup" }
        val popup = shadowOf(host.app).latestPopupWindow.contentView
        val grid = popup.findViewById<RecyclerView>(R.id.recyclerView)
        // the images are not on this device yet: the popup offers to download them from the server
        val download = popup.findViewById<View>(R.id.emoticonDownloadButton)
        check(host.runUntil { download.isShown }) { "no download offered" }
        download.performClick()
        check(host.runUntil { grid.layoutManager?.findViewByPosition(0) != null }) { "no emoticons in the popup" }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()
        // The 300 ms wait lets the pick take effect before send is clicked.
        host.runUntil(300) { false }
        host.click(host.app.getString(R.string.send))

        // The expected body is makeEmoticonMessage with arguments 1 and 1, which the test takes to
        // be the first cell.
        val emoticon = MessageMaker.INSTANCE.makeEmoticonMessage(1, 1).second
        assertTrue(host.runUntil { room.messages.any { it.message == emoticon && it.messageStatus == MessageStatus.SENT } })
        val shown = holder(room, room.messages.first { it.message == emoticon }.messageid)
        assertTrue(shown is ChattingRightEmoticonViewHolder)
        assertTrue(StandIn.server.queued(other).any { it["message"] == emoticon })
    }

    @Test
    fun aPickedFileIsUploadedAndShownAsAFileItem() {
        val (host, main) = signIn("staff8805", "pass8805")
        val (_, room) = invitedRoom(host, main, "u8805", "Paper Room")
        // the file that the picker hands back, as a content uri
        val file = File(host.app.cacheDir, "minutes.txt").apply { writeText("minutes of the meeting") }
        // The authority is the package name plus .fileprovider, so the uri resolves through the
        // app's own FileProvider, the way a picker's content uri would reach it.
        val uri = FileProvider.getUriForFile(host.app, host.app.packageName + ".fileprovider", file)

        room.dataBinding.attachButton.performClick()
        check(host.runUntil { shadowOf(host.app).latestPopupWindow?.isShowing == true }) { "no attach popup" }
        shadowOf(host.app).latestPopupWindow.contentView.findViewById<View>(R.id.fileButton).performClick()
        val pick = checkNotNull(shadowOf(main).nextStartedActivityForResult) { "no picker asked for" }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        assertTrue(host.runUntil {
            // SENT alone is not enough: the body must also no longer contain local_url, the state
            // the test treats as uploaded.
            room.messages.any { it.messageType == "005" && it.messageStatus == MessageStatus.SENT && !it.message.contains("local_url") }
        })
        val sent = room.messages.first { it.messageType == "005" }
        val json = Gson().fromJson(sent.message, Map::class.java)
        assertEquals("minutes.txt", json["name"])
        assertTrue(holder(room, sent.messageid) is ChattingRightFileViewHolder)
        assertTrue(texts(room.dataBinding.recyclerView).contains("minutes.txt"))
        // the server holds the file under the id the message names
        assertTrue(StandIn.server.queued(other).any { it["message"] == sent.message })
    }

    @Test
    fun aFailedSendOffersResendAndResendDeliversIt() {
        val (host, main) = signIn("staff8806", "pass8806")
        // a room the other member made alone on the server; this device holds it with both, so the server refuses my messages
        val channelid = StandIn.server.makeChannel(other, "Late Room", "M", "")
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        // Written with blockingAwait on an io thread before the room is opened, so the chats list
        // already holds it.
        dao.insertChannel(Channel(channelid, "Late Room", "M", memberCnt = 2, exitYn = "N")).subscribeOn(Schedulers.io()).blockingAwait()
        dao.insertChannelUser(listOf(ChannelUser(channelid, "u8806", "Choi Yewon", 0), ChannelUser(channelid, other, "Yoon Other", 0)))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val room = openFromChats(host, main, "Late Room")

        send(host, room, "anyone here?")
        // Failure is matched by the raw status 9, while the other checks use MessageStatus.SENT.
        assertTrue(host.runUntil { room.messages.any { it.message == text("anyone here?") && it.messageStatus == 9 } })
        val failed = room.messages.first { it.message == text("anyone here?") }
        check(host.runUntil { holder(room, failed.messageid) != null })
        val failLayout = (holder(room, failed.messageid) as ChattingRightViewHolder).failLayout
        assertTrue(failLayout.isShown)

        // the other member adds me on the server
        Device("staff8890", "pass8890").post("/channel/useradd", "id" to channelid, "joinusers" to "u8806")
        // The fail layout opens a PopupMenu whose resend item is invoked through its listener, as
        // with delete above.
        failLayout.performClick()
        val menu = checkNotNull(ShadowPopupMenu.getLatestPopupMenu()) { "no resend menu" }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_resend))

        assertTrue(host.runUntil { room.messages.any { it.message == text("anyone here?") && it.messageStatus == MessageStatus.SENT } })
        assertTrue(StandIn.server.queued(other).any { it["message"] == text("anyone here?") })
    }

    /** A device of another member, signed in to the stand-in server over its API. */
    private class Device(staffno: String, password: String) {
        /**
         * Each Device keeps its own CookieManager, so the session cookie from the login in init is
         * sent with each later post.
         */
        private val client = HttpClient.newBuilder().cookieHandler(CookieManager()).build()

        init {
            post("/auth/login", "userid" to staffno, "password" to password, "deviceid" to "device-$staffno")
        }

        fun post(path: String, vararg form: Pair<String, String>): Map<*, *> {
            // Only values are URL-encoded, and keys go in as written: id to c1 and joinusers to
            // u8806 give id=c1&joinusers=u8806.
            val body = form.joinToString("&") { (k, v) -> "$k=" + URLEncoder.encode(v, "UTF-8") }
            val request = HttpRequest.newBuilder(URI.create(StandIn.server.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build()
            // The reply is read as a JSON object into a Map. The status code is not looked at, and
            // a reply that is not an object makes Gson throw.
            return Gson().fromJson(client.send(request, HttpResponse.BodyHandlers.ofString()).body(), Map::class.java)
        }
    }
}
