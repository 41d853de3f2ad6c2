/*
 * Calls the JavaScript bridges of two web pages from the test, on the objects registered under the
 * name calnolix, and checks the native effects. changeTab on the SquareNet fragment's bridge moves
 * the bottom navigation and stores the index as last_selected_tab. updateLike on the bridge of the
 * CommonWebviewFragment opened from the bookmark menu changes the like column of a stored channel
 * message.
 */
package com.calnolix.nextok.kmutalk.ui.squarenet

import android.webkit.WebView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.CommonWebviewFragment
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.ui.preferences.pickTalkMenu
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebTabBridgeTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    @Test
    fun changeTabFromThePageSwitchesTheBottomTab() {
        val main = host.signIn("i11s5", "i11p5")
        val web = main.supportFragmentManager.fragments.filterIsInstance<SquareNetWebViewFragment>().first()
        // Robolectric's WebView shadow keeps what was added with addJavascriptInterface, so the
        // bridge is fetched by name and called directly, and no page script runs.
        val bridge = shadowOf(web.requireView().findViewById<WebView>(R.id.webView)).getJavascriptInterface("calnolix")
            as SquareNetWebViewFragment.CalnolixJavaScript
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

        // Index 2 is expected to select the open campus item and index 1 campus life. The
        // selection is polled for up to 3000 ms, while the stored preference is read once the
        // selection has changed.
        bridge.changeTab(2)
        assertTrue(host.runUntil(3000) { tabs.selectedItemId == R.id.open_campus_menu })
        assertEquals(2, PrefUtil.getInt("last_selected_tab", -1))
        bridge.changeTab(1)
        assertTrue(host.runUntil(3000) { tabs.selectedItemId == R.id.kookmin_life_menu })
        assertEquals(1, PrefUtil.getInt("last_selected_tab", -1))
    }

    @Test
    fun aLikeFromTheBoardPageUpdatesTheMessageRow() {
        val main = host.signIn("i11s6", "i11p6")
        val channelDao = NextokDatabase.getInstance(host.app).channelDao()
        // The row is written before the bookmark page opens, blocking on an io thread, so
        // updateLike finds message 1106001 in channel i11ch1.
        channelDao.insertChannelMessages(listOf(ChannelMessage("i11ch1", 1106001L, "i11u1", "Moon Taeho", "001", "{}", 0, 1_700_000_000_000L)))
            .subscribeOn(Schedulers.io()).blockingAwait()
        main.pickTalkMenu(R.id.bookmark_menu)
        assertTrue(host.runUntil(3000) { main.supportFragmentManager.fragments.any { it is CommonWebviewFragment } })
        val page = main.supportFragmentManager.fragments.filterIsInstance<CommonWebviewFragment>().first()
        val bridge = shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).getJavascriptInterface("calnolix")
            as CommonWebviewFragment.CalnolixJavaScript

        bridge.updateLike(1106001L, "Y")
        fun row() = channelDao.getChannelMessage("i11ch1", 1106001L).subscribeOn(Schedulers.io()).blockingGet()
        assertTrue(host.runUntil(3000) { row().like == "Y" })
        assertEquals("N", row().dislike)
    }
}
