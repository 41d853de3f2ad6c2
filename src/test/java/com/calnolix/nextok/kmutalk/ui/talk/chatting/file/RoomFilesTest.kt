/*
 * Has the server send a file and an image into a new room and waits until both are stored locally.
 * It then opens either the room's file list or its gallery and waits for the item to show. Each
 * test signs in its own account and names a different second member.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.file

import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.ui.talk.chatting.openPage
import com.calnolix.nextok.kmutalk.ui.talk.chatting.signInFresh
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery.GalleryFragment
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomFilesTest {
    @After
    fun closeHost() = Host.closeAll()

    /** u9103 makes a room with [me] and sends a file and an image in it; waits until the app holds both. */
    private fun roomWithFileAndImage(host: Host, me: String): String {
        val ch = StandIn.server.makeChannel("u9103", "Files room", "M", me)
        // .second is the message body the maker builds, and the name notes.pdf is what the files
        // test looks for.
        StandIn.server.send("u9103", ch, "PRIVMSG", MessageMaker.INSTANCE.makeFileMessage("f-notes", 2048, "notes.pdf").second, null, null, null)
        StandIn.server.send("u9103", ch, "PRIVMSG", MessageMaker.INSTANCE.makeImageMessage("img-cat", 640, 480, 160, 120, 4096).second, null, null, null)
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        // Waits for two stored messages, the file and the image; check throws with the message if
        // they never arrive.
        check(host.runUntil { dao.selectChannelMessageDetail(ch, 30).subscribeOn(Schedulers.io()).blockingGet().size >= 2 }) { "no messages in $ch" }
        return ch
    }

    @Test
    fun theFilesScreenListsASentFile() {
        val (host, main) = signInFresh("staff92", "pass92")
        val ch = roomWithFileAndImage(host, "u9102")
        openPage(main, FileFragment.newInstance(ch))
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.visibleTexts().contains("notes.pdf") })
    }

    @Test
    fun theGalleryListsASentImage() {
        val (host, main) = signInFresh("staff94", "pass94")
        val ch = roomWithFileAndImage(host, "u9104")
        openPage(main, GalleryFragment.newInstance(ch))
        // Two messages were sent, yet the gallery's total is expected to begin with 1 files, so
        // only the image counts there.
        val total = { host.visibleTexts().firstOrNull { it.startsWith("1 files") } }
        assertTrue(host.visibleTexts().toString(), host.runUntil { total() != null })
    }
}
