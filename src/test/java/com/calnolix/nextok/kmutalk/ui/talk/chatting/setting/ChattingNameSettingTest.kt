/*
 * Renames a room through ChattingNameSettingFragment and checks the new name both on the server
 * and in the local database. The room must reach the app first, so the test waits for its old name
 * locally before opening the page.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.setting

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.ui.talk.chatting.openPage
import com.calnolix.nextok.kmutalk.ui.talk.chatting.signInFresh
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChattingNameSettingTest {
    @After
    fun closeHost() = Host.closeAll()

    /**
     * Gives null when the lookup throws, which lets the waits poll it before the room is stored.
     */
    private fun localName(host: Host, ch: String): String? = runCatching {
        NextokDatabase.getInstance(host.app).channelDao().selectChannelInfoSingle(ch).subscribeOn(Schedulers.io()).blockingGet().channelName
    }.getOrNull()

    @Test
    fun renamingTheRoomChangesItsNameInTheAppAndOnTheServer() {
        val (host, main) = signInFresh("staff97", "pass97")
        val ch = StandIn.server.makeChannel("u9108", "Old room name", "M", "u9107")
        assertTrue("the invite brings the room", host.runUntil { localName(host, ch) == "Old room name" })
        openPage(main, ChattingNameSettingFragment.newInstance(ch, "Old room name"))
        // The wait's result is not checked; if the field never shows, the typing below fails
        // instead.
        host.runUntil(3000) { main.findViewById<EditText?>(R.id.nameEditText) != null }
        host.type(R.id.nameEditText, "Study group")
        // The save item is an action view, so its view takes the click.
        main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.add_menu).actionView!!.performClick()
        host.runUntil { localName(host, ch) == "Study group" }
        assertEquals("Study group", StandIn.server.channel(ch)["name"])
        assertEquals("Study group", localName(host, ch))
    }
}
