/*
 * Decides whether emoticon data must be synchronized again. When the remote version is above the
 * local one, it starts an emoticon sync through UserDataSyncUtil, and on completion it stores the
 * remote version under "emoticon_version" and reloads emoticons. Otherwise it reloads emoticons
 * from what is already held.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.emoticon.EmoticonUtil
import com.calnolix.nextok.kmutalk.userdata.UserDataSync
import com.calnolix.nextok.kmutalk.userdata.UserDataSyncUtil

internal class SyncEmoticonVersionHandler(
    private val version:Int,
    private val mainActivity: MainActivity): (Int) -> Unit {
    override fun invoke(remoteVersion: Int)
    {
        // Equal versions count as current: local 3 and remote 3 skip the sync and go straight to
        // loadEmoticon.
        if (remoteVersion > version) {
            val util = UserDataSyncUtil(mainActivity)
            util.synchronize(UserDataSync.Type.EMOTICON)
            util.setOnUserDataSyncListener(object : UserDataSyncUtil.OnUserDataSyncListener {
                override fun onBefore() {}

                override fun onComplete() {
                    // The version is saved only on completion, so after a failure the next
                    // comparison still sees the old version.
                    PrefUtil.put("emoticon_version", remoteVersion)
                    EmoticonUtil.getInstance(mainActivity).loadEmoticon()
                }

                override fun onFailure() {}

                override fun onProgress(
                    requestCount: Int,
                    successCount: Int
                ) {}
            })
        } else {
            EmoticonUtil.getInstance(mainActivity).loadEmoticon()
        }
    }
}
