/*
 * Follows the path from the web tab's JavaScript bridge to the ID card screen. The test calls
 * showIdCard on the interface that the SquareNetWebViewFragment registered as "calnolix", the way
 * a page script would. It then waits for IdCardActivity to show a QR bitmap with its error text
 * hidden. Finally it decodes the bitmap with ZXing and expects the result to begin with the user
 * id and a colon.
 */
package com.calnolix.nextok.kmutalk.ui.idcard

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.ui.squarenet.SquareNetWebViewFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IdCardTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Copies the bitmap's ARGB pixels row by row, using the width as the stride, into one
        // array that RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // QRCodeReader throws when it finds no readable code, so a blank or broken image fails the
        // test here rather than returning text.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun showIdCardFromTheWebTabOpensTheIdCardWithTheUsersQrCode() {
        val main = host.signIn("i11s4", "i11p4")
        System.setProperty("kmutalk.cardhost", StandIn.server.url())
        val web = main.supportFragmentManager.fragments.filterIsInstance<SquareNetWebViewFragment>().first()
        // Robolectric's WebView shadow keeps what addJavascriptInterface registered, so the test
        // can take the "calnolix" object and call it directly. The cast fails if that name holds
        // another type.
        val bridge = shadowOf(web.requireView().findViewById<WebView>(R.id.webView)).getJavascriptInterface("calnolix")
            as SquareNetWebViewFragment.CalnolixJavaScript

        bridge.showIdCard("i11u4")
        val card = host.reach<IdCardActivity>()
        val qr = card.findViewById<ImageView>(R.id.qrCodeImageView)
        // The QR image arrives after the screen opens, so the test waits until the ImageView holds
        // a BitmapDrawable with a bitmap.
        assertTrue(host.runUntil { (qr.drawable as? BitmapDrawable)?.bitmap != null })
        assertEquals(View.GONE, card.findViewById<TextView>(R.id.errorTextView).visibility)
        assertTrue(decode((qr.drawable as BitmapDrawable).bitmap).startsWith("i11u4:"))
    }
}
