/*
 * Holds the signed-in user's identity, password and auto-login flag in process-wide companion
 * fields. initFromPrefs loads them from preferences and clearToPrefs wipes them, while callers
 * read and write the fields directly.
 */
package com.calnolix.nextok.kmutalk.user

import com.calnolix.nextok.kmutalk.common.encrypt.AES256Cipher
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.db.entity.User

/**
 * 사용자 로그인 정보를 저장하는 클래스
 */
class MyLoginInfo {

    companion object {

        var user: User? = null
        var userid = ""
        var staffno = ""
        var password = ""

        var autoLogin = false

        var jobType = ""

        //test-XXXX 형태는 테스터가 아니고 일반사용자임
        fun isTestUser(userId: String? = null) = (userId ?: staffno).let {
            // Example: "test01" counts as a tester and "test-01" does not; with no argument,
            // staffno is checked.
            it.contains("test") && !it.contains("test-")
        }

        /**
         * Blanks each value both in memory and in preferences; user and jobType are left as they
         * are.
         */
        fun clearToPrefs() {
            userid = ""
            PrefUtil.put("userid", userid)
            staffno = ""
            PrefUtil.put("staffno", staffno)

            password = ""
            PrefUtil.put("password", password)

            autoLogin = false
            PrefUtil.put("auto_login", autoLogin)
        }

        fun initFromPrefs() {
            userid = PrefUtil.getString("userid") ?: ""
            staffno = PrefUtil.getString("staffno") ?: ""
            password = AES256Cipher.decode(PrefUtil.getString("password") ?: "") ?: ""
            autoLogin = PrefUtil.getBoolean("auto_login")
            jobType = PrefUtil.getString("job_type") ?: ""
        }

    }
}
