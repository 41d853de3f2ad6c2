/*
 * Tests the staff picker reached from the friends list's add label. It browses down the unit tree
 * to a staff member and finds one by a typed keyword. It also adds one as a friend, who must then
 * show on the server, in the local friends table and on the returned friends list.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.ui.talk.group.signInToFriends
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a tall screen, so that long lists show all their rows
class StaffAddTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    /**
     * The shared start of each test: signs in and taps the add label on the friends list.
     */
    private fun openStaffPicker() {
        host.signInToFriends("i10staff4", "i10pass4")
        host.tap(host.app.getString(R.string.add_friends))
    }

    @Test
    fun browsingTheOrganTreeListsTheStaffOfAUnit() {
        openStaffPicker()
        host.tap("Kookmin University")
        host.tap("Art Museum")
        assertTrue(host.runUntil { host.shownText("Moon Haneul") != null })
    }

    @Test
    fun aKeywordSearchFindsAStaffMemberByName() {
        openStaffPicker()
        // The search field is read from the current screen right away, so the picker must have
        // shown its tree first.
        host.runUntil { host.shownText("Kookmin University") != null }
        val search = host.current!!.findViewById<EditText>(R.id.searchEditText)
        search.setText("Haneul")
        // Sends the search action that the keyboard's search key would send.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(host.runUntil { host.shownText("Moon Haneul") != null })
    }

    @Test
    fun aStaffMemberAddedAsFriendIsInTheFriendsList() {
        openStaffPicker()
        host.tap("Kookmin University")
        host.tap("Art Museum")
        host.tap("Moon Haneul")
        host.tap(host.app.getString(R.string.confirm))
        assertTrue(host.runUntil { StandIn.server.friendsOf("i10u4").contains("i10u5") })
        // Built once; each blockingFirst in the wait subscribes again and reads the current
        // friends.
        val friends = NextokDatabase.getInstance(host.app).userDao().selectFriends().subscribeOn(Schedulers.io())
        assertTrue(host.runUntil { friends.blockingFirst().any { it.userid == "i10u5" } })
        assertTrue(host.runUntil { host.shownText(host.app.getString(R.string.add_friends)) != null && host.shownText("Moon Haneul") != null })
    }
}
