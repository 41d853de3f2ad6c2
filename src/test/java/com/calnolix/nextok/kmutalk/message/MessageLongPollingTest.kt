package com.calnolix.nextok.kmutalk.message

import android.app.NotificationManager
import android.content.Context
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import android.os.Bundle
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.fcm.MyFirebaseMessageService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.CookieManager
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Another device of a member, signed in to the stand-in server over its API. */
private class Device(staffno: String, password: String, deviceid: String) {
    /**
     * Each Device has its own java.net.CookieManager, so the cookie from its login goes only with
     * that Device's later requests.
     */
    private val client = HttpClient.newBuilder().cookieHandler(CookieManager()).build()

    init {
        // Signing in from init means every Device has a session before its first post. The login
        // answer is not checked.
        post("/auth/login", "userid" to staffno, "password" to password, "deviceid" to deviceid)
    }

    fun post(path: String, vararg form: Pair<String, String>): Map<*, *> {
        // Only the values are URL-encoded. Keys go in as written, which works for the plain field
        // names these tests pass.
        val body = form.joinToString("&") { (k, v) -> "$k=" + URLEncoder.encode(v, "UTF-8") }
        val request = HttpRequest.newBuilder(URI.create(StandIn.server.url() + path))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString(body)).build()
        // The reply is parsed into a raw Map, so nested lists and objects come back as List and
        // Map values that callers cast, as unknownCommandIsDroppedAndItsSeqnoDeleted does.
        return Gson().fromJson(client.send(request, HttpResponse.BodyHandlers.ofString()).body(), Map::class.java)
    }
}

@RunWith(RobolectricTestRunner::class)
class MessageLongPollingTest {
    @After
    fun closeHost() = Host.closeAll()

    private lateinit var host: Host
    private lateinit var db: NextokDatabase

    @Before
    fun signIn() {
        host = Host()
        host.signIn("staff71", "pass71")
        db = NextokDatabase.getInstance(host.app)
    }

    private fun channelUsers(channelid: String) =
        db.channelDao().selectChannelUserListSingle(channelid).subscribeOn(Schedulers.io()).blockingGet().map { it.userid }.toSet()

    private fun hasChannel(channelid: String) =
        db.channelDao().getAllChannel().subscribeOn(Schedulers.io()).blockingGet().any { it.channelid == channelid }

    @Test
    fun textFromAnotherMemberArrivesByLongPollingAndRaisesANotification() {
        val other = Device("staff72", "pass72", "device-7102")
        // u7102 makes a channel listing u7101 and u7103, so the app's own user is invited.
        // hasChannel then waits for that invite to reach the channel table.
        val channelid = StandIn.server.makeChannel("u7102", "Study", "M", "u7101|u7103")
        host.runUntil { hasChannel(channelid) }
        host.runUntil(3000) { false } // the fetch at sign-in (without notifications) is over: the long polling runs

        val text = Gson().toJson(mapOf("message_type" to "001", "message" to "see you at three"))
        // The message field is itself JSON carrying message_type and the text, and the test
        // expects that exact string to be stored.
        other.post("/message/send", "senderid" to "u7102", "channelid" to channelid, "command" to "PRIVMSG", "message" to text)

        val messages = { db.channelDao().selectChannelMessageDetail(channelid, 50).subscribeOn(Schedulers.io()).blockingGet() }
        assertTrue(host.runUntil { messages().any { it.message == text && it.senderid == "u7102" } })
        val notifications = shadowOf(host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification is checked through its "android.text" extra, and the check looks for
        // the plain text inside it rather than the JSON.
        assertTrue(host.runUntil { notifications.allNotifications.any { "see you at three" in it.extras.getCharSequence("android.text").toString() } })
    }

    @Test
    fun inviteAddsTheChannelAndItsUsersAndPartRemovesTheMember() {
        val channelid = StandIn.server.makeChannel("u7102", "Seminar", "M", "u7101|u7103")
        // The expected set has all three members, the maker u7102 included, even though the invite
        // listed only two.
        assertTrue(host.runUntil { hasChannel(channelid) && channelUsers(channelid) == setOf("u7101", "u7102", "u7103") })

        // u7103 leaves over its own Device session. The app can learn of this only through its
        // polling.
        Device("staff73", "pass73", "device-7103").post("/channel/userpart", "id" to channelid)
        assertTrue(host.runUntil { channelUsers(channelid) == setOf("u7101", "u7102") })
    }

    @Test
    fun friendAndGroupMadeOnAnotherDeviceReachTheTables() {
        // The same account on another device id makes the changes, and the test expects them to
        // reach this device's tables without any action taken in the app.
        val elsewhere = Device("staff71", "pass71", "device-7101-tablet")
        elsewhere.post("/friends/add", "userid" to "u7104")
        elsewhere.post("/group/make", "groupname" to "Reading club")

        assertTrue(host.runUntil {
            db.userDao().selectFriends().subscribeOn(Schedulers.io()).blockingFirst().any { it.userid == "u7104" }
        })
        assertTrue(host.runUntil {
            db.groupDao().selectAllGroup().subscribeOn(Schedulers.io()).blockingFirst().any { it.groupname == "Reading club" }
        })
    }

    @Test
    fun unknownCommandIsDroppedAndItsSeqnoDeleted() {
        // deliver puts an entry with a command the app doesn't handle straight into u7101's queue.
        StandIn.server.deliver("u7101", mapOf("senderid" to "u7102", "command" to "WHISPER", "message" to "{}"))
        val queue = Device("staff71", "pass71", "device-7101-watch")
        // A third session of the same account reads the queue once, without waiting
        // (nolongpoll=1), and reports whether the WHISPER entry is still there.
        val pending = { (queue.post("/message/receive", "offset" to "200", "nolongpoll" to "1")["messageList"] as List<*>)
            .any { (it as Map<*, *>)["command"] == "WHISPER" } }
        // This passes once the app has taken the entry and removed it from the server's queue.
        assertTrue(host.runUntil { !pending() })
    }

    @Test
    fun pushMessageWhileInTheBackgroundLeadsToThePollAndTheMessageStored() {
        val channelid = StandIn.server.makeChannel("u7102", "Late", "M", "u7101")
        host.runUntil { hasChannel(channelid) }
        host.runUntil(3000) { false }
        // The test expects ENTER_BACKGROUND on the app's EventBus to stop the poller, and the next
        // lines wait for isStarted() to become false.
        EventBus.post("ENTER_BACKGROUND")
        val poller = MessageLongPolling.getInstance(host.app)
        assertTrue(host.runUntil { !poller.isStarted() })

        val text = Gson().toJson(mapOf("message_type" to "001", "message" to "are you there?"))
        Device("staff72", "pass72", "device-7102").post("/message/send", "senderid" to "u7102", "channelid" to channelid,
            "command" to "PRIVMSG", "message" to text)
        host.runUntil(2000) { false }
        val stored = { db.channelDao().selectChannelMessageDetail(channelid, 50).subscribeOn(Schedulers.io()).blockingGet().any { it.message == text } }
        // With the poller stopped, the message is still absent from the table two seconds after it
        // was sent.
        assertFalse(stored())

        // The service is built by Robolectric and called directly. Its data bundle carries only a
        // "message" key, and the test expects that to be enough to bring in the stored message.
        val service = Robolectric.buildService(MyFirebaseMessageService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("message", "new message") }))
        assertTrue(host.runUntil { stored() })
    }
}
