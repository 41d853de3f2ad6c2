package com.calnolix.nextok.kmutalk.api

import com.calnolix.nextok.kmutalk.StandIn
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.google.gson.internal.LinkedTreeMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenApiRepositoryTest {
    @Before
    fun startServer() {
        // Reading StandIn.server starts the server on first use and sets the kmutalk host
        // properties, so this has to happen before the repository makes its first call.
        StandIn.server
    }

    @Test
    fun loginKeepsTheSessionCookieAndReadsTheFriendsList() {
        val repository = OpenApiRepository()
        val login = repository.login("staff01", "pass01", "device-1").blockingGet()
        assertEquals(ReturnCode.OK, login.returnCode)
        assertEquals("u1001", login.userid)
        assertNotNull(PrefUtil.getStringSet("cookie"))

        val friends = repository.getFriends().blockingGet()
        assertEquals(ReturnCode.OK, friends.returnCode)
        // Gson hands back the friends list untyped, so each entry is a LinkedTreeMap read by key.
        // The test expects exactly one friend, u1002.
        assertEquals(listOf("u1002"), friends.userList.map { (it as LinkedTreeMap<*, *>)["userid"] })
    }

    @Test
    fun wrongPasswordAndMissingSessionAnswerErrorAuth() {
        val repository = OpenApiRepository()
        assertEquals(ReturnCode.ERROR_AUTH, repository.login("staff01", "wrong", "device-1").blockingGet().returnCode)
        // Clearing the stored cookie makes the next call go out with no session.
        PrefUtil.put("cookie", null as String?)
        assertEquals(ReturnCode.ERROR_AUTH, repository.getFriends().blockingGet().returnCode)
    }
}
