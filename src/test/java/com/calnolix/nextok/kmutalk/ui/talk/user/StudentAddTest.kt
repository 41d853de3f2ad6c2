/*
 * Tests friending by a code. One account asks for a code, and a second account then signs in on
 * the same Host and enters it. Both accounts must then list each other as friends on the server.
 * An empty code must show the required-code notice instead.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user

import android.widget.TextView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a tall screen, so that long lists show all their rows
class StudentAddTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    /** The code screen: nothing in the app opens it yet, so it goes in as the app's own pages do. */
    private fun openCodeScreen(id: String, password: String) {
        val main: MainActivity = host.signIn(id, password)
        // Opens the code page through MainActivity's own page call, then waits for its input
        // field.
        main.goNextPage(StudentAddFragment.newInstance())
        host.runUntil(3000) { host.current!!.findViewById<TextView>(R.id.codeEditText) != null }
    }

    @Test
    fun aCodeMadeByOneAccountAndEnteredByAnotherMakesThemFriends() {
        openCodeScreen("i10staff6", "i10pass6")
        host.tap(host.app.getString(R.string.receive_code))
        val codeView = host.current!!.findViewById<TextView>(R.id.codeTextView)
        // The code is taken as ready once the text view holds six characters.
        assertTrue(host.runUntil { codeView.text.length == 6 })
        // Read now, while the view still belongs to the first account's screen, before the second
        // sign-in.
        val code = codeView.text.toString()

        openCodeScreen("i10staff7", "i10pass7")
        host.type(R.id.codeEditText, code)
        host.tap(host.app.getString(R.string.friend_add))
        // The notice names the account that made the code, filled into add_friend_complete.
        assertTrue(host.runUntil { host.shownText(host.app.getString(R.string.add_friend_complete, "Shin Yuri")) != null })
        assertTrue(StandIn.server.friendsOf("i10u7").contains("i10u6"))
        assertTrue(StandIn.server.friendsOf("i10u6").contains("i10u7"))
    }

    @Test
    fun anEmptyCodeIsRefused() {
        openCodeScreen("i10staff7", "i10pass7")
        host.tap(host.app.getString(R.string.friend_add))
        assertTrue(host.runUntil(3000) { host.shownText(host.app.getString(R.string.required_code)) != null })
    }
}
