/*
 * Drives the room's detail screen. One test starts ChattingDetailActivity with extras shaped like
 * the room's own and checks that the members and a board item show. The other test walks from an
 * open room, through its title, to the detail screen and on to the friend picker. It then hands
 * each screen's result back by hand and waits for the server's member set to gain the picked
 * friend.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.ui.talk.chatting.openPage
import com.calnolix.nextok.kmutalk.ui.talk.chatting.signInFresh
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChattingFragment
import com.calnolix.nextok.kmutalk.ui.talk.user.UserAddActivity
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChattingDetailTest {
    @After
    fun closeHost() = Host.closeAll()

    /** The intent the room builds for its detail screen (ChattingFragment.goChattingDetail). */
    private fun detailIntent(host: Host, channelid: String, users: List<Pair<String, String>>) =
        Intent(host.app, ChattingDetailActivity::class.java)
            .putExtra("channelid", channelid).putExtra("alarmYn", "Y").putExtra("channelType", "M")
            .putExtra("character", "N").putExtra("boardYn", "Y").putExtra("scheduleYn", "N").putExtra("exitYn", "Y")
            .putExtra("boardName", "board").putExtra("createType", "USER")
            .putExtra("channelUserJson", Gson().toJson(users.map { mapOf("userid" to it.first, "username" to it.second, "profile" to "") }))

    @Test
    fun theDetailScreenListsTheMembersAndTheBoardItems() {
        val (host, _) = signInFresh("staff91", "pass91")
        val ch = StandIn.server.makeChannel("u9101", "Detail room", "M", "u9102|u9103")
        StandIn.server.addBoard(ch, mapOf("title" to "Exam on Friday", "content" to "room 101", "writerId" to "u9101",
            "writerName" to "Go Eunbi", "isNotice" to "Y"))
        host.start(detailIntent(host, ch, listOf("u9101" to "Go Eunbi", "u9102" to "Ryu Dohyun", "u9103" to "Moon Sohee")))
        // Each member is expected as the name followed by four asterisks and the last two digits
        // of that member's id, so u9102 shows with ****02; the board item shows by its title.
        val want = listOf("Go Eunbi(****01)", "Ryu Dohyun(****02)", "Moon Sohee(****03)", "Exam on Friday")
        val shown = host.runUntil { host.visibleTexts().containsAll(want) }
        assertTrue("${host.visibleTexts()}", shown)
    }

    @Test
    fun invitingAFriendAddsThemToTheRoom() {
        val (host, main) = signInFresh("staff95", "pass95")
        val ch = StandIn.server.makeChannel("u9104", "Invite room", "M", "u9105")
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        // runCatching turns a failing lookup into null, so the wait below keeps polling until the
        // invite has stored the room.
        val local = { runCatching { dao.selectChannelDetailInfoSingle(ch).subscribeOn(Schedulers.io()).blockingGet() }.getOrNull() }
        check(host.runUntil { local() != null }) { "the invite did not bring $ch" }
        openPage(main, ChattingFragment.newInstance(local()!!))
        // A condition that never holds, so the room gets the full limit of 3000 to settle before
        // its fragment is looked up.
        host.runUntil(3000) { false }
        val room = main.supportFragmentManager.fragments.filterIsInstance<ChattingFragment>().first()
        // Calls the title handler directly with the room's view instead of tapping the title.
        ChattingFragment.onSetTitleClick(room, room.requireView())
        val detail = host.reach<ChattingDetailActivity>()
        detail.findViewById<View>(R.id.memberAddLayout).performClick()
        val add = host.reach<UserAddActivity>()
        check(host.runUntil { host.visibleTexts().contains("Hwang Jaemin") }) { "no friend: ${host.visibleTexts()}" }
        host.tap("Hwang Jaemin")
        // The complete item is an action view, so the click goes to that view rather than through
        // the menu.
        add.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.complete_menu).actionView!!.performClick()
        // Android hands each screen's result back to the one that asked for it
        shadowOf(detail).receiveResult(Intent(detail, UserAddActivity::class.java), Activity.RESULT_OK, shadowOf(add).resultIntent)
        // This runs after the line above, so the detail screen has taken the picker's result
        // before its own result is passed to the main screen.
        shadowOf(main).receiveResult(Intent(main, ChattingDetailActivity::class.java), Activity.RESULT_OK, shadowOf(detail).resultIntent)
        @Suppress("UNCHECKED_CAST")
        val members = { StandIn.server.channel(ch)["members"] as Set<String> }
        // u9106 is the id the test expects for the friend tapped above; the wait ends once the
        // server lists that id among the room's members.
        assertTrue(members().toString(), host.runUntil { "u9106" in members() })
    }
}
