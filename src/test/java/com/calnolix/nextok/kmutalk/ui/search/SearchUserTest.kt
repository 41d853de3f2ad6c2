/*
 * Checks the user search screen. After signing in as staff61, it opens SearchUserActivity from the
 * talk tab and types part of a friend's name, expecting that friend listed and another friend
 * absent. It then clears the text and expects the list to drop the name.
 */
package com.calnolix.nextok.kmutalk.ui.search

import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.ui.talk.TalkFragment
import com.calnolix.nextok.kmutalk.ui.talk.openTalkTab
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class SearchUserTest {
    @After
    fun closeHost() = Host.closeAll()

    @Test
    fun partOfAFriendsNameFindsThemAndAnEmptySearchFindsNothing() {
        val host = Host()
        val main = host.openTalkTab("staff61", "pass61")
        // The search item goes straight to the single TalkFragment's onOptionsItemSelected instead
        // of being tapped in a toolbar.
        main.supportFragmentManager.fragments.filterIsInstance<TalkFragment>().single().onOptionsItemSelected(RoboMenuItem(R.id.search_menu))
        host.reach<SearchUserActivity>()

        host.type(R.id.searchEditText, "Taeh")
        assertTrue(host.visibleTexts().toString(), host.runUntil { "Jung Taeho" in host.visibleTexts() })
        assertFalse("Han Sora" in host.visibleTexts())

        host.type(R.id.searchEditText, "")
        assertTrue(host.runUntil { "Jung Taeho" !in host.visibleTexts() })
    }
}
