package com.calnolix.nextok.kmutalk.ui.popup

import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainPopupTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val day = 24 * 3600 * 1000L

    private fun mainPopup(start: Long, end: Long) {
        val value = """{"image_url": "https://img.campus.example/popup/i11.png", "open_url": "https://www.campus.example/notice",""" +
            """ "startdate": "${format.format(Date(start))}", "enddate": "${format.format(Date(end))}"}"""
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("main_popup" to value))
    }

    @After
    fun clearRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    @Test
    fun aMainPopupInsideItsDatesOpensOverTheMainScreen() {
        val now = java.lang.System.currentTimeMillis()
        mainPopup(now - day, now + day)
        // the popup opens as the main screen starts, so it stands over it before the sign-in settles
        runCatching { host.signIn("i11s5", "i11p5") }
        val popup = host.reach<MainPopupActivity>()
        assertEquals("https://img.campus.example/popup/i11.png", popup.intent.getStringExtra("imageUrl"))
        assertEquals("https://www.campus.example/notice", popup.intent.getStringExtra("openUrl"))
    }

    @Test
    fun aMainPopupOutsideItsDatesDoesNotOpen() {
        val now = java.lang.System.currentTimeMillis()
        mainPopup(now - 3 * day, now - day)
        host.signIn("i11s5", "i11p5")
        assertFalse(host.runUntil(3000) { host.current is MainPopupActivity })
        assertEquals(MainActivity::class.java, host.current!!.javaClass)
    }
}
