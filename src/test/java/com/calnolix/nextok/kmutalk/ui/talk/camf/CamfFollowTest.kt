/*
 * Follows an entry from the camf add screen, then unfollows it from its CamfInfoActivity. After
 * each step it checks whether StandIn.server lists i10c1 among the friends of i10u8, the ids the
 * test expects for Art Fair and the signed-in account.
 */
package com.calnolix.nextok.kmutalk.ui.talk.camf

import android.os.Looper
import android.view.View
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity
import com.calnolix.nextok.kmutalk.ui.talk.group.signInToFriends
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a tall screen, so that long lists show all their rows
class CamfFollowTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    @Test
    fun followingAndUnfollowingChangeTheFollowList() {
        host.signInToFriends("i10staff8", "i10pass8")
        host.tap(host.app.getString(R.string.add_camf))
        host.reach<CamfAddActivity>()
        assertTrue(host.runUntil { host.shownText("Art Fair") != null })
        // the follow button of Art Fair's row
        var row = host.shownText("Art Fair")!!
        // Climbs from the name's view through its parents until one contains a followTextView,
        // which is taken as Art Fair's row. Reaching the window root instead ends in a cast
        // failure.
        while (row.findViewById<View>(R.id.followTextView) == null) row = row.parent as View
        row.findViewById<View>(R.id.followTextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.runUntil { StandIn.server.friendsOf("i10u8").contains("i10c1") })

        host.tap(host.app.getString(R.string.ok))
        host.tap(host.app.getString(R.string.cancel))
        host.tap("Art Fair")
        host.reach<CamfInfoActivity>()
        host.tap(host.app.getString(R.string.unfollow))
        // OK is tapped only if it shows within 3000 ms, so the test holds whether or not
        // unfollowing asks for confirmation.
        if (host.runUntil(3000) { host.shownText(host.app.getString(R.string.ok)) != null }) host.tap(host.app.getString(R.string.ok))
        assertTrue(host.runUntil { !StandIn.server.friendsOf("i10u8").contains("i10c1") })
        assertFalse(StandIn.server.friendsOf("i10u8").contains("i10c1"))
    }
}
