/*
 * Robolectric tests of web pages reached from a room: the board and the schedule from the room's
 * detail screen, the bookmark page from the talk menu, and a post's comments page together with
 * its like and dislike. Each test signs in on a fresh start, opens a room once the device holds
 * it, and acts on message rows or detail headers. It then reads the page through host.showPage and
 * compares its text. Bookmarks and feelings are also checked on StandIn.server, and the last test
 * checks that opening the comments again stores the server's feeling in the local database.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.common.CommonWebviewActivity
import com.calnolix.nextok.kmutalk.common.CommonWebviewFragment
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import com.calnolix.nextok.kmutalk.showPage
import com.calnolix.nextok.kmutalk.ui.preferences.pickTalkMenu
import com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The room's pages on the campus service: board, schedule and bookmarks; and the feelings on a campus account's post. */
@RunWith(RobolectricTestRunner::class)
class RoomWebPagesTest {
    @After
    fun closeHost() = Host.closeAll()

    /** Opens the room [channelid] once the device holds it, as the chats list does. */
    private fun open(host: Host, main: MainActivity, channelid: String): ChattingFragment {
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        // runCatching turns a failed read into null, so the wait keeps polling until the channel
        // detail is stored.
        val local = { runCatching { dao.selectChannelDetailInfoSingle(channelid).subscribeOn(Schedulers.io()).blockingGet() }.getOrNull() }
        check(host.runUntil { local() != null }) { "no $channelid on the device" }
        // openPage idles the looper after showing the page, so the fragment can be taken from the
        // manager right away.
        openPage(main, ChattingFragment.newInstance(local()!!))
        return main.supportFragmentManager.fragments.filterIsInstance<ChattingFragment>().first()
    }

    /** The row of the message that [text] is, once it shows in the room. */
    private fun row(host: Host, room: ChattingFragment, text: String): RecyclerView.ViewHolder {
        val message = MessageMaker.INSTANCE.makeTextMessage(text).second
        check(host.runUntil { room.messages.any { it.message == message } }) { "no \"$text\" in the room" }
        // After the message shows up in the list, half a second more lets its row be bound. The !!
        // then fails the test if the row has no view holder.
        host.runUntil(500) { false }
        return room.dataBinding.recyclerView.findViewHolderForAdapterPosition(room.messages.indexOfFirst { it.message == message })!!
    }

    @Test
    fun theBoardAndTheScheduleOpenFromTheRoomsDetail() {
        val (host, main) = signInFresh("i18s3", "i18p3")
        // c1801 is not made in this test, and open waits until the device holds it.
        val room = open(host, main, "c1801")
        fun pageFromDetail(header: Int): String {
            // The detail screen is opened through ChattingFragment.onSetTitleClick, and host.reach
            // then waits for that activity.
            ChattingFragment.onSetTitleClick(room, room.requireView())
            val detail = host.reach<ChattingDetailActivity>()
            detail.findViewById<View>(header).performClick()
            // Android hands the detail screen's result back to the room that asked for it
            shadowOf(main).receiveResult(Intent(main, ChattingDetailActivity::class.java), Activity.RESULT_OK, shadowOf(detail).resultIntent)
            val web = host.reach<CommonWebviewActivity>()
            host.runUntil(500) { false }
            // After half a second to load, the page text is read, and the web activity is finished
            // so the next call starts from the room again.
            return host.showPage(web.findViewById<WebView>(R.id.webView)).also { web.finish() }
        }
        val board = pageFromDetail(R.id.linearLayout2)
        assertTrue(board, board.contains("Board of Club Room Park Dohee (i18s3) Welcome party — Noh Sumin"))
        val schedule = pageFromDetail(R.id.linearLayout3)
        assertTrue(schedule, schedule.contains("Schedule of Club Room Park Dohee (i18s3) 2025-03-07 09:00:00 – 2025-03-07 18:00:00: Club trip"))
    }

    @Test
    fun aBookmarkedMessageIsListedOnTheBookmarkPage() {
        val (host, main) = signInFresh("i18s4", "i18p4")
        // The room is made by i18u6 with i18u4 in it, and it is made before open so that open's
        // wait can find it.
        val channelid = StandIn.server.makeChannel("i18u6", "Note Room", "M", "i18u4")
        val room = open(host, main, channelid)
        // The message is sent after the room is open, so it arrives while the room is shown.
        StandIn.server.send("i18u6", channelid, "PRIVMSG", MessageMaker.INSTANCE.makeTextMessage("library closes at nine").second, null, null, null)
        (row(host, room, "library closes at nine") as ChattingCommonViewHolder).frameLayout.performLongClick()
        val menu = checkNotNull(ShadowPopupMenu.getLatestPopupMenu()) { "no message menu" }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_bookmark))
        // The bookmark must reach the server for i18u4 before the page is checked.
        check(host.runUntil { StandIn.server.bookmarksOf("i18u4").isNotEmpty() }) { "the bookmark did not reach the server" }

        // Popping the room lets the talk menu's bookmark page open on the main screen.
        main.supportFragmentManager.popBackStackImmediate()
        main.pickTalkMenu(R.id.bookmark_menu)
        // The web page fragment gets up to 3000 ms to appear.
        check(host.runUntil(3000) { main.supportFragmentManager.fragments.any { it is CommonWebviewFragment } })
        val page = main.supportFragmentManager.fragments.filterIsInstance<CommonWebviewFragment>().first()
        val text = host.showPage(page.requireView().findViewById(R.id.webView))
        assertTrue(text, text.contains("Bookmarks Kim Yejin (i18s4) library closes at nine — Noh Sumin, Note Room"))
    }

    @Test
    fun aLikeThenADislikeOnAPostLeaveTheDislikeOnTheServerAndOnThePostsPageAndARefreshStoresTheServersFeeling() {
        val (host, main) = signInFresh("i18s5", "i18p5")
        val channelid = StandIn.server.makeChannel("c2001", "Campus Festival", "M", "i18u5")
        val room = open(host, main, channelid)
        val sent = StandIn.server.send("c2001", channelid, "PRIVMSG", MessageMaker.INSTANCE.makeTextMessage("lantern parade tonight").second, null, null, null)
        // seqno is the message id. As a string it keys the server's feelings and appears in the
        // page text.
        val messageid = (sent["seqno"] as Number).toLong().toString()
        val post = row(host, room, "lantern parade tonight") as ChattingLeftViewHolder
        post.likeButton.performClick()
        // A like records G for i18u5 on the server, and nothing else.
        check(host.runUntil { StandIn.server.feelingsOn(messageid) == mapOf("i18u5" to "G") }) { "no like: ${StandIn.server.feelingsOn(messageid)}" }
        host.runUntil(500) { false }
        (row(host, room, "lantern parade tonight") as ChattingLeftViewHolder).hateButton.performClick()
        // The dislike replaces the like, leaving only B for i18u5.
        assertTrue(host.runUntil { StandIn.server.feelingsOn(messageid) == mapOf("i18u5" to "B") })

        (row(host, room, "lantern parade tonight") as ChattingLeftViewHolder).commentButton.performClick()
        check(host.runUntil(3000) { main.supportFragmentManager.fragments.any { it is CommonWebviewFragment } })
        val page = main.supportFragmentManager.fragments.filterIsInstance<CommonWebviewFragment>().first()
        val text = host.showPage(page.requireView().findViewById(R.id.webView))
        // The page must match the server's feelings: 0 likes and 1 dislike.
        assertEquals("Campus feed post $messageid Campus feed post $messageid Campus Festival Likes: 0, dislikes: 1", text)

        // the member likes the post on another device; opening its comments again stores the server's feeling
        StandIn.server.feel("i18u5", messageid, "G")
        // This pops the comments page so the row's comment button can be clicked again.
        main.supportFragmentManager.popBackStackImmediate()
        (row(host, room, "lantern parade tonight") as ChattingLeftViewHolder).commentButton.performClick()
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        val stored = { dao.getChannelMessageDetail(channelid, messageid.toLong()).subscribeOn(Schedulers.io()).blockingGet() }
        // stored reads the message's local row on each poll. like Y with dislike N shows that the
        // server's G replaced the stored dislike.
        assertTrue(host.runUntil { stored().let { it.like == "Y" && it.dislike == "N" } })
    }
}
