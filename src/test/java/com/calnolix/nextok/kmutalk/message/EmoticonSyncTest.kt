/*
 * Checks the emoticon sync that runs at sign-in. Both emoticon tables are emptied before each
 * test, so anything found afterwards came from that test's own sign-in. When the tables start
 * empty, a sign-in fills them. When the stored userid and emoticon_version already match the
 * server's revision, the tables stay empty.
 */
package com.calnolix.nextok.kmutalk.message

import android.content.Context
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The emoticon sync at sign-in, against the stand-in server's emoticon revision ("1" in seed.json). */
@RunWith(RobolectricTestRunner::class)
class EmoticonSyncTest {
    @After
    fun closeHost() = Host.closeAll()

    private val host = Host()
    private val dao = NextokDatabase.getInstance(host.app).emoticonDao()

    @Before
    fun noEmoticonsYet() {
        // andThen makes the category delete start only after the emoticon delete has completed.
        dao.deleteAllEmoticon().andThen(dao.deleteAllEmoticonCategory()).subscribeOn(Schedulers.io()).blockingAwait()
    }

    private fun stored() = dao.selectAllEmoticons().subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun newerServerRevisionFillsTheEmoticonTables() {
        host.signIn("staff74", "pass74")
        // The sync finishes some time after signIn returns, so runUntil polls until a "Basic"
        // category holding a "smile" emoticon is stored.
        assertTrue(host.runUntil { stored().any { it.category.name == "Basic" && it.emoticonList.any { e -> e.name == "smile" } } })
    }

    @Test
    fun sameRevisionLeavesTheTablesAsTheyAre() {
        // this device synced revision 1 at an earlier sign-in of the same account
        host.app.getSharedPreferences("kmutalk_prefs", Context.MODE_PRIVATE).edit()
            .putString("userid", "u7104").putInt("emoticon_version", 1).commit()
        host.signIn("staff74", "pass74")
        // There is no event to wait for when nothing should happen, so the test idles four seconds
        // to give a sync the chance to run before checking that none did.
        host.runUntil(4000) { false }
        assertTrue(stored().isEmpty())
    }
}
