package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

/** The room that the main screen shows, once its view is made. */
fun shownRoom(host: Host, main: MainActivity): ChattingFragment {
    // The fragment is stored from inside the wait, so the one found when the wait ends is
    // returned.
    var room: ChattingFragment? = null
    check(host.runUntil {
        room = main.supportFragmentManager.fragments.filterIsInstance<ChattingFragment>().firstOrNull()
        room?.view != null
    }) { "no chat room: ${host.visibleTexts()}" }
    // runUntil returned true only once room had a view, so room is set here.
    return room!!
}

/** Opens [page] on the main screen as the app does, from the talk tab (the pages show in its frame). */
fun openPage(main: MainActivity, page: Fragment) {
    main.findViewById<View>(R.id.talk_menu).performClick()
    main.goNextPage(page)
    // This lets 5 × 200 ms, one second of looper time, pass for the page to be made. Whether it
    // was made is not checked.
    repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
}

/** The shown text view under [view] whose text is [text]. */
fun textView(view: View, text: String): View? {
    // Only VISIBLE views are searched; an INVISIBLE or GONE view hides its whole subtree.
    if (view.visibility != View.VISIBLE) return null
    if (view is TextView && view.text.toString() == text) return view
    // The search is depth-first, so the first match in child order wins.
    if (view is ViewGroup) for (i in 0 until view.childCount) textView(view.getChildAt(i), text)?.let { return it }
    return null
}

/** The texts under [view], e.g. a room's message list. */
fun texts(view: View): List<String> {
    val out = mutableListOf<String>()
    fun collect(v: View) {
        // Blank texts are left out, so empty labels do not fill the list.
        if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(view)
    return out
}
