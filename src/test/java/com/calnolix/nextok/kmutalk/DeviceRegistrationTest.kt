package com.calnolix.nextok.kmutalk

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    /**
     * Plays Google's part: Firebase starts with the messaging token that it got for this app version on an earlier start,
     * kept where firebase-messaging keeps it (for the sender of res/values/firebase.xml), so that getToken answers
     * without Google's servers. Robolectric keeps Firebase's statics from the tests before; they go, as with a new process.
     */
    private fun startFirebaseWithAToken(token: String) {
        FirebaseApp.clearInstancesForTest()
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        File(ContextCompat.getNoBackupFilesDir(host.app), "com.google.android.gms.appid-no-backup").createNewFile()
        @Suppress("DEPRECATION")
        val versionCode = host.app.packageManager.getPackageInfo(host.app.packageName, 0).versionCode.toString()
        val value = JSONObject().put("token", token).put("appVersion", versionCode).put("timestamp", System.currentTimeMillis())
        host.app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|" + host.app.getString(R.string.gcm_defaultSenderId) + "|*", value.toString()).commit()
        FirebaseApp.initializeApp(host.app)
    }

    @Test
    fun theSignedInDeviceRegistersWithItsTokenAndTheAppsVersion() {
        startFirebaseWithAToken("fcm-token-i19")
        host.signIn("i19s3", "i19p3")
        assertTrue("" + StandIn.server.device("i19u3"), host.runUntil { StandIn.server.device("i19u3")?.get("token") == "fcm-token-i19" })
        assertEquals("1.2.0", StandIn.server.device("i19u3")!!["appversion"])
    }
}
