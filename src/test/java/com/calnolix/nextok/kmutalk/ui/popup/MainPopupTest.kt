/*
 * Checks the main popup driven by the Firebase Remote Config key main_popup. mainPopup writes a
 * JSON value with image and open URLs and start and end dates as in-app defaults, and
 * clearRemoteConfig empties them after each test. When the current time falls inside the dates,
 * MainPopupActivity opens over the main screen with both URLs in its intent. Outside them it does
 * not open. The last test reads the popup's Compose semantics tree to tap the picture and the
 * "don't show today" button.
 */
package com.calnolix.nextok.kmutalk.ui.popup

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ShadowFdImageDecoder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainPopupTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()
    /**
     * The dates are written in local time in this pattern, so the app has to read main_popup dates
     * in the same form.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private val day = 24 * 3600 * 1000L

    private fun mainPopup(start: Long, end: Long, image: String = "https://img.campus.example/popup/i11.png") {
        val value = """{"image_url": "$image", "open_url": "https://www.campus.example/notice",""" +
            """ "startdate": "${format.format(Date(start))}", "enddate": "${format.format(Date(end))}"}"""
        // The popup is configured through in-app defaults rather than a fetch, so no Remote Config
        // server is involved.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("main_popup" to value))
    }

    @After
    fun clearRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    @Test
    fun aMainPopupInsideItsDatesOpensOverTheMainScreen() {
        val now = java.lang.System.currentTimeMillis()
        // The window runs from one day ago to one day ahead, so the current time falls inside it.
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
        // The window ended a day ago, after starting three days ago, so the current time falls
        // outside it.
        mainPopup(now - 3 * day, now - day)
        host.signIn("i11s5", "i11p5")
        // runUntil returns false when the condition never holds within the 3000 ms, which is the
        // outcome this test wants.
        assertFalse(host.runUntil(3000) { host.current is MainPopupActivity })
        assertEquals(MainActivity::class.java, host.current!!.javaClass)
    }

    /** The popup's Compose nodes as a finger meets them (merged), with their texts and click actions. */
    private fun nodes(popup: MainPopupActivity): List<SemanticsNode> {
        // A depth-first search for the first view implementing ViewRootForTest, which is the
        // Compose host. It returns null when the popup has none, and nodes then returns an empty
        // list.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val out = mutableListOf<SemanticsNode>()
        // Walks the tree in pre-order, adding each node before its children.
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach(::walk) }
        root(popup.window.decorView)?.semanticsOwner?.rootSemanticsNode?.let(::walk)
        return out
    }

    /**
     * A node's Text is a list of annotated strings joined with ", ". The result is null for a node
     * with no text, which the picture lookup below relies on.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun tap(node: SemanticsNode) {
        // Calls the node's click action directly, then idles the main looper so the activity
        // starts and finishes it causes take effect. The !! fails if the node has no action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(shadows = [ShadowFdImageDecoder::class])
    fun thePopupsPictureFromTheServerOpensItsUrlAndDontShowTodayKeepsItAwayForTheDay() {
        val now = java.lang.System.currentTimeMillis()
        mainPopup(now - day, now + day, StandIn.server.url() + "/emoticon/basic/smile.png")
        runCatching { host.signIn("i19s1", "i19p1") }
        val popup = host.reach<MainPopupActivity>()
        // the buttons show under the picture once it has come from the server; tapping the picture opens the url
        val todayButton = { nodes(popup).firstOrNull { it.text() == "오늘은 그만 보기" } }
        // Each poll advances the main looper's clock by 20 ms so the image load and recomposition
        // can move forward.
        assertTrue(host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); todayButton() != null })
        // The picture is taken to be the clickable sibling of the "don't show today" button that
        // has no text.
        tap(todayButton()!!.parent!!.children.first { SemanticsActions.OnClick in it.config && it.text() == null })
        // nextStartedActivity returns the latest intent recorded by the shadow application, here
        // the one the picture tap started.
        val opened = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.campus.example/notice", opened.dataString)

        tap(todayButton()!!)
        // The popup should finish after this tap, and the test expects the choice to hold for the
        // rest of the day.
        assertTrue(popup.isFinishing)
        // the main screen comes again the same day: no popup
        host.start(Intent(host.app, MainActivity::class.java))
        assertFalse(host.runUntil(3000) { host.current is MainPopupActivity })
    }
}
