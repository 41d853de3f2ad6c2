/*
 * Signs in through Host, then waits for StandIn.server to hold a device record for i18u2 and
 * checks its token and appversion fields.
 */
package com.calnolix.nextok.kmutalk

import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationTest {
    /**
     * Ends the started activities and the long-polling singleton, so the next test starts without
     * them.
     */
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    @Test
    fun afterSignInTheServerHoldsTheDeviceWithItsMessagingTokenAndTheAppsVersion() {
        host.signIn("i18s2", "i18p2")
        // Registration is asynchronous: runUntil drives the main looper for up to 15 s until the
        // record appears.
        assertTrue(host.runUntil { StandIn.server.device("i18u2") != null })
        assertEquals(FirebaseMessaging.getInstance().token.result, StandIn.server.device("i18u2")!!["token"])
        assertEquals("1.2.0", StandIn.server.device("i18u2")!!["appversion"])
    }
}
