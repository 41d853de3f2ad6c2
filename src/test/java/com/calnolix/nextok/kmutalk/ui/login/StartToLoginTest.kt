/*
 * Runs the app from its launcher to LoginActivity and then exercises the login form. A known
 * account with auto-login ticked syncs its friends and groups into the database, stores auto_login
 * and userid, and reaches MainActivity once the privacy policy is agreed. An empty field or a
 * wrong password keeps the user on the login screen with a message.
 */
package com.calnolix.nextok.kmutalk.ui.login

import android.Manifest
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.ui.privacy.PrivacyActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartToLoginTest {
    @After
    fun closeHost() = Host.closeAll()

    private lateinit var host: Host

    @Before
    fun launch() {
        // The server must be started and the host properties set before the Host launches the app.
        StandIn.server
        host = Host()
        // The permission is granted before launch, so the launch path runs with READ_PHONE_STATE
        // already held.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        host.launch()
        host.reach<LoginActivity>()
        // The test idles three seconds after the login screen appears, before anything is typed.
        host.runUntil(3000) { false }
    }

    /**
     * Fills both fields and presses the login button. It doesn't wait for the outcome, so each
     * caller waits for its own expected result.
     */
    private fun signIn(id: String, password: String) {
        host.type(R.id.editTextTextPersonName, id)
        host.type(R.id.editTextTextPassword, password)
        host.click(host.app.getString(R.string.title_login))
    }

    @Test
    fun knownAccountSyncsItsDataThenConsentLeadsToTheMainScreen() {
        host.click(host.app.getString(R.string.auto_login))
        signIn("staff01", "pass01")
        host.reach<PrivacyActivity>()

        val db = NextokDatabase.getInstance(host.app)
        // These reads don't wait, so they rely on the sync being finished by the time
        // PrivacyActivity appears.
        assertTrue(db.userDao().selectFriends().subscribeOn(Schedulers.io()).blockingFirst().any { it.userid == "u1002" })
        assertTrue(db.groupDao().selectAllGroup().subscribeOn(Schedulers.io()).blockingFirst().any { it.groupname == "Lab" })
        assertTrue(PrefUtil.getBoolean("auto_login", false))
        assertEquals("u1001", PrefUtil.getString("userid"))

        host.click(host.app.getString(R.string.agree))
        host.click(host.app.getString(R.string.confirm))
        host.reach<MainActivity>()
        assertTrue(PrefUtil.getBoolean("privacy", false))
    }

    @Test
    fun emptyIdOrPasswordIsRefusedOnTheScreen() {
        signIn("", "pass01")
        assertTrue(host.visibleTexts().contains(host.app.getString(R.string.required_userid)))
        // The required-id message is dismissed with OK so that the form can be used again for the
        // second attempt.
        host.click(host.app.getString(R.string.ok))
        signIn("staff01", "")
        assertTrue(host.visibleTexts().contains(host.app.getString(R.string.required_password)))
        assertTrue(host.current is LoginActivity)
    }

    @Test
    fun wrongPasswordShowsTheAttemptsLeft() {
        signIn("staff02", "wrong")
        // The error text is formatted with 4, the number of attempts the test expects to remain
        // after one wrong password.
        val message = host.app.getString(R.string.err_sso_10003, 4)
        assertTrue(host.runUntil { host.visibleTexts().contains(message) })
        assertTrue(host.current is LoginActivity)
    }
}
