/*
 * Each test signs in its own i17bs account, has StandIn.server make a room between i17bu9 and that
 * user, and opens it through openRoom. Media reach the app as they would on a device: files are
 * written into a FakeMediaProvider registered before each test, attach clicks a button of the
 * attach popup, and results of started activities are handed back with receiveResult. The checks
 * poll room.messages for a SENT message of the expected type code, read its JSON body with Gson,
 * and look for the same body in the other member's queue on the server.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.common.imagepicker.ImagePickerActivity
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail
import com.calnolix.nextok.kmutalk.message.MessageStatus
import com.calnolix.nextok.kmutalk.ui.common.ImageViewerActivity
import com.calnolix.nextok.kmutalk.ui.talk.openTalkTab
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.FakeMediaProvider
import org.robolectric.shadows.ShadowMediaStore
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/** Pictures from the app's picker and the camera, and videos, sent in a room; the picker's limit. */
@RunWith(RobolectricTestRunner::class)
// ExifInterface is instrumented for ShadowExifDup; that gives the class a sandbox of its own, where FileProvider has not
// kept another test class's folders as its roots
@Config(shadows = [ShadowFdImageDecoder::class, ShadowExifDup::class], instrumentedPackages = ["androidx.exifinterface"])
class ChattingMediaTest {
    /** The other member of each room, sending from a device of theirs. */
    private val other = "i17bu9"

    @Before
    fun mediaStore() { Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY) }

    @After
    fun closeHost() = Host.closeAll()

    /** Signs in i17bs[n] and opens the room that the other member made with them. */
    private fun openRoom(n: Int): Triple<Host, MainActivity, ChattingFragment> {
        val host = Host()
        // Account i17bs[n] is taken to be i17bu[n], the member the room is made with right after
        // sign-in.
        val main = host.openTalkTab("i17bs$n", "i17bp$n")
        StandIn.server.makeChannel(other, "Media Room $n", "M", "i17bu$n")
        main.selectChatsTab()
        host.tap("Media Room $n")
        return Triple(host, main, shownRoom(host, main))
    }

    /** Taps one of the attach panel's buttons. */
    private fun attach(host: Host, room: ChattingFragment, button: Int) {
        room.dataBinding.attachButton.performClick()
        // Robolectric's application shadow tracks the latest PopupWindow, whose content view holds
        // the attach buttons.
        check(host.runUntil { shadowOf(host.app).latestPopupWindow?.isShowing == true }) { "no attach popup" }
        shadowOf(host.app).latestPopupWindow.contentView.findViewById<View>(button).performClick()
    }

    private fun png(width: Int, height: Int) =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /** Puts a file into the device's media store, as a camera or a download would. */
    private fun addMedia(host: Host, collection: Uri, name: String, mimeType: String, bytes: ByteArray): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }
        // The insert yields the new row's uri, and the bytes are then written through it; !! fails
        // the test if the provider returns null for either.
        val uri = host.app.contentResolver.insert(collection, values)!!
        host.app.contentResolver.openOutputStream(uri)!!.use { it.write(bytes) }
        return uri
    }

    /** Opens the picker from the room's photo button and taps its first [count] pictures. */
    private fun pick(host: Host, room: ChattingFragment, count: Int): ImagePickerActivity {
        attach(host, room, R.id.photoButton)
        val picker = host.reach<ImagePickerActivity>()
        val grid = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until position count-1 is laid out, so every picture up to it can be clicked by
        // position.
        check(host.runUntil { grid.layoutManager?.findViewByPosition(count - 1) != null }) { "pictures not listed" }
        for (i in 0 until count) {
            grid.layoutManager!!.findViewByPosition(i)!!.performClick()
            // the list lays out again after each tap, as between a person's taps
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return picker
    }

    private fun sent(host: Host, room: ChattingFragment, type: String): ChannelMessageDetail {
        // Waits for any message of the type to be SENT but returns the first message of that type,
        // sent or not. Tests that send one item of the type get that item.
        check(host.runUntil { room.messages.any { it.messageType == type && it.messageStatus == MessageStatus.SENT } }) { "no $type sent" }
        return room.messages.first { it.messageType == type }
    }

    /**
     * Gson maps JSON numbers in an untyped Map to Double, hence the comparisons with 64.0, 300.0
     * and the like.
     */
    private fun json(message: String) = Gson().fromJson(message, Map::class.java)

    @Test
    fun picturesPickedInThePickerAreSentEachOnceAsPicturesThatOpenInTheViewer() {
        val (host, main, room) = openRoom(1)
        addMedia(host, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "lake.png", "image/png", png(64, 48))
        // The widths are then 64, 10, 11, 12 and 13, so each picture's message can be told apart
        // by its width.
        repeat(4) { addMedia(host, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "hill$it.png", "image/png", png(10 + it, 8)) }
        val picker = pick(host, room, 5)
        picker.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.imagepicker_select).actionView!!.performClick()
        // The picker's result intent is delivered to MainActivity by hand, as the app would
        // receive it on returning from the picker.
        shadowOf(main).receiveResult(Intent(main, ImagePickerActivity::class.java), Activity.RESULT_OK, shadowOf(picker).resultIntent)

        // each picture shows once in the open room, sent
        check(host.runUntil { room.messages.count { it.messageType == "003" && it.messageStatus == MessageStatus.SENT } == 5 }) { "not all sent" }
        // A further second of main-looper time after all five are SENT, so anything still pending
        // settles before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val pictures = room.messages.filter { it.messageType == "003" }
        assertEquals(listOf(MessageStatus.SENT), pictures.map { it.messageStatus }.distinct())
        // Five distinct widths mean each of the five pictures made it into a message.
        assertEquals(5, pictures.map { json(it.message)["width"] }.distinct().size)
        val picture = pictures.first { json(it.message)["width"] == 64.0 }
        val body = json(picture.message)
        // the server measured the uploaded picture, and the other member got the message naming it
        assertEquals(64.0, body["width"])
        assertEquals(48.0, body["height"])
        assertTrue(StandIn.server.queued(other).any { it["message"] == picture.message })
        // A RecyclerView has a view holder only for laid-out positions, so the row is scrolled to
        // and waited for before it is read.
        room.dataBinding.recyclerView.scrollToPosition(room.messages.indexOf(picture))
        check(host.runUntil { room.dataBinding.recyclerView.findViewHolderForAdapterPosition(room.messages.indexOf(picture)) != null })
        val row = room.dataBinding.recyclerView.findViewHolderForAdapterPosition(room.messages.indexOf(picture))
        assertTrue(row is ChattingRightImageViewHolder)
        (row as ChattingCommonViewHolder).frameLayout.performClick()
        val viewer = host.reach<ImageViewerActivity>()
        // The viewer's url must end with the file id that the body carries in its message field.
        assertTrue(viewer.intent.getStringExtra("url")!!.endsWith("/file/download/${body["message"]}"))
    }

    @Test
    fun aPickPastTheLimitShowsTheLimit() {
        val (host, _, room) = openRoom(2)
        repeat(6) { addMedia(host, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "shot$it.png", "image/png", png(8, 8)) }
        // Six taps where the picker allows five, so the expected toast is msg_limit_selected_image
        // formatted with 5.
        pick(host, room, 6)
        assertEquals(host.app.getString(R.string.msg_limit_selected_image, 5), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPickedVideoIsSentAsAVideoMessage() {
        val (host, main, room) = openRoom(3)
        // Only the byte count is checked later: the body must report size 300.
        val video = addMedia(host, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "walk.mp4", "video/mp4", ByteArray(300) { it.toByte() })
        // the frame that the device's media store makes for the video
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))
        attach(host, room, R.id.videoButton)
        // The video button starts an activity for a result rather than the app's picker, and the
        // video's uri is returned as that result's data.
        val pick = checkNotNull(shadowOf(main).nextStartedActivityForResult) { "no video picker asked for" }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(video))

        val sent = sent(host, room, "004")
        val body = json(sent.message)
        assertEquals(300.0, body["size"])
        assertEquals(156.0, body["thumbWidth"])
        assertTrue(StandIn.server.queued(other).any { it["message"] == sent.message })
    }

    @Test
    fun aCameraShotIsSentAsAPicture() {
        val (host, main, room) = openRoom(4)
        attach(host, room, R.id.cameraButton)
        val capture = checkNotNull(shadowOf(main).nextStartedActivityForResult) { "no camera asked for" }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // the camera writes its shot where it was told to
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        host.app.contentResolver.openOutputStream(output)!!.use { it.write(png(40, 30)) }
        // RESULT_OK comes back with no data intent, so the shot can be found only at the uri the
        // app gave.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null)

        val body = json(sent(host, room, "003").message)
        assertEquals(40.0, body["width"])
    }
}
