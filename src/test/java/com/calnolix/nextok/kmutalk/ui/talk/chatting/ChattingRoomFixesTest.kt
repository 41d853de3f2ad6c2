/*
 * Robolectric tests of jobs done inside a chat room: a first 1:1 chat with a friend, making a
 * message the notice, the title bar after the settings page, naming an unnamed 1:1 room, a
 * counseling request and inviting a friend. Most rooms are made by other on StandIn.server and
 * opened through roomFromChats, which taps the room's row in the chats list and returns the
 * channel id with the shown ChattingFragment. When a screen is started for a result, the test
 * clicks in it and then hands its result intent to the caller through shadowOf(...).receiveResult,
 * in place of Android returning it. Checks wait with host.runUntil and look at the room's
 * messages, its views and what StandIn.server queued for a member.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.message.MessageStatus
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity
import com.calnolix.nextok.kmutalk.ui.talk.chatting.counseling.CounselingCategoryActivity
import com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity
import com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingFragment
import com.calnolix.nextok.kmutalk.ui.talk.openTalkTab
import com.calnolix.nextok.kmutalk.ui.talk.user.UserAddActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The room's jobs from issue 17: a first 1:1 chat, notice, the title bar after a page, unnamed rooms, counseling, invites. */
@RunWith(RobolectricTestRunner::class)
class ChattingRoomFixesTest {
    @After
    fun closeHost() = Host.closeAll()

    /** The other member of the rooms (Min Other), sending from the server's side. */
    private val other = "i17au11"

    /**
     * Accounts follow one pattern: signIn(3) signs in as i17as3 with password i17ap3. It returns
     * the Host paired with the MainActivity that shows the talk tab.
     */
    private fun signIn(n: Int) = Host().let { it to it.openTalkTab("i17as$n", "i17ap$n") }

    /**
     * Messages are stored and compared in the maker's encoded form, not as plain text, so
     * assertions build the same form here.
     */
    private fun text(t: String) = MessageMaker.INSTANCE.makeTextMessage(t).second

    /** A room that the other member makes with me ([mode] M or D) and opens it from the chats list by [listName]. */
    private fun roomFromChats(host: Host, main: MainActivity, me: String, name: String, mode: String, listName: String = name): Pair<String, ChattingFragment> {
        // The room is made by other with me as member, and mode is passed through as given.
        val channelid = StandIn.server.makeChannel(other, name, mode, me)
        // a 1:1 room shows in the list once it has a message
        if (mode == "D") StandIn.server.send(other, channelid, "PRIVMSG", text("hi there"), null, null, null)
        // listName differs from name when the row shows something else, for example the other
        // member's name for a room without a name.
        main.selectChatsTab()
        host.tap(listName)
        return channelid to shownRoom(host, main)
    }

    private fun send(host: Host, room: ChattingFragment, t: String) {
        // Filling the input and clicking the view labeled R.string.send sends the message the way
        // a user would.
        room.dataBinding.messageEditText.setText(t)
        host.click(host.app.getString(R.string.send))
    }

    /**
     * This is null when there is no action bar, custom view or title view. Callers compare it with
     * a string, so null counts as a mismatch.
     */
    private fun title(main: MainActivity) = main.supportActionBar?.customView?.findViewById<TextView>(R.id.titleTextView)?.text?.toString()

    @Test
    fun aFirstOneToOneChatWithAFriendMakesTheChannelWithItsFirstMessage() {
        val (host, main) = signIn(1)
        host.click(host.app.getString(R.string.title_friends))
        host.tap("Seong Mina")
        val info = host.reach<UserInfoActivity>()
        // The chat button ends the profile activity with a result, and the line below delivers
        // that result to main, which then shows the room.
        info.findViewById<View>(R.id.chatButton).performClick()
        // Android hands the profile's result back to the friends list that asked for it
        shadowOf(main).receiveResult(Intent(main, UserInfoActivity::class.java), Activity.RESULT_OK, shadowOf(info).resultIntent)
        val room = shownRoom(host, main)

        send(host, room, "shall we meet?")
        // The SENT status is read from the room's message list, not from its views.
        assertTrue(host.runUntil { room.messages.any { it.message == text("shall we meet?") && it.messageStatus == MessageStatus.SENT } })
        // the room goes on under the channel the server made for both of us, and the friend got the message
        @Suppress("UNCHECKED_CAST")
        assertEquals(setOf("i17au1", "i17au2"), StandIn.server.channel(room.channelid)?.get("members") as Set<String>?)
        assertTrue(StandIn.server.queued("i17au2").any { it["message"] == text("shall we meet?") && it["channelid"] == room.channelid })

        // the friend's side names the room after me
        Host.closeAll()
        val friend = Host()
        val friendMain = friend.openTalkTab("i17as2", "i17ap2")
        friendMain.selectChatsTab()
        friend.tap("Pyo Jiho")
        assertTrue(friend.runUntil { title(friendMain) == "Pyo Jiho" })
    }

    @Test
    fun aMessageMadeTheNoticeShowsItsTextInTheNoticeBar() {
        val (host, main) = signIn(3)
        val (channelid, room) = roomFromChats(host, main, "i17au3", "Notice Room", "M")
        // send returns the server's record, whose seqno is the id that the room gives the message.
        val sent = StandIn.server.send(other, channelid, "PRIVMSG", text("exam moved to friday"), null, null, null)
        // idx is evaluated again on each call, since the message's position can change as the list
        // updates.
        val idx = { room.messages.indexOfFirst { it.messageid == (sent["seqno"] as Number).toLong() } }
        // The wait covers the view holder as well as the index, because the row must be bound
        // before it can be long clicked.
        check(host.runUntil { idx() > -1 && room.dataBinding.recyclerView.findViewHolderForAdapterPosition(idx()) != null })
        (room.dataBinding.recyclerView.findViewHolderForAdapterPosition(idx()) as ChattingCommonViewHolder).frameLayout.performLongClick()
        // The long click opens a popup menu. The latest one is taken from ShadowPopupMenu, and its
        // listener is called directly with the notice item.
        val menu = checkNotNull(ShadowPopupMenu.getLatestPopupMenu()) { "no message menu" }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_notice))

        assertTrue(host.runUntil { room.dataBinding.noticeLayout.isShown && room.dataBinding.noticeTextView.text.toString() == "exam moved to friday" })
        // Besides the notice bar, the room must also queue a message to other in this channel
        // whose body contains "007".
        assertTrue(host.runUntil { StandIn.server.queued(other).any { it["channelid"] == channelid && (it["message"] as String).contains("\"007\"") } })
    }

    @Test
    fun theRoomsTitleBarComesBackAfterItsSettingsPage() {
        val (host, main) = signIn(4)
        val (_, room) = roomFromChats(host, main, "i17au4", "Title Room", "M")
        // The title is awaited first, so the assertFalse below shows that the settings page
        // replaced it, not that it was never set.
        check(host.runUntil { title(main) == "Title Room" })
        main.supportActionBar!!.customView.findViewById<View>(R.id.menuButton).performClick()
        val detail = host.reach<ChattingDetailActivity>()
        detail.findViewById<View>(R.id.settingsButton).performClick()
        // The detail screen's result goes to main, which is expected to show
        // ChattingSettingFragment.
        shadowOf(main).receiveResult(Intent(main, ChattingDetailActivity::class.java), Activity.RESULT_OK, shadowOf(detail).resultIntent)
        check(host.runUntil { main.supportFragmentManager.fragments.any { it is ChattingSettingFragment && it.view != null } }) { "no settings page" }
        assertFalse(title(main) == "Title Room")

        // Back pops the settings page. The room must then show its own title again, along with its
        // search button.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(host.runUntil { main.supportFragmentManager.fragments.none { it is ChattingSettingFragment } && title(main) == "Title Room" })
        assertTrue(room.isVisible && main.supportActionBar!!.customView.findViewById<View>(R.id.searchButton).isShown)
    }

    @Test
    fun aOneToOneRoomThatTheOtherMemberMadeIsNamedAfterThem() {
        val (host, main) = signIn(5)
        // the server's room has no name; the chats list shows it under the other member's name
        roomFromChats(host, main, "i17au5", "", "D", listName = "Min Other")
        assertTrue(host.runUntil { title(main) == "Min Other" })
    }

    @Test
    fun aCounselingRequestIsAskedOnceAndStartsTheCounsel() {
        val (host, main) = signIn(6)
        val (channelid, room) = roomFromChats(host, main, "i17au6", "", "D", listName = "Min Other")
        check(host.runUntil { room.dataBinding.counselingButton.isShown }) { "no counseling button" }
        // the category screen's close button leaves without a request
        room.dataBinding.counselingButton.performClick()
        host.reach<CounselingCategoryActivity>().findViewById<View>(R.id.imageButton2).performClick()
        // Closing without a choice only leaves the category screen. The button is clicked again
        // below to make the real request.
        assertTrue(host.runUntil { host.current !is CounselingCategoryActivity })

        room.dataBinding.counselingButton.performClick()
        val category = host.reach<CounselingCategoryActivity>()
        category.findViewById<View>(R.id.textView19).performClick()
        // Choosing a category asks for a confirmation. The OK click gives it, and the category
        // screen's result is then passed to main.
        host.click(host.app.getString(R.string.ok))
        shadowOf(main).receiveResult(Intent(main, CounselingCategoryActivity::class.java), Activity.RESULT_OK, shadowOf(category).resultIntent)

        // A counsel_start message to other in this channel, no dialog left showing and a selected
        // button together mean the request went out once and the counsel began.
        assertTrue(host.runUntil { StandIn.server.queued(other).any { it["channelid"] == channelid && (it["message"] as String).contains("counsel_start") } })
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue(room.dataBinding.counselingButton.isSelected)
    }

    @Test
    fun anInvitedFriendIsAnnouncedByName() {
        val (host, main) = signIn(7)
        val (_, room) = roomFromChats(host, main, "i17au7", "Invite Room", "M")
        main.supportActionBar!!.customView.findViewById<View>(R.id.menuButton).performClick()
        val detail = host.reach<ChattingDetailActivity>()
        detail.findViewById<View>(R.id.memberAddLayout).performClick()
        val add = host.reach<UserAddActivity>()
        host.tap("Noh Eunseo")
        add.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.complete_menu).actionView!!.performClick()
        // Results are passed back in reverse order of starting: the add screen's result goes to
        // the detail screen, and then the detail screen's result goes to main.
        shadowOf(detail).receiveResult(Intent(detail, UserAddActivity::class.java), Activity.RESULT_OK, shadowOf(add).resultIntent)
        shadowOf(main).receiveResult(Intent(main, ChattingDetailActivity::class.java), Activity.RESULT_OK, shadowOf(detail).resultIntent)

        // The expected line is built from the app's own invite string, with the chosen friend's
        // name filled in.
        val joined = host.app.getString(R.string.control_message_invite_user, "Noh Eunseo")
        assertTrue(host.runUntil { texts(room.dataBinding.recyclerView).contains(joined) })
    }
}
