/*
 * Fetches the group list on the computation scheduler, turns each loosely typed group map into a
 * Group row plus GroupMember rows, and saves groups then members through the DAO. The sync
 * listener gets onComplete after both inserts finish, or onFailure on a non-OK code or any error.
 * The returned Disposable covers only the network subscription, because the DAO chain is
 * subscribed inside its success callback.
 */
package com.calnolix.nextok.kmutalk.userdata

import io.reactivex.disposables.Disposable
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.dao.GroupDao
import com.calnolix.nextok.kmutalk.db.entity.Group
import com.calnolix.nextok.kmutalk.db.entity.GroupMember
import kotlin.random.Random
import io.reactivex.schedulers.Schedulers

class GroupUserDataSync(private val context: Context, private val _repository: OpenApiRepository, private val _groupDao: GroupDao): UserDataSync() {
    override fun process(): Disposable? {
        // The color array is read once per call, before subscribing, so every group in this sync
        // draws from the same list.
        val colorArray = context.resources.getStringArray(R.array.colorProfileBgArray)

        return _repository.getGroupList()
            .subscribeOn(Schedulers.computation())
            .subscribe({ responseGroupList ->

                if (responseGroupList.returnCode == ReturnCode.OK) {
                    // This list is filled as a side effect of the group mapping below, so
                    // afterwards it holds the members of all groups in response order.
                    val groupMemberList = arrayListOf<GroupMember>()

                    val groupList = responseGroupList.groupList.map {
                        val linkedTreeMap = (it as LinkedTreeMap<*, *>)

                        // Gson's untyped parsing yields JSON numbers as Double, hence this cast
                        // and the later toInt(); for example 12.0 becomes 12. A missing key or
                        // wrong type throws here, and RxJava sends that to the error callback.
                        val groupId = linkedTreeMap["id"] as Double
                        val groupName = linkedTreeMap["groupname"] as String
                        val groupMembers = linkedTreeMap["groupUsers"] as ArrayList<*>
                        // Each group gets a randomly picked profile background color
                        val bgColor = colorArray[Random.nextInt(colorArray.size - 1)]
                        // The member count comes from the raw list before mapping.
                        val groupMembersSize = groupMembers.size

                        groupMemberList.addAll(groupMembers.map {
                            val groupMemberLinkedTreeMap = (it as LinkedTreeMap<*, *>)

                            val userId = groupMemberLinkedTreeMap["userid"] as String
                            val userName = groupMemberLinkedTreeMap["username"] as String

                            GroupMember(groupId.toInt(), userId, userName)
                        })

                        Group(groupId.toInt(), groupName, bgColor, groupMembersSize)
                    }
                    // andThen starts the member insert only after the group insert completes, so
                    // members are written after their groups.
                    _groupDao.insertGroups(groupList)
                        .andThen(_groupDao.insertGroupMembers(
                            groupMemberList)).subscribe({ onSyncListener?.onComplete() }, {
                            onSyncListener?.onFailure()
                            FirebaseCrashlytics.getInstance().recordException(it)
                        })
                } else {
                    // With a non-OK return code, nothing is written.
                    onSyncListener?.onFailure()
                }
            }, {
                onSyncListener?.onFailure()
                FirebaseCrashlytics.getInstance().recordException(it)
            })
    }

    companion object {
        // Static bridges for UserDataSyncFunctionDispatcher (modes 15, 16) and UserDataSyncRunnable (mode 2).
        @JvmStatic fun dispatchSuccess(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun dispatchFailure(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        /**
         * Does nothing when no listener is set.
         */
        @JvmStatic fun notifyGroupSyncComplete(sync: GroupUserDataSync) { sync.onSyncListener?.onComplete() }
    }
}
