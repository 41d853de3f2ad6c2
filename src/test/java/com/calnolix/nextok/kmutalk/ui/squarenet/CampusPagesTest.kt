/*
 * Checks the web tab after sign-in. The SquareNetWebViewFragment's WebView must first load the SSO
 * address with an ED parameter, and the page it then renders must name the signed-in user.
 * Selecting the open campus and campus life items of the bottom navigation must load the matching
 * Define address into that same WebView, where the campus life page shows the user's name, id and
 * details.
 */
package com.calnolix.nextok.kmutalk.ui.squarenet

import android.webkit.WebView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.showPage
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CampusPagesTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    @Test
    fun theCampusLifeTabShowsItsPageForTheSignedInUser() {
        val main = host.signIn("i18s1", "i18p1")
        val web = main.supportFragmentManager.fragments.filterIsInstance<SquareNetWebViewFragment>().first()
        val view = web.requireView().findViewById<WebView>(R.id.webView)
        // the SSO library's browser connect ("240") opens the portal with the encrypted data it made
        check(host.runUntil { shadowOf(view).lastLoadedUrl?.startsWith("${Define.SQUARENET_SSO_URL}?ED=") == true }) {
            "no portal sign-in: ${shadowOf(view).lastLoadedUrl}"
        }
        val signedIn = host.showPage(view)
        assertTrue(signedIn, signedIn.contains("Signed in: Hong Sejun (i18s1)"))

        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        tabs.selectedItemId = R.id.open_campus_menu
        // This is read without polling, so the load must already be requested by the time setting
        // selectedItemId returns.
        assertEquals(Define.SQUARENET_OPENCAMPUS_URL, shadowOf(view).lastLoadedUrl)
        tabs.selectedItemId = R.id.kookmin_life_menu
        assertEquals(Define.SQUARENET_LIFE_URL, shadowOf(view).lastLoadedUrl)
        val page = host.showPage(view)
        assertTrue(page, page.contains("Campus life Hong Sejun (i18s1), Staff, CS"))
    }
}
