/*
 * Robolectric tests of a chat room's basics: showing stored messages when opened from the chats
 * list, sending a typed text, and searching. storedRoom makes the channel on StandIn.server and
 * also writes the channel, its two members and the messages straight into the local database. A
 * room is opened either by clicking its row in the chats list or by passing the stored
 * ChannelDetail to MainActivity.goNextPage. Both paths end in shownRoom, which waits until the
 * fragment's view exists.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.widget.TextView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.ui.talk.openTalkTab
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.Channel
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser
import com.calnolix.nextok.kmutalk.message.MessageStatus
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChattingRoomTest {
    @After
    fun closeHost() = Host.closeAll()

    private val other = "u8190"

    /** A room of [me] and the other member, made on the server and stored on the device with [texts] from the other member. */
    private fun storedRoom(host: Host, me: String, name: String, vararg texts: String): String {
        // Here the signed-in member makes the room, with other in it.
        val channelid = StandIn.server.makeChannel(me, name, "M", other)
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        // Ids and times start a minute back, and message i gets id and time now + i. With two
        // texts the ids are now and now + 1, and lastMessageId, now + texts.size - 1, points at
        // the last one.
        val now = System.currentTimeMillis() - 60_000
        dao.insertChannel(Channel(channelid, name, "M", lastMessageId = now + texts.size - 1, memberCnt = 2, exitYn = "N")).subscribeOn(Schedulers.io()).blockingAwait()
        // Both member rows are stored, so the local channel lists two users, matching memberCnt =
        // 2.
        dao.insertChannelUser(listOf(ChannelUser(channelid, me, me, 0), ChannelUser(channelid, other, "Ryu Other", 0)))
            .subscribeOn(Schedulers.io()).blockingAwait()
        // Each message comes from other with status SENT, and its body is built by
        // makeTextMessage.
        dao.insertChannelMessages(texts.mapIndexed { i, t ->
            ChannelMessage(channelid, now + i, other, "Ryu Other", "001", MessageMaker.INSTANCE.makeTextMessage(t).second,
                MessageStatus.SENT, now + i)
        }).subscribeOn(Schedulers.io()).blockingAwait()
        return channelid
    }

    /** Opens the room named [name] from the chats list. */
    private fun openFromChats(host: Host, main: MainActivity, name: String): ChattingFragment {
        main.selectChatsTab()
        // The failure message lists the visible texts, to show what the chats list held.
        check(host.runUntil { textView(main.window.decorView, name) != null }) { "no $name in the chats list: ${host.visibleTexts()}" }
        var v: View? = textView(main.window.decorView, name)
        // The match is the text view, not the row. Walking up the parents to the first clickable
        // view reaches the row's click handler, and a null means no clickable ancestor was found.
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "$name is not clickable" }.performClick()
        return shownRoom(host, main)
    }

    /** Opens the room of [channelid] as the chats list does for a row: MainActivity.goNextPage with the row's ChannelDetail. */
    private fun open(host: Host, main: MainActivity, channelid: String): ChattingFragment {
        // The ChannelDetail is read from the database, the same kind of object that a chats list
        // row holds.
        val detail = NextokDatabase.getInstance(host.app).channelDao().selectChannelDetailInfoSingle(channelid)
            .subscribeOn(Schedulers.io()).blockingGet()
        main.goNextPage(ChattingFragment.newInstance(detail))
        return shownRoom(host, main)
    }

    private fun send(host: Host, room: ChattingFragment, text: String) {
        room.dataBinding.messageEditText.setText(text)
        host.click(host.app.getString(R.string.send))
    }

    @Test
    fun openingAChatFromTheChatsListShowsItsStoredMessages() {
        val host = Host()
        val main = host.openTalkTab("staff81", "pass81")
        storedRoom(host, "u8101", "Study Room", "hello there", "see you at five")
        val room = openFromChats(host, main, "Study Room")
        // The message list holds encoded bodies, so the expected texts are encoded the same way.
        // The next check asserts that the views show the plain text.
        assertTrue(host.runUntil { room.messages.map { it.message }.containsAll(listOf("hello there", "see you at five").map { MessageMaker.INSTANCE.makeTextMessage(it).second }) })
        assertTrue(host.runUntil { texts(room.dataBinding.recyclerView).contains("see you at five") })
    }

    @Test
    fun aTypedTextSentReachesTheServerAndShowsAsSent() {
        val host = Host()
        val main = host.openTalkTab("staff82", "pass82")
        val channelid = storedRoom(host, "u8102", "Sending Room", "ping")
        val room = open(host, main, channelid)
        send(host, room, "pong from me")
        assertTrue(host.runUntil {
            room.messages.any { it.message.contains("pong from me") && it.messageStatus == MessageStatus.SENT }
        })
        assertTrue(texts(room.dataBinding.recyclerView).contains("pong from me"))
        val sent = room.messages.first { it.message.contains("pong from me") }
        assertEquals(channelid, sent.channelid)
        // The test expects an unread count of 1 on the message just sent in this two-member room.
        assertEquals(1, sent.unreadCount)
    }

    @Test
    fun aSearchFindsAWordInAnEarlierMessageAndAnEmptyOneLeavesTheRoomWorking() {
        val host = Host()
        val main = host.openTalkTab("staff85", "pass85")
        val channelid = storedRoom(host, "u8105", "Search Room", "bring the blue notebook", "ok", "lunch at noon", "see you")
        val room = open(host, main, channelid)
        assertTrue(host.runUntil { texts(room.dataBinding.recyclerView).contains("see you") })
        val bar = main.supportActionBar!!
        bar.customView.findViewById<View>(R.id.searchButton).performClick()
        // A condition that is never true makes runUntil just run the looper for 500 ms, which
        // gives the search field time to open.
        host.runUntil(500) { false }
        bar.customView.findViewById<EditText>(R.id.searchEditText).apply {
            setText("notebook")
            // IME_ACTION_SEARCH starts the search the way the keyboard's search key does.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        assertTrue(host.runUntil {
            // A match shows as a BackgroundColorSpan on the message's text, and at least one such
            // span is required.
            val v = textView(room.dataBinding.recyclerView, "bring the blue notebook") as? TextView
            (v?.text as? Spanned)?.getSpans(0, v.text.length, BackgroundColorSpan::class.java)?.isNotEmpty() == true
        })
        bar.customView.findViewById<EditText>(R.id.searchEditText).apply {
            setText("")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        // After an empty search, sending must still add a visible message, which shows the room
        // kept working.
        send(host, room, "noted")
        assertTrue(host.runUntil { textView(room.dataBinding.recyclerView, "noted") != null })
    }
}
