package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Signs [id] in on a fresh start of the app. */
fun signInFresh(id: String, password: String): Pair<Host, MainActivity> {
    val host = Host()
    return host to host.signIn(id, password)
}

/** Opens [page] on the main screen as the app does, from the talk tab (the pages show in its frame). */
fun openPage(main: MainActivity, page: Fragment) {
    main.findViewById<View>(R.id.talk_menu).performClick()
    main.goNextPage(page)
    repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
}
