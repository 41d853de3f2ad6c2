/*
 * Covers reporting a user from a room. A helper has the other user open a room and send a number
 * of texts. With two texts, the report screen lists the user; picking them, agreeing and reporting
 * must show the success notice, queue a USER.REPORT control for the reported user, and add that
 * user to the local block list. With one text, the screen shows its no-messages alert instead.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.report

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.ui.talk.chatting.openPage
import com.calnolix.nextok.kmutalk.ui.talk.chatting.signInFresh
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportFragmentTest {
    @After
    fun closeHost() = Host.closeAll()

    /** Has [other] make a room with them and send [count] texts; waits until the app holds them. */
    private fun roomWithTexts(host: Host, me: String, other: String, count: Int): String {
        val ch = StandIn.server.makeChannel(other, "Report room", "M", me)
        // Texts are numbered from 0, so a count of 2 sends hello 0 and hello 1.
        repeat(count) { StandIn.server.send(other, ch, "PRIVMSG", MessageMaker.INSTANCE.makeTextMessage("hello $it").second, null, null, null) }
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        check(host.runUntil { dao.selectChannelMessageDetail(ch, 30).subscribeOn(Schedulers.io()).blockingGet().size >= count }) { "no messages in $ch" }
        return ch
    }

    @Test
    fun aReportSendsTheReportControlAndBlocksTheUser() {
        val (host, main) = signInFresh("staff910", "pass910")
        val ch = roomWithTexts(host, "u9110", "u9109", 2)
        openPage(main, ReportFragment.newInstance(ch))
        // The list is nullable because it may not be laid out yet, and the wait below treats a
        // missing list as zero rows.
        val list = { main.findViewById<RecyclerView?>(R.id.recyclerView3) }
        check(host.runUntil { (list()?.childCount ?: 0) > 0 }) { "no users: ${host.visibleTexts()}" }
        list()!!.getChildAt(0).performClick()
        main.findViewById<View>(R.id.buttonAgreeCheck).performClick()
        main.findViewById<View>(R.id.buttonReport).performClick()
        val success = host.app.getString(R.string.report_register_success)
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.visibleTexts().contains(success) })
        // The control must be among the messages the server holds for u9109, with the reporting
        // account u9110 as its sender.
        assertTrue(StandIn.server.queued("u9109").any { it["command"] == "CONTROL" && it["control"] == "USER.REPORT" && it["senderid"] == "u9110" })
        // blockingFirst takes the block list's first emission, read only after the success notice
        // has shown.
        val blocked = NextokDatabase.getInstance(host.app).userDao().selectAllBlockUsers().subscribeOn(Schedulers.io()).blockingFirst()
        assertTrue(blocked.toString(), blocked.any { it.userid == "u9109" })
    }

    @Test
    fun aReportFromARoomWithFewerThanTwoMessagesShowsTheAlert() {
        val (host, main) = signInFresh("staff98", "pass98")
        // Only one text is sent, so the room has fewer than two messages and the alert is expected
        // instead of the user list.
        val ch = roomWithTexts(host, "u9108", "u9101", 1)
        openPage(main, ReportFragment.newInstance(ch))
        val alert = host.app.getString(R.string.report_message_not_exist)
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.visibleTexts().contains(alert) })
    }
}
