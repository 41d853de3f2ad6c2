/*
 * Tests making, editing and deleting friend groups from the talk tab's friends list. Two extension
 * helpers sign in and open the friends list, and type straight into the newest visible page. Each
 * test taps through the screens by their shown labels. It then polls the server's groups for the
 * account, the local group table and the screen until each one shows the change.
 */
package com.calnolix.nextok.kmutalk.ui.talk.group

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.ui.talk.openTalkTab
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Signs in and opens the friends list of the talk tab. */
internal fun Host.signInToFriends(id: String, password: String): MainActivity =
    openTalkTab(id, password).also { click(app.getString(R.string.title_friends)) }

/** Types [text] into the view [id] of the newest page. */
internal fun Host.typeOnPage(id: Int, text: String) {
    // last throws when no visible fragment sits in frameLayout1, so this works only once a page is
    // open there.
    val page = (current as FragmentActivity).supportFragmentManager.fragments.last { it.id == R.id.frameLayout1 && it.isVisible }
    // Sets the text on the view directly, without a keyboard.
    page.requireView().findViewById<TextView>(id).text = text
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a tall screen, so that long lists show all their rows
class GroupTest {
    @After
    fun closeHost() = Host.closeAll()

    /**
     * JUnit builds a fresh instance for every test, so each test starts with a new Host.
     */
    private val host = Host()
    private fun s(id: Int) = host.app.getString(id)

    @Test
    fun aGroupMadeWithTwoFriendsShowsInTheFriendsListWithBoth() {
        host.signInToFriends("i10staff9", "i10pass9")
        host.tap(s(R.string.make_group))
        // Waits until the group name field exists before typing into it.
        host.runUntil(3000) { host.current!!.findViewById<View>(R.id.groupNameEditText) != null }
        host.typeOnPage(R.id.groupNameEditText, "Study")
        host.tap(s(R.string.make))
        host.tap("Oh Seojun")
        host.tap("Kang Bomi")
        host.tap(s(R.string.confirm))

        // members stays null until the server has a group named Study for i10u9, and then becomes
        // the set of that group's member ids.
        @Suppress("UNCHECKED_CAST")
        val members = { StandIn.server.groupsOf("i10u9").firstOrNull { it["groupname"] == "Study" }?.let { it["groupUsers"] as List<Map<String, Any>> }?.map { it["userid"] }?.toSet() }
        assertTrue("" + StandIn.server.groupsOf("i10u9") + host.visibleTexts(), host.runUntil { members() == setOf("i10u10", "i10u11") })
        val db = NextokDatabase.getInstance(host.app).groupDao()
        val group = { db.selectAllGroup().subscribeOn(Schedulers.io()).blockingFirst().firstOrNull { it.groupname == "Study" } }
        // Polls the local group row until its member count is 2, one for each friend tapped.
        assertTrue("" + db.selectAllGroup().subscribeOn(Schedulers.io()).blockingFirst() + StandIn.server.groupsOf("i10u9") + host.visibleTexts(), host.runUntil { group()?.memberCnt == 2 })
        assertEquals(setOf("i10u10", "i10u11"), db.selectAllGroupMembers(group()!!.groupid).subscribeOn(Schedulers.io()).blockingFirst().map { it.userid }.toSet())
        // back on the friends list: the group's row with its count, and its page with both friends
        val count = {
            var row = host.shownText("Study")
            while (row != null && row.findViewById<View>(R.id.memberCountTextView) == null) row = row.parent as? View
            row?.findViewById<TextView>(R.id.memberCountTextView)?.text?.toString()
        }
        // count walks up from the Study label to the first ancestor holding a count view, which is
        // the group's row; a parent that is not a View ends the walk with null.
        assertTrue(host.visibleTexts().toString(), host.runUntil { count() == "2" })
        host.tap("Study")
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.shownText("Oh Seojun") != null && host.shownText("Kang Bomi") != null })
    }

    @Test
    fun removingAMemberAndRenamingChangeTheGroupOnTheServerAndInTheDatabase() {
        host.signInToFriends("i10staff1", "i10pass1")
        host.tap("Crew")
        host.tap(s(R.string.edit))
        // the remove button of Gu Minho's row, then the name's edit button
        var row = host.shownText("Gu Minho")!!
        // Climbs from the name label to the row that carries the remove button, so that member's
        // own button is clicked.
        while (row.findViewById<View>(R.id.deleteImageView) == null) row = row.parent as View
        row.findViewById<View>(R.id.deleteImageView).performClick()
        host.tap(s(R.string.confirm))
        // crew matches by prefix, so the same lookup keeps finding the group after it is renamed
        // to Crew Two; first throws if nothing matches.
        @Suppress("UNCHECKED_CAST")
        val crew = { StandIn.server.groupsOf("i10u1").first { it["groupname"].toString().startsWith("Crew") }["groupUsers"] as List<Map<String, Any>> }
        assertTrue(host.runUntil { crew().none { it["userid"] == "i10u2" } })
        host.current!!.findViewById<View>(R.id.editImageView).performClick()
        // The condition is never true, so this waits the full limit of 3000 for the name page to
        // open before typing.
        host.runUntil(3000) { false }
        host.typeOnPage(R.id.groupNameEditText, "Crew Two")
        host.tap(s(R.string.complete))

        val server = { StandIn.server.groupsOf("i10u1").firstOrNull { it["groupname"] == "Crew Two" } }
        assertTrue("" + StandIn.server.groupsOf("i10u1") + host.visibleTexts(), host.runUntil { server() != null })
        // After i10u2 is removed, the server's list may hold only i10u3.
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("i10u3"), (server()!!["groupUsers"] as List<Map<String, Any>>).map { it["userid"] })
        val db = NextokDatabase.getInstance(host.app).groupDao()
        // The renamed row must also show one member locally.
        assertTrue(host.runUntil { db.selectAllGroup().subscribeOn(Schedulers.io()).blockingFirst().any { it.groupname == "Crew Two" && it.memberCnt == 1 } })
    }

    @Test
    fun aDeletedGroupLeavesTheListTheServerAndTheDatabase() {
        host.signInToFriends("i10staff10", "i10pass10")
        host.tap("Book Club")
        host.tap(s(R.string.edit))
        host.tap(s(R.string.group_delete))
        host.tap(s(R.string.confirm))

        assertTrue(host.runUntil { StandIn.server.groupsOf("i10u10").none { it["groupname"] == "Book Club" } })
        val db = NextokDatabase.getInstance(host.app).groupDao()
        assertTrue(host.runUntil { db.selectAllGroup().subscribeOn(Schedulers.io()).blockingFirst().none { it.groupname == "Book Club" } })
        // The friends list is back when the make-group label shows again, and the deleted group's
        // name must be gone from it.
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.shownText(s(R.string.make_group)) != null && host.shownText("Book Club") == null })
    }

    @Test
    fun theEditPagesAddLabelAddsAFriendToTheGroup() {
        host.signInToFriends("i19s1", "i19p1")
        host.tap("Team")
        host.tap(s(R.string.edit))
        // the "Add" label of the edit page's toolbar, as a finger taps it
        host.tap(s(R.string.add))
        host.tap("Yeo Jiho")
        host.tap(s(R.string.confirm))

        // The server's set must equal both ids exactly, so a missing member or an extra one fails
        // the wait.
        @Suppress("UNCHECKED_CAST")
        val members = { (StandIn.server.groupsOf("i19u1").first { it["groupname"] == "Team" }["groupUsers"] as List<Map<String, Any>>).map { it["userid"] }.toSet() }
        assertTrue("" + StandIn.server.groupsOf("i19u1") + host.visibleTexts(), host.runUntil { members() == setOf("i19u2", "i19u3") })
    }

    @Test
    fun anEmptyGroupNameIsRefused() {
        host.signInToFriends("i10staff1", "i10pass1")
        host.tap(s(R.string.make_group))
        host.runUntil(3000) { host.current!!.findViewById<View>(R.id.groupNameEditText) != null }
        // The name field is left empty before tapping make.
        host.tap(s(R.string.make))
        assertTrue(host.runUntil(3000) { host.shownText(s(R.string.empty_groupname)) != null })
    }
}
