/*
 * Checks that a status edited on the profile screen reaches both StandIn.server and the local
 * database. The test opens the talk tab as staff67, starts ProfileManagerActivity, types the new
 * status and confirms with OK. It then polls the server's record for u6107, the user id it expects
 * for that account, and the matching user row in NextokDatabase.
 */
package com.calnolix.nextok.kmutalk.ui.profile

import android.content.Intent
import com.calnolix.nextok.kmutalk.Host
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

@RunWith(RobolectricTestRunner::class)
class ProfileManagerTest {
    @After
    fun closeHost() = Host.closeAll()

    @Test
    fun aStatusChangeReachesTheServer() {
        val host = Host()
        host.openTalkTab("staff67", "pass67")
        host.start(Intent(host.current, ProfileManagerActivity::class.java))
        host.click(host.app.getString(R.string.edit))
        host.type(R.id.statusEditText, "On leave")
        host.click(host.app.getString(R.string.ok))

        assertTrue(host.runUntil { StandIn.server.user("u6107")["status"] == "On leave" })
        val db = NextokDatabase.getInstance(host.app)
        // The query is rebuilt on each poll and subscribed on an io thread, and blockingFirst
        // takes the row's current value.
        assertTrue(host.runUntil {
            db.userDao().selectUserInfo("u6107").subscribeOn(Schedulers.io()).blockingFirst().status == "On leave"
        })
    }
}
