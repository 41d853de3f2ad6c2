package com.calnolix.nextok.kmutalk

import android.Manifest
import com.calnolix.nextok.kmutalk.ui.login.LoginActivity
import com.calnolix.nextok.kmutalk.ui.privacy.PrivacyActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command (README): starts the stand-in server, launches the app from the manifest's launcher in
 * Robolectric and prints what each screen shows. With -Dstart.id and -Dstart.password it signs in, agrees to the
 * privacy policy when asked and goes on to the main screen. With -Dstart.chat (a room name in the chats list) it opens that
 * chat, and with -Dstart.message it sends that text there. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val host by lazy { Host() }

    private fun show() = println("== ${host.current?.javaClass?.simpleName}: ${host.visibleTexts()}")

    @Test
    fun start() {
        println("stand-in server at ${StandIn.server.url()}")
        // Granted before the launch so the app finds the permission already given.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        host.launch()
        show()
        host.runUntil { host.current is LoginActivity }
        // The condition never holds, so this simply runs the app for 2 seconds and lets the login
        // screen settle before printing.
        host.runUntil(2000) { false }
        show()
        // Without -Dstart.id the run ends on the login screen.
        val id = System.getProperty("start.id") ?: return
        host.type(R.id.editTextTextPersonName, id)
        // A missing password is typed as empty text.
        host.type(R.id.editTextTextPassword, System.getProperty("start.password", ""))
        host.click(host.app.getString(R.string.title_login))
        host.runUntil { host.current !is LoginActivity }
        show()
        // The privacy screen comes only for an account that has not agreed yet: agree, then
        // confirm, as a user would.
        if (host.current is PrivacyActivity) {
            host.click(host.app.getString(R.string.agree))
            show()
            host.click(host.app.getString(R.string.confirm))
        }
        host.runUntil(5000) { false }
        show()
        val chat = System.getProperty("start.chat") ?: return
        val cancel = host.app.getString(R.string.cancel)
        if (host.visibleTexts().contains(cancel)) host.click(cancel) // the battery optimization question
        // The cast fails if anything other than the main screen is in front at this point.
        val main = host.current as MainActivity
        // The talk tab goes first so that its chats sub-tab is the list shown.
        main.selectTalkTab()
        main.selectChatsTab()
        // Waits until the list has loaded and shows the named room.
        host.runUntil { host.visibleTexts().contains(chat) }
        host.tap(chat)
        host.runUntil(3000) { false }
        show()
        val message = System.getProperty("start.message") ?: return
        host.type(R.id.messageEditText, message)
        host.click(host.app.getString(R.string.send))
        host.runUntil(3000) { false }
        show()
    }
}
