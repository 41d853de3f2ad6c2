/*
 * Checks the talk tab's friends and chats lists against StandIn.server and NextokDatabase: loading
 * friends at sign-in, adding one through search, blocking one and leaving a channel. Each test
 * signs in its own staff account through openTalkTab and either clicks real views or calls a
 * fragment's onContextItemSelected with a RoboMenuItem from menuItem. It then polls visible texts,
 * server records and DAOs. The private helpers walk view and fragment trees: fragment and find
 * locate a fragment at any depth, rowShowing and shows match a list row by exact text, and
 * positionOf turns that row into an adapter position.
 */
package com.calnolix.nextok.kmutalk.ui.talk

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.ui.talk.chats.ChatsFragment
import com.calnolix.nextok.kmutalk.ui.talk.friend.FriendFragment
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "w360dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class TalkTabTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    @Test
    fun afterLoginTheFriendsTabShowsTheFriendsFromTheServer() {
        host.openTalkTab("staff61", "pass61")
        host.click(host.app.getString(R.string.title_friends))
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.visibleTexts().containsAll(listOf("Jung Taeho", "Han Sora")) })
    }

    @Test
    fun addingAFriendShowsThemInTheListAndTheDatabase() {
        val main = host.openTalkTab("staff64", "pass64")
        host.click(host.app.getString(R.string.title_friends))
        check(host.runUntil { "Jung Taeho" in host.visibleTexts() }) { host.visibleTexts() }

        // The add-friends entry is itself a list row, found by its text and clicked. The fixed
        // 3000 ms wait lets the next screen come up before its search field is looked up in the
        // activity.
        rowShowing(main.window.decorView, host.app.getString(R.string.add_friends))!!.performClick()
        host.runUntil(3000) { false }
        val search = main.findViewById<EditText>(R.id.searchEditText)
        search.setText("Dami")
        // The search is requested the way a keyboard would request it, with the IME_ACTION_SEARCH
        // editor action after the text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        check(host.runUntil { rowShowing(main.window.decorView, "Kang Dami") != null }) { host.visibleTexts() }
        rowShowing(main.window.decorView, "Kang Dami")!!.performClick()
        main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.complete_menu).actionView!!.performClick()

        assertTrue(host.runUntil { "u6105" in StandIn.server.friendsOf("u6104") })
        assertTrue(host.runUntil { "Kang Dami" in host.visibleTexts() })
        val db = NextokDatabase.getInstance(host.app)
        assertTrue(db.userDao().selectFriends().subscribeOn(Schedulers.io()).blockingFirst().any { it.userid == "u6105" })
    }

    @Test
    fun blockingAFriendMovesThemOffTheListIntoTheBlockTable() {
        val main = host.openTalkTab("staff65", "pass65")
        host.click(host.app.getString(R.string.title_friends))
        check(host.runUntil { "Han Sora" in host.visibleTexts() }) { host.visibleTexts() }

        val friends = fragment<FriendFragment>(main)
        // The row's adapter position travels in the menu item's order. Group 101 and id 2 are the
        // values this test gives the friends fragment for blocking.
        friends.onContextItemSelected(menuItem(101, 2, positionOf(friends, "Han Sora")))
        host.click(host.app.getString(R.string.ok))

        assertTrue(host.runUntil { "Han Sora" !in host.visibleTexts() })
        assertTrue("Jung Taeho" in host.visibleTexts())
        val db = NextokDatabase.getInstance(host.app)
        assertTrue(db.userDao().selectAllBlockUsers().subscribeOn(Schedulers.io()).blockingFirst().any { it.userid == "u6103" })
        // This is read without polling, right after the row has left the list, so the server must
        // have dropped u6103 from u6105's friends by then.
        assertFalse("u6103" in StandIn.server.friendsOf("u6105"))
    }

    @Test
    fun theChatsTabListsTheChannelsFromTheServerAndLeavingOneRemovesIt() {
        val main = host.openTalkTab("staff66", "pass66")
        host.click(host.app.getString(R.string.title_chats))
        check(host.runUntil { host.visibleTexts().containsAll(listOf("Study Room", "Lunch Club")) }) {
            "${host.visibleTexts()} " + NextokDatabase.getInstance(host.app).channelDao().selectChannelDetailAll().subscribeOn(Schedulers.io()).blockingFirst()
        }

        val chats = fragment<ChatsFragment>(main)
        chats.onContextItemSelected(menuItem(200, 0, positionOf(chats, "Lunch Club")))
        host.click(host.app.getString(R.string.ok))

        assertTrue(host.runUntil { "Lunch Club" !in host.visibleTexts() })
        assertTrue("Study Room" in host.visibleTexts())
        @Suppress("UNCHECKED_CAST")
        assertFalse("u6106" in (StandIn.server.channel("c6102")["members"] as Set<String>))
    }

    private fun menuItem(group: Int, id: Int, order: Int) = RoboMenuItem(id).apply { groupId = group; setOrder(order) }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T = T::class.java.cast(find(activity.supportFragmentManager.fragments, T::class.java))

    private fun find(list: List<Fragment>, type: Class<*>): Fragment? =
        list.firstNotNullOfOrNull { if (type.isInstance(it)) it else find(it.childFragmentManager.fragments, type) }

    /** The list row (a RecyclerView's child) that shows [text]. */
    private fun rowShowing(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        // Only a direct child of a RecyclerView counts as a row, so a match in a deeper TextView
        // makes its enclosing row the result.
        if (v.parent is RecyclerView && shows(v, text)) return v
        return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rowShowing(g.getChildAt(it), text) } }
    }

    private fun shows(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) || (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) })

    /** The adapter position of the fragment's list row that shows [text]. */
    private fun positionOf(fragment: Fragment, text: String): Int {
        fun rv(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rv(g.getChildAt(it)) } }
        val list = checkNotNull(rv(fragment.requireView()))
        // Only laid-out rows are children of the list, which is what the tall screen above
        // provides for; first throws if no row shows the text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { shows(it, text) }
        return list.getChildAdapterPosition(row)
    }
}
