/*
 * Opens a friend's profile from the friends list and checks the name, status message and email
 * that UserInfoActivity shows. signInToFriends is expected to leave the friends list on screen, so
 * that tapping the name opens the profile.
 */
package com.calnolix.nextok.kmutalk.ui.info

import android.widget.TextView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.ui.talk.group.signInToFriends
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    @Test
    fun aFriendsProfileShowsTheirNameStatusAndEmail() {
        host.signInToFriends("i19s1", "i19p1")
        host.tap("Bang Sumin")
        val info = host.reach<UserInfoActivity>()
        fun shown(id: Int) = info.findViewById<TextView>(id).text.toString()
        // The email fills in some time after the screen opens, so the test waits for it. The first
        // argument puts the visible texts into the failure message.
        assertTrue(host.visibleTexts().toString(), host.runUntil { shown(R.id.emailTextView) == "sumin@kmu.example" })
        assertTrue(listOf("Bang Sumin", "In the lab").all { it in host.visibleTexts() })
    }
}
