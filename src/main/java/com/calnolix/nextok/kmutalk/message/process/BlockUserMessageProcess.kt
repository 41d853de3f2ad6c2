/*
 * Handles a block-list change message by refreshing the locally stored block list from the server
 * and then removing the group memberships of the users named in the payload. process parses the
 * payload and fetches the block list through the open API repository, requiring an OK return code.
 * It then rewrites the block tables through UserDao as one chained Completable that is awaited
 * with blockingGet. Only when that chain finishes without error does it touch GroupDao, so group
 * membership is left alone if the block list could not be saved. The lifecycle hooks are empty, so
 * the returned MessageProcessResult is the whole outcome.
 */
package com.calnolix.nextok.kmutalk.message.process

import android.content.Context
import android.util.Log

import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ResponseUserListObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.GroupDao
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.BlockUser
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.message.Message

class BlockUserMessageProcess(private val context: Context) : MessageProcess(context) {

    private val db : NextokDatabase = NextokDatabase.getInstance(context)
    private val openApiRepository = OpenApiRepository()
    private val userDao : UserDao = db.userDao()
    private val groupDao : GroupDao = db.groupDao()

    override fun onBefore() {
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    override fun onIgnore() {
    }

    override fun process(msg: Message): MessageProcessResult {
        // A message with no body is not for this handler, so it is ignored rather than failed.
        val rawMessage = msg.message ?: return MessageProcessResult.IGNORE
        // The payload must parse to a JSON object; a malformed message returns FAILED.
        val parsedMessage : LinkedTreeMap<*,*> = try {
            com.soltato.jcaos.MiscUtils.fromJsonString(LinkedTreeMap::class.java, rawMessage)!!
        } catch (ex: Throwable) {
            return MessageProcessResult.FAILED
        }
        // A payload without a string userid is ignored; this id list is used only after the block
        // list has been saved.
        val userid : String = (parsedMessage["userid"] as? String) ?: return MessageProcessResult.IGNORE

        val processResult : MessageProcessResult  = try {
             // A non-OK return code becomes an error inside the chain, so blockingGet below yields
             // it and the result is FAILED.
             openApiRepository.getBlockList().map { resp->
                if(resp.returnCode == ReturnCode.OK) resp else throw RuntimeException(context.getString(R.string.error_returncode_not_ok))
            }.flatMapCompletable { resp->
                resp.userList.map { item ->
                    val itemMap = item as LinkedTreeMap<*, *>
                    // Required fields use hard casts: a missing or non-string value throws inside
                    // the chain and ends as FAILED. This userid shadows the payload one only
                    // within the lambda.
                    val userid : String = itemMap["userid"] as String
                    val name : String = itemMap["name"] as String
                    val status : String = (itemMap["status"] as? String) ?: ""
                    val email : String = (itemMap["email"] as? String) ?: ""
                    val mobile : String = (itemMap["mobile"] as? String) ?: ""
                    val profile : String = (itemMap["profile"] as? String) ?: ""
                    val bgimg : String = (itemMap["bgimg"] as? String) ?: ""
                    val permitblock : String = itemMap["permitblock"] as String
                    val userdvs : String = itemMap["userdvs"] as String
                    // The profile's md5 serves as its version; an empty profile keeps an empty
                    // version.
                    val profileVersion = if (profile.isNotEmpty()) profile.md5() else profile
                    User(userid, name, status, email, mobile, profileVersion, bgimg, permitblock, "N", userdvs, "", "", "")
                }.let { resultList ->
                    val blockUserlist = resultList.map{
                        // Each blocked user is also stored as a BlockUser row, with a null name or
                        // status saved as an empty string.
                        BlockUser(it.userid,it.name ?: "",it.status ?: "")
                    }

                    // Replace the stored block list, then save the blocked users themselves
                    userDao.deleteAllBlockUser().flatMapCompletable { userDao.insertUsers(resultList ) }.andThen(
                        userDao.insertBlockUsers(blockUserlist)
                    )
                }

            }.blockingGet()?.let{
                // Completable.blockingGet returns the error or null, so a non-null value here
                // means the save failed.
                Log.e("BlockUser", "failed to add block users", it)
                MessageProcessResult.FAILED
            }?:run {
                // Ids are pipe-separated; for example "a|b" handles a and then b. Each user's
                // group ids are read before the membership is deleted, so the member counts of
                // those groups can be recomputed afterwards.
                userid.split("|").forEach{ user ->
                    val groups = groupDao.getMemberGroupIds(user).blockingGet()
                    groupDao.deleteGroupMember(user).blockingGet()

                    groups.forEach { gid ->
                         groupDao.updateGroupMemberCount(gid).blockingGet()
                    }
                }
                MessageProcessResult.SUCCESS
            }
        }catch (ex: Throwable){
            MessageProcessResult.FAILED
        }

        return processResult
    }

    companion object {
        // Static bridges for ApplyDispatcher (opcodes 0 to 2).
        @JvmStatic fun castAndInvokeResponse(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun castAndInvokeUserList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun castAndInvokeResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    }
}
