/*
 * Drives the settings screens reached from the talk tab's menu. Logging out closes the server
 * session and clears auto_login. Unblocking removes a user from both the server's block list and
 * the local table. A notification switch keeps its change in PrefUtil, and a language choice sets
 * the language pref and then, after a restart, the login screen's texts. Each test signs in first
 * and opens the settings through pickTalkMenu.
 */
package com.calnolix.nextok.kmutalk.ui.preferences

import android.os.Looper
import android.view.View
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.component.PreferenceSwitchView
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.ui.login.LoginActivity
import com.calnolix.nextok.kmutalk.ui.talk.TalkFragment
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Taps the talk tab, then picks [id] from its top menu, the way the toolbar hands a tap to the fragment. */
fun MainActivity.pickTalkMenu(id: Int) {
    // The talk item on the bottom navigation is tapped first so that a TalkFragment is attached
    // for the next call.
    findViewById<View>(R.id.bottomNavigationView).findViewById<View>(R.id.talk_menu).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // The fragment's onOptionsItemSelected is called directly with a RoboMenuItem carrying only
    // the id. first() throws if no TalkFragment is attached.
    supportFragmentManager.fragments.filterIsInstance<TalkFragment>().first().onOptionsItemSelected(RoboMenuItem(id))
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    @Test
    fun logoutEndsOnTheLoginScreenWithTheServerSessionClosed() {
        val main = host.signIn("i11s1", "i11p1")
        // sessionUser is the user the server holds for the stored cookie set, or null once that
        // session is gone. The !! fails if no cookie is stored.
        fun session() = StandIn.server.sessionUser(PrefUtil.getStringSet("cookie")!!)
        // the main screen logs in once more as it comes to the front: let it settle, as a user would, before logging out
        host.runUntil(3000) { false }
        assertEquals("i11u1", session())
        main.pickTalkMenu(R.id.settings_menu)
        host.tap(host.app.getString(R.string.logout))
        host.reach<LoginActivity>()
        // The server session is only checked once LoginActivity is showing, and the test polls
        // until sessionUser returns null.
        assertTrue(host.runUntil { session() == null })
        // The default of true makes a missing key fail the check, so the pref must have been
        // written as false.
        assertFalse(PrefUtil.getBoolean("auto_login", true))
    }

    @Test
    fun unblockingTakesTheUserOffTheBlockListOnTheServerAndInTheDatabase() {
        val main = host.signIn("i11s2", "i11p2")
        val db = NextokDatabase.getInstance(host.app)
        fun blockedHere() = db.userDao().selectAllBlockUsers().subscribeOn(Schedulers.io()).blockingFirst().map { it.userid }
        // The block list reaches the table during the sign-in sync, so the test waits for it
        // before opening the settings.
        assertTrue(host.runUntil(5000) { "i11u3" in blockedHere() })
        main.pickTalkMenu(R.id.settings_menu)
        host.tap(host.app.getString(R.string.preferences_block_friends))
        host.runUntil { host.app.getString(R.string.unblock) in host.visibleTexts() }
        host.click(host.app.getString(R.string.unblock))
        // The unblock label is pressed a second time, and the test expects those two presses to
        // complete the unblock.
        host.click(host.app.getString(R.string.unblock))
        assertTrue(host.runUntil(5000) { "i11u3" !in blockedHere() })
        // The server's list is read right after the local table changes. blocksOf("i11u2") is the
        // list of the signed-in user, i11u2.
        assertFalse("i11u3" in StandIn.server.blocksOf("i11u2"))
        assertFalse(host.visibleTexts().contains("Han Jisoo"))
    }

    @Test
    fun notificationSwitchesShowTheirSettingsAndKeepAChange() {
        val main = host.signIn("i19s1", "i19p1")
        fun preview() = main.findViewById<PreferenceSwitchView>(R.id.previewSwitchView)
        main.pickTalkMenu(R.id.settings_menu)
        host.tap(host.app.getString(R.string.preferences_notification))
        assertTrue(host.runUntil(5000) { preview()?.isChecked == true })
        // The click goes to the inner switchView rather than the PreferenceSwitchView around it.
        preview().findViewById<View>(R.id.switchView).performClick()
        // The default of true means the check passes only if false was actually stored.
        assertFalse(PrefUtil.getBoolean("alarm_preview", true))
        // back to the settings and in again: the switch shows the kept choice
        main.onBackPressed()
        host.tap(host.app.getString(R.string.preferences_notification))
        assertTrue(host.runUntil(5000) { preview()?.isChecked == false })
        // The sound switch was never touched, so the test expects it to be on.
        assertTrue(main.findViewById<PreferenceSwitchView>(R.id.soundSwitchView).isChecked)
    }

    @Test
    fun choosingALanguageChangesTheLocalePref() {
        val main = host.signIn("i11s4", "i11p4")
        main.pickTalkMenu(R.id.settings_menu)
        host.tap(host.app.getString(R.string.preferences_language))
        host.tap("English")
        // Each language tap stores its code straight away, before any restart.
        assertEquals("en", PrefUtil.getString("language"))
        host.tap("中文")
        assertEquals("zh", PrefUtil.getString("language"))
    }

    @Test
    fun aChosenLanguageShowsOnTheScreensAfterTheRestart() {
        val main = host.signIn("i19s2", "i19p2")
        main.pickTalkMenu(R.id.settings_menu)
        host.tap(host.app.getString(R.string.preferences_language))
        host.tap("한국어")
        assertTrue(host.app.getString(R.string.change_language_confirm) in host.visibleTexts())
        // the app asks to restart and ends its process; the host starts it again from the launcher
        host.click(host.app.getString(R.string.cancel))
        // closeAll ends the first host. The new Host then launches from the launcher, as a fresh
        // start of the process would.
        Host.closeAll()
        val restarted = Host()
        restarted.launch()
        restarted.reach<LoginActivity>()
        // "로그인" and "자동 로그인" are the Korean login screen texts, and the first argument puts the
        // visible texts into the failure message.
        assertTrue(restarted.visibleTexts().toString(), restarted.runUntil(3000) { listOf("로그인", "자동 로그인").all { it in restarted.visibleTexts() } })
    }
}
