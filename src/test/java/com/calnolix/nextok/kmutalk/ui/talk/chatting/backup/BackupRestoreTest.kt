/*
 * Signs in, has the server put two texts into a new room, and waits until both reach the local
 * database. It then runs a backup from BackupFragment and waits for its completion notice. Next it
 * deletes the room's messages locally, opens BackupLoadActivity and taps load. Finally it checks
 * that the same texts come back.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup

import android.content.Intent
import android.view.View
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.ui.talk.chatting.openPage
import com.calnolix.nextok.kmutalk.ui.talk.chatting.signInFresh
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    @After
    fun closeHost() = Host.closeAll()

    @Test
    fun aBackupUploadsTheMessagesAndARestoreOnAClearedDatabaseBringsThemBack() {
        val (host, main) = signInFresh("staff96", "pass96")
        val ch = StandIn.server.makeChannel("u9101", "Backup room", "M", "u9106")
        listOf("first note", "second note").forEach {
            StandIn.server.send("u9101", ch, "PRIVMSG", MessageMaker.INSTANCE.makeTextMessage(it).second, null, null, null)
        }
        val dao = NextokDatabase.getInstance(host.app).channelDao()
        // Re-queries on each call, blocking on the io scheduler, and keeps only each message's
        // text.
        val texts = { dao.selectChannelMessageDetail(ch, 30).subscribeOn(Schedulers.io()).blockingGet().map { it.message } }
        check(host.runUntil { texts().size >= 2 }) { "no messages in $ch" }
        val before = texts()

        openPage(main, BackupFragment.newInstance())
        main.findViewById<View>(R.id.buttonBackup).performClick()
        val done = host.app.getString(R.string.backup_complete)
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.visibleTexts().contains(done) })
        host.click(host.app.getString(R.string.ok))

        // Only the local copy is cleared, and the check below proves it is empty, so any texts
        // found afterwards can only come from the restore.
        dao.deleteChannelMessageAll(ch).subscribeOn(Schedulers.io()).blockingGet()
        check(texts().isEmpty())
        host.start(Intent(host.app, BackupLoadActivity::class.java))
        // The condition never holds, so this waits its full limit of 3000 before the load button
        // is tapped.
        host.runUntil(3000) { false }
        host.click(host.app.getString(R.string.load_button))
        host.runUntil { texts().size >= 2 }
        // Both sides are sorted, so row order doesn't count while each text and the count must
        // match: two notes before means the same two notes after.
        assertEquals(before.sorted(), texts().sorted())
    }
}
