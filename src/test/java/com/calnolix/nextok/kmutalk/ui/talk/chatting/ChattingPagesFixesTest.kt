/*
 * Robolectric tests that open a room's gallery page and its settings page on the main screen, then
 * check what each shows or stores. Each test signs in on a fresh start. The other member then
 * makes a room on StandIn.server, and room waits until the local database holds it before openPage
 * shows the page. The gallery test reads the visible texts. The weather test compares the
 * channel's stored weatherChangeYn before and after a click on the switch, and Host.closeAll after
 * each test leaves the next one with no open host.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.view.View
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery.GalleryFragment
import com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingFragment
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The room's gallery and settings pages (issue 17): a picture's size, the weather switch. */
@RunWith(RobolectricTestRunner::class)
class ChattingPagesFixesTest {
    @After
    fun closeHost() = Host.closeAll()

    /**
     * Every room here is made by this member, and every seeded message is sent by it, not by the
     * signed-in user.
     */
    private val other = "i17au11"

    /** A room that the other member makes with [me]; waits until the app holds it and the messages [send] puts in it. */
    private fun room(host: Host, me: String, name: String, vararg send: String): String {
        // The room is made by other with me in it, in mode M.
        val ch = StandIn.server.makeChannel(other, name, "M", me)
        send.forEach { StandIn.server.send(other, ch, "PRIVMSG", it, null, null, null) }
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        // runCatching is needed because the single-row read may fail while the channel is not
        // stored yet. The wait ends only once the channel exists and at least as many messages as
        // were sent come back, reading at most 30.
        check(host.runUntil {
            runCatching { dao.selectChannelInfoSingle(ch).subscribeOn(Schedulers.io()).blockingGet() }.isSuccess &&
                dao.selectChannelMessageDetail(ch, 30).subscribeOn(Schedulers.io()).blockingGet().size >= send.size
        }) { "the app does not hold $ch" }
        return ch
    }

    @Test
    fun theGalleryCountsAPicturesBytes() {
        val (host, main) = signInFresh("i17as9", "i17ap9")
        // The second value of makeImageMessage is the message body. The 100 passed last is the
        // size that the gallery is expected to report for the one picture in the room.
        val ch = room(host, "i17au9", "Picture Room", MessageMaker.INSTANCE.makeImageMessage("img-leaf", 640, 480, 160, 120, 100).second)
        openPage(main, GalleryFragment.newInstance(ch))
        // The visible texts are the failure message, so a failing run shows what the page did
        // show.
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.visibleTexts().contains("1 files, 100 bytes") })
    }

    @Test
    fun theWeatherSwitchOfTheSettingsIsKept() {
        val (host, main) = signInFresh("i17as10", "i17ap10")
        val ch = room(host, "i17au10", "Weather Room")
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        // weather reads the stored flag again on each call. before is taken ahead of opening the
        // page, so the check holds for either starting value as long as the click flips it.
        val weather = { dao.selectChannelInfoSingle(ch).subscribeOn(Schedulers.io()).blockingGet().weatherChangeYn }
        val before = weather()
        openPage(main, ChattingSettingFragment.newInstance(ch))
        // The page opens asynchronously, and waiting for the switch to be shown keeps the click
        // from going to a view that is missing or not laid out.
        check(host.runUntil { main.findViewById<View?>(R.id.switchView)?.isShown == true }) { "no weather switch" }
        main.findViewById<View>(R.id.switchView).performClick()
        assertTrue(host.runUntil { weather() != before })
    }
}
