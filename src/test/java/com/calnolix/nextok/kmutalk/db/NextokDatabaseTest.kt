/*
 * Writes two users through the user DAO and reads them back, checking that an empty status string
 * comes back as empty and that selectFriends lists u1002 but not u1003. Every call is subscribed
 * on Schedulers.io() and then blocked on, so the queries run off the test thread while the test
 * still waits for each one in turn.
 */
package com.calnolix.nextok.kmutalk.db

import com.calnolix.nextok.kmutalk.db.entity.User
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NextokDatabaseTest {
    @Test
    fun userWrittenThroughTheDaoIsReadBackAsAFriend() {
        val dao = NextokDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao()
        dao.insertUser(User("u1002", "Lee Jiwoo", null, "jiwoo@kmu.example", null, "", "", "N", "Y", "USER")).subscribeOn(Schedulers.io()).blockingAwait()
        // Apart from its id, name and contact fields, u1003 differs from u1002 in the ninth
        // argument ("N" against "Y"), and the final assertion expects it to be left out of the
        // friends.
        dao.insertUser(User("u1003", "Park Seoyeon", "", "", "", "", "", "N", "N", "USER")).subscribeOn(Schedulers.io()).blockingAwait()

        val read = dao.selectUserInfoSingle("u1002").subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("Lee Jiwoo", read.name)
        assertEquals("", read.status)
        assertEquals("USER", read.userdvs)
        // selectFriends is a stream, so blockingFirst takes only its first emitted list.
        val friends = dao.selectFriends().subscribeOn(Schedulers.io()).blockingFirst().map { it.userid }
        assertTrue("u1002" in friends && "u1003" !in friends)
    }
}
