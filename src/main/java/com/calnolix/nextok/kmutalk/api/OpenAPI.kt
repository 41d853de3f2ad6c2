/*
 * Declares the server's HTTP endpoints as a Retrofit interface, grouped by path prefix into auth,
 * user, friends, group, message, file, channel, backup, block, organ, revision, campus, logging,
 * device, push-read and emoticon calls. Most return an RxJava Single of a response wrapper, so
 * each call runs when subscribed and emits one parsed body or an error. The three downloads
 * instead return a Flowable of the raw ResponseBody. Every fixed path starts with a slash, so
 * Retrofit resolves it against the host root of the base URL, not below any path the base URL
 * carries.
 */
package com.calnolix.nextok.kmutalk.api

import io.reactivex.Flowable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.common.http.ResponseAttachFileObject
import com.calnolix.nextok.kmutalk.common.http.ResponseChannelListObject
import com.calnolix.nextok.kmutalk.common.http.ResponseChannelObject
import com.calnolix.nextok.kmutalk.common.http.ResponseEmoticonObject
import com.calnolix.nextok.kmutalk.common.http.ResponseGCMObject
import com.calnolix.nextok.kmutalk.common.http.ResponseGroupListObject
import com.calnolix.nextok.kmutalk.common.http.ResponseGroupObject
import com.calnolix.nextok.kmutalk.common.http.ResponseLoginObject
import com.calnolix.nextok.kmutalk.common.http.ResponseMessageListObject
import com.calnolix.nextok.kmutalk.common.http.ResponseMessageObject
import com.calnolix.nextok.kmutalk.common.http.ResponseObject
import com.calnolix.nextok.kmutalk.common.http.ResponseOrganObject
import com.calnolix.nextok.kmutalk.common.http.ResponseUserListObject
import com.calnolix.nextok.kmutalk.common.http.ResponseUserObject

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface OpenAPI {
    /**
     * Shares /auth/login with loginByToken; the two differ only in the form fields sent: userid
     * and password here, token there, and deviceid in both.
     */
    @FormUrlEncoded
    @POST("/auth/login")
    fun login(@Field("userid") userid: String, @Field("password") password: String, @Field("deviceid") deviceid: String): Single<ResponseLoginObject>

    @POST("/auth/logout")
    fun logout(): Single<ResponseObject<Any>>

    @FormUrlEncoded
    @POST("/auth/login")
    fun loginByToken(@Field("token") token: String, @Field("deviceid") deviceid: String): Single<ResponseLoginObject>

    @FormUrlEncoded
    @POST("/user/userget")
    fun getUser(@Field("userid") userid: String): Single<ResponseUserObject>

    @POST("/user/code/create")
    fun createUserCode(): Single<ResponseObject<String>>

    @Multipart
    @POST("/user/upload/profile")
    fun uploadProfile(@Part file: MultipartBody.Part): Single<ResponseUserObject>

    @Multipart
    @POST("/user/upload/bgimg")
    fun uploadBgImg(@Part file: MultipartBody.Part): Single<ResponseUserObject>

    @FormUrlEncoded
    @POST("/user/setenv")
    fun setUserEnv(@Field("key") key: String, @Field("value") value: String): Single<ResponseObject<Any>>

    @FormUrlEncoded
    @POST("/friends/code/add")
    fun addFriendByCode(@Field("code") code: String): Single<ResponseUserObject>

    @POST("/friends/list")
    fun getFriends(): Single<ResponseUserListObject>

    @FormUrlEncoded
    @POST("/friends/add")
    fun addFriends(@Field("userid") userid: String): Single<ResponseUserObject>

    @FormUrlEncoded
    @POST("/friends/del")
    fun deleteFriends(@Field("userid") userid: String): Single<ResponseUserObject>

    @FormUrlEncoded
    @POST("/group/make")
    fun makeGroup(@Field("groupname") groupname: String): Single<ResponseGroupObject>

    @FormUrlEncoded
    @POST("/group/edit")
    fun editGroup(@Field("id") id: Int, @Field("groupname") groupname: String): Single<ResponseGroupObject>

    @FormUrlEncoded
    @POST("/group/useradds")
    fun addGroupUsers(@Field("userid") userid: String, @Field("id") id: Int): Single<ResponseGroupObject>

    @FormUrlEncoded
    @POST("/group/userdel")
    fun deleteGroupUser(@Field("userid") userid: String, @Field("id") id: Int): Single<ResponseGroupObject>

    @FormUrlEncoded
    @POST("/group/delete")
    fun deleteGroup(@Field("id") id: Int): Single<ResponseGroupObject>

    @POST("/group/list")
    fun getGroupList(): Single<ResponseGroupListObject>

    @FormUrlEncoded
    @POST("/message/send")
    fun sendMessage(@Field("senderid") senderid: String, @Field("channelid") channelid: String, @Field("command") command: String, @Field("message") message: String, @Field("temporaryid") temporaryid: String? = null, @Field("control") control: String? = null, @Field("targetid") targetid: String? = null): Single<ResponseMessageObject>

    @FormUrlEncoded
    @POST("/message/bookmark/insert")
    fun insertBookmark(@Field("messageId") messageId: Long, @Field("message") message: String, @Field("messageType") messageType: String, @Field("senddate") senddate: Long, @Field("channelid") channelid: String, @Field("senderid") senderid: String): Single<ResponseMessageObject>

    @FormUrlEncoded
    @POST("/message/receive")
    fun receiveMessage(@Field("offset") offset: Int, @Field("nolongpoll") nolongpoll: Int): Single<ResponseMessageListObject>

    @FormUrlEncoded
    @POST("/message/delete")
    fun deleteMessage(@Field("dseqnos") dseqnos: String): Single<ResponseObject<Any>>

    /**
     * thumb defaults to null and a null part is skipped, so the request carries the file alone
     * unless a thumbnail is passed.
     */
    @Multipart
    @POST("/file/upload")
    fun uploadFile(@Part file: MultipartBody.Part, @Part thumb: MultipartBody.Part? = null): Single<ResponseAttachFileObject>

    @POST("/file/download/{id}")
    fun downloadFile(@Path("id") id: String): Flowable<ResponseBody>

    /**
     * lastdate defaults to an empty string rather than null, so the field is still sent, just
     * empty, when the caller omits it.
     */
    @FormUrlEncoded
    @POST("/channel/list")
    fun getChannelList(@Field("lastdate") lastdate: String = ""): Single<ResponseChannelListObject>

    @FormUrlEncoded
    @POST("/channel/get")
    fun getChannel(@Field("channelid") channelid: String): Single<ResponseChannelObject>

    @FormUrlEncoded
    @POST("/channel/useradd")
    fun addChannelUser(@Field("id") id: String, @Field("joinusers") joinusers: String): Single<ResponseChannelObject>

    @FormUrlEncoded
    @POST("/channel/userpart")
    fun exitChannel(@Field("id") id: String): Single<ResponseChannelObject>

    @POST("/channel/weather/get")
    fun getWeather(): Single<ResponseObject<Any>>

    @FormUrlEncoded
    @POST("/channel/nameupdate")
    fun updateChannelName(@Field("id") id: String, @Field("name") name: String): Single<ResponseChannelObject>

    @FormUrlEncoded
    @POST("/channel/notice/update")
    fun updateChannelNotice(@Field("channelId") channelId: String, @Field("notice") notice: String): Single<ResponseObject<Any>>

    @FormUrlEncoded
    @POST("/channel/make")
    fun makeChannel(@Field("temporaryid") temporaryid: String, @Field("mode") mode: String, @Field("joinusers") joinusers: String, @Field("channelName") channelName: String): Single<ResponseChannelObject>

    /**
     * Returns the generic response object for this request.
     */
    @FormUrlEncoded
    @POST("/channel/board/add")
    fun addChannelBoard(@Field("channelId") channelid: String, @Field("title") title: String, @Field("content") content: String, @Field("writerId") writerid: String, @Field("writerName") writername: String, @Field("isNotice") isNotice: String): Single<ResponseObject<Any>>

    @FormUrlEncoded
    @POST("/channel/board/list")
    fun getChannelBoardList(@Field("channelId") channelid: String, @Field("boardName") boardName: String, @Field("start") start: Int, @Field("limit") limit: Int): Single<ResponseChannelObject>

    @FormUrlEncoded
    @POST("/channel/schedule/list")
    fun getChannelScheduleList(@Field("channelId") channelid: String, @Field("boardName") boardName: String, @Field("start") start: Int, @Field("limit") limit: Int): Single<ResponseChannelObject>

    @GET("/backup/message/download")
    @Streaming
    fun downloadBackupMessage(): Flowable<ResponseBody>

    @Multipart
    @POST("/backup/message/upload")
    fun uploadBackupMessage(@Part file: MultipartBody.Part): Single<ResponseObject<Any>>

    @POST("/backup/message/get")
    fun getBackupMessage(): Single<ResponseObject<Any>>

    @POST("/backup/message/remove")
    fun removeBackupMessage(): Single<ResponseObject<Any>>

    @FormUrlEncoded
    @POST("/block/add")
    fun blockUser(@Field("userid") userid: String): Single<ResponseUserObject>

    @FormUrlEncoded
    @POST("/block/del")
    fun deleteUserBlock(@Field("userid") userid: String): Single<ResponseUserObject>

    @POST("/block/list")
    fun getBlockList(): Single<ResponseUserListObject>

    @FormUrlEncoded
    @POST("/organ/child/getlist")
    fun getChildOrganList(@Field("upOrgnId") upOrgnId: String, @Field("type") type: String): Single<ResponseOrganObject>

    @FormUrlEncoded
    @POST("/organ/search/getlist")
    fun getSearchOrganList(@Field("keyword") keyword: String, @Field("type") type: String): Single<ResponseOrganObject>

    /**
     * Returns an untyped ResponseObject<Any>, the type that SyncEmoticonResultCheck and
     * SyncEmoticonDataMap accept; the map they extract is what SyncEmoticonRevision reads
     * "revision" from.
     */
    @FormUrlEncoded
    @POST("/revision/get")
    fun getRevision(@Field("keyname") keyname: String): Single<ResponseObject<Any>>

    /**
     * mode defaults to null and is then omitted. The result is a list of Gson LinkedTreeMap rows,
     * so each entry's fields are read by key, with values left untyped.
     */
    @FormUrlEncoded
    @POST("/campus/user/select")
    fun getCampusFriendList(@Field("mode") mode: String? = null): Single<ResponseObject<ArrayList<LinkedTreeMap<String, Any?>>>>

    @FormUrlEncoded
    @POST("/logmessage/collect")
    fun sendLog(@Field("logmessages") logmessages: String): Single<ResponseObject<Any>>

    /**
     * token defaults to an empty string, which is still sent. manufacturer and modelname are
     * nullable and are dropped from the form when null. RegistDeviceInfoDisposable passes an empty
     * appversion when the app version is null.
     */
    @FormUrlEncoded
    @POST("/device/make")
    fun registDevice(@Field("deviceid") deviceid: String, @Field("devicecode") devicecode: String, @Field("token") token: String = "", @Field("appversion") appversion: String, @Field("osversion") osversion: String, @Field("manufacturer") manufacturer: String?, @Field("modelname") modelname: String?): Single<ResponseObject<Any>>

    /**
     * A List field makes Retrofit repeat "value" once per element, so ["a", "b"] sends
     * value=a&value=b, and an empty list adds no pair.
     */
    @FormUrlEncoded
    @POST("/gcm/reads")
    fun gcmReads(@Field("value") value: List<String>): Single<ResponseGCMObject>

    @FormUrlEncoded
    @POST("/campus/feeling/insert")
    fun insertCampusFeeling(@Field("userid") userid: String, @Field("code") code: String, @Field("serverMessageId") serverMessageId: Long): Single<ResponseObject<Any>>

    @FormUrlEncoded
    @POST("/campus/feeling/delete")
    fun deleteCampusFeeling(@Field("userid") userid: String, @Field("serverMessageId") serverMessageId: Long): Single<ResponseObject<Any>>

    @FormUrlEncoded
    @POST("/campus/message/info")
    fun getCampusMessageInfo(@Field("camfid") camfid: String, @Field("serverMessageId") serverMessageId: Long): Single<ResponseObject<Any>>

    @GET
    @Streaming
    fun downloadEmotionImage(@Url url: String): Flowable<ResponseBody>

    @POST("/emoticon/get/all")
    fun getEmoticonAll(): Single<ResponseEmoticonObject>
}
