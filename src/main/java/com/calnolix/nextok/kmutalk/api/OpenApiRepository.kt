/*
 * Wraps the Retrofit interface OpenAPI so that each server call is one method returning an RxJava
 * Single or Flowable, and the request runs only when the caller subscribes. Most methods share one
 * client built once per OpenApiRepository instance. Login, uploads and downloads each build a new
 * Retrofit and OkHttpClient on every call, with a different interceptor set: login uses
 * ReceiveCookieInterceptor, uploads leave out RetryInterceptor, and downloads add a
 * DownloadProgressInterceptor bound to the caller's listener. Every client uses the same base URL
 * HOST and the same list of connection specs. Five methods turn a reply whose returnCode is not
 * ReturnCode.OK into a ResponseNotOkException, and the others pass replies on unchanged.
 */
package com.calnolix.nextok.kmutalk.api

import io.reactivex.Flowable
import io.reactivex.Single

import okhttp3.ConnectionSpec
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.TlsVersion

import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.common.http.AddCookieInterceptor
import com.calnolix.nextok.kmutalk.common.http.DownloadProgressInterceptor
import com.calnolix.nextok.kmutalk.common.http.DownloadProgressListener
import com.calnolix.nextok.kmutalk.common.http.HttpCloseInterceptor
import com.calnolix.nextok.kmutalk.common.http.ReceiveCookieInterceptor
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
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.http.UploadProgressRequestBody

import java.io.File

import k8.RetryInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class OpenApiRepository {

    companion object {
        private const val HOST_TEST = "http://openapi.vendor.example"

        private const val HOST_PROD = "https://mapi.campus.example"

        //상용서버 (the setting kmutalk.host points it elsewhere, e.g. at the stand-in server)
        val HOST = System.getProperty("kmutalk.host") ?: HOST_PROD

        // Static bridges through which ApiServiceDispatcher (modes 0 to 4) applies a mapper to a reply.
        @JvmStatic fun mapDeleteMessages(mapper: (Any?) -> Any?, item: Any?): Any? = mapper(item)
        @JvmStatic fun mapGetChannel(mapper: (Any?) -> Any?, item: Any?): Any? = mapper(item)
        @JvmStatic fun mapGetUser(mapper: (Any?) -> Any?, item: Any?): Any? = mapper(item)
        @JvmStatic fun mapReceiveMessage(mapper: (Any?) -> Any?, item: Any?): Any? = mapper(item)
        @JvmStatic fun mapAddChannelUser(mapper: (Any?) -> Any?, item: Any?): Any? = mapper(item)
    }

    /**
     * Only TLS_1_2 is set on this spec built from ConnectionSpec.MODERN_TLS.
     */
    private val connectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).let {
        it.tlsVersions(TlsVersion.TLS_1_2)
        it.build()
    }



    /**
     * Backs the shared openApi proxy. It is built once per OpenApiRepository instance, so every
     * call made through openApi reuses this OkHttpClient, its interceptors and its connections.
     * HOST is read once, when the companion is initialised, so a change to the kmutalk.host
     * property after that has no effect on this client.
     */
    private val retrofit = Retrofit.Builder().baseUrl(HOST)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(
            OkHttpClient.Builder().apply {
                // connectionSpec, which is limited to TLS_1_2, is listed first and
                // ConnectionSpec.COMPATIBLE_TLS second. Keep the same list in every client so all calls
                // accept the same connections.
                connectionSpecs(listOf(connectionSpec, ConnectionSpec.COMPATIBLE_TLS))
                // Application interceptors run in the order they are added: AddCookieInterceptor
                // first, then HttpCloseInterceptor, then RetryInterceptor with maxRetries set to
                // 4. makeDownloadOpenApi repeats this order and puts its progress interceptor
                // last.
                addInterceptor(AddCookieInterceptor())
                addInterceptor(HttpCloseInterceptor())
                addInterceptor(RetryInterceptor().apply {
                    maxRetries = 4
                })
            }.build()
        )
        .addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * Retrofit builds this proxy from the OpenAPI interface. Every wrapper below uses it, except
     * login, the four upload methods and the three download methods, which build their own
     * proxies.
     */
    private val openApi = retrofit.create(OpenAPI::class.java)

    /**
     * A new Retrofit and OkHttpClient are built on each call, so each download's
     * DownloadProgressInterceptor is bound to that call's listener. The listener may be null, and
     * downloadBackupMessage always passes null. The chain is the same as the shared client's, with
     * the progress interceptor added after RetryInterceptor.
     */
    private fun makeDownloadOpenApi(listener: DownloadProgressListener?): OpenAPI {
        return Retrofit.Builder().baseUrl(HOST)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(
                OkHttpClient.Builder().apply {
                    connectionSpecs(listOf(connectionSpec, ConnectionSpec.COMPATIBLE_TLS))
                    addInterceptor(AddCookieInterceptor())
                    addInterceptor(HttpCloseInterceptor())
                    addInterceptor(RetryInterceptor().apply {
                        maxRetries = 4
                    })
                    addInterceptor(DownloadProgressInterceptor(listener))
                }.build()
            )
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(OpenAPI::class.java)
    }

    /**
     * Builds the same chain as the shared client, except that ReceiveCookieInterceptor takes the
     * place of AddCookieInterceptor. A fresh instance is made for every login call and is not kept
     * afterwards.
     */
    private fun makeLoginOpenApi(): OpenAPI {
        return Retrofit.Builder().baseUrl(HOST)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(
                OkHttpClient.Builder().apply {
                    connectionSpecs(listOf(connectionSpec, ConnectionSpec.COMPATIBLE_TLS))
                    addInterceptor(ReceiveCookieInterceptor())
                    addInterceptor(HttpCloseInterceptor())
                    addInterceptor(RetryInterceptor().apply {
                        maxRetries = 4
                    })
                }.build()
            )
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(OpenAPI::class.java)
    }

    /**
     * Unlike the other clients, this one has no RetryInterceptor, and HttpCloseInterceptor is
     * added before AddCookieInterceptor, so it runs first. uploadFile, uploadProfile, uploadBgImg
     * and uploadMessageBackup each build their own instance per call.
     */
    private fun makeUploadOpenApi(): OpenAPI {
        return Retrofit.Builder().baseUrl(HOST)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(
                OkHttpClient.Builder().apply {
                    connectionSpecs(listOf(connectionSpec, ConnectionSpec.COMPATIBLE_TLS))
                    addInterceptor(HttpCloseInterceptor())
                    addInterceptor(AddCookieInterceptor())
                }.build()
            )
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(OpenAPI::class.java)
    }


    /*
        로그인
     */
    fun login(userid: String, password: String, deviceid: String): Single<ResponseLoginObject> {
        // Login goes through makeLoginOpenApi and not through the shared openApi, so only this
        // request passes through the ReceiveCookieInterceptor chain.
        return makeLoginOpenApi().login(userid, password, deviceid)
    }

    /*
        사용자 GCM ID, 플랫폼 등록
     */
    fun registDevice(
        deviceid: String,
        devicecode: String,
        token: String,
        appversion: String,
        osversion: String,
        extra1: String? = null,
        extra2: String? = null
    ): Single<ResponseObject<Any>> {
        // extra1 and extra2 default to null and are passed to OpenAPI unchanged, together with the
        // five required strings, in the same order.
        return openApi.registDevice(
            deviceid,
            devicecode,
            token,
            appversion,
            osversion,
            extra1,
            extra2
        )
    }

    /*
        로그아웃
     */
    fun logout(): Single<ResponseObject<Any>> {
        return openApi.logout()
    }

    /*
        초대코드 발급 요청
     */
    fun createUserCode(): Single<ResponseObject<String>> {
        return openApi.createUserCode()
    }

    /*
        친구 추가
     */
    fun addFriends(useridList: ArrayList<String>): Single<ResponseUserObject> {
        // The list is sent as one pipe-separated string. For example, ["u1","u2"] becomes "u1|u2",
        // and a single id is sent without a separator.
        return openApi.addFriends(useridList.joinToString(separator = "|"))
    }

    /*
        초대코드로 친구 추가
     */
    fun addFriendByCode(code: String): Single<ResponseUserObject> {
        return openApi.addFriendByCode(code)
    }

    /*
        차단 해제
     */
    fun deleteUserBlock(userid: String): Single<ResponseUserObject> {
        return openApi.deleteUserBlock(userid)
    }

    /*
        친구 삭제
     */
    fun deleteFriends(userid: String): Single<ResponseUserObject> {
        return openApi.deleteFriends(userid)
    }

    /*
        사용자 차단
     */
    fun blockUser(userid: String): Single<ResponseUserObject> {
        return openApi.blockUser(userid)
    }

    /*
        채팅방 메세지 가져오기
     */
    fun receiveMessage(start: Int, count: Int): Single<ResponseMessageListObject> {
        // The map makes any reply that is not OK an error. The ResponseNotOkException thrown
        // inside map ends the Single through onError, so subscribers receive either a response
        // whose returnCode is ReturnCode.OK or that exception carrying the code, never a failed
        // response as a value.
        return openApi.receiveMessage(start, count)
            .map { response ->
                if (response.returnCode == ReturnCode.OK) {
                    response
                } else {
                    throw ResponseNotOkException(response.returnCode)
                }
            }
    }

    /*
        사용자 친구 목록 가져오기
     */
    fun getFriends(): Single<ResponseUserListObject> {
        return openApi.getFriends()
    }

    /*
        차단 목록 가져오기
     */
    fun getBlockList(): Single<ResponseUserListObject> {
        return openApi.getBlockList()
    }

    /*
        사용자 정보 가져오기
     */
    fun getUser(userid: String): Single<ResponseUserObject> {
        // Applies the same returnCode check as receiveMessage, so only an OK reply is emitted and
        // any other code arrives as ResponseNotOkException.
        return openApi.getUser(userid)
            .map { response ->
                if (response.returnCode == ReturnCode.OK) {
                    response
                } else {
                    throw ResponseNotOkException(response.returnCode)
                }
            }
    }

    /*
        채팅방 정보 가져오기
     */
    fun getChannel(channelid: String): Single<ResponseChannelObject> {
        // Applies the same returnCode check as receiveMessage: a channel reply with a returnCode
        // other than OK ends the Single with ResponseNotOkException.
        return openApi.getChannel(channelid)
            .map { response ->
                if (response.returnCode == ReturnCode.OK) {
                    response
                } else {
                    throw ResponseNotOkException(response.returnCode)
                }
            }
    }

    /*
        메세지 보내기
     */
    fun sendMessage(
        senderid: String,
        channelid: String,
        command: String,
        message: String,
        extra1: String? = null,
        extra2: String? = null,
        extra3: String? = null
    ): Single<ResponseMessageObject> {
        // The optional extras default to null and are forwarded to OpenAPI in the order given,
        // after senderid, channelid, command and message.
        return openApi.sendMessage(senderid, channelid, command, message, extra1, extra2, extra3)
    }

    /*
        채팅방 만들기
     */
    fun makeChannel(
        temporaryid: String,
        mode: String,
        joinusers: String,
        channelName: String
    ): Single<ResponseChannelObject> {
        return openApi.makeChannel(temporaryid, mode, joinusers, channelName)
    }

    /*
        채팅방 이름 업데이트
     */
    fun updateChannelName(channelid: String, channelName: String): Single<ResponseChannelObject> {
        return openApi.updateChannelName(channelid, channelName)
    }

    /*
        채팅방 멤버 추가
     */
    fun addChannelUser(
        channelid: String,
        joinusers: ArrayList<String>
    ): Single<ResponseChannelObject> {
        // Joins joinusers with "|" first, so ["u1","u2"] is sent as "u1|u2", and then applies the
        // same OK check as receiveMessage to the reply.
        return openApi.addChannelUser(channelid, joinusers.joinToString(separator = "|"))
            .map { response ->
                if (response.returnCode == ReturnCode.OK) {
                    response
                } else {
                    throw ResponseNotOkException(response.returnCode)
                }
            }
    }


    /*
        채팅방 알림 설정
     */
    fun updateChannelNotice(channelid: String, notice: String): Single<ResponseObject<Any>> {
        return openApi.updateChannelNotice(channelid, notice)
    }

    /*
        메시지 삭제
     */
    fun deleteMessages(dseqnos: String): Single<ResponseObject<Any>> {
        // dseqnos is passed through as the caller built it, with no joining here. The wrapper
        // calls OpenAPI's deleteMessage and applies the same OK check as receiveMessage.
        return openApi.deleteMessage(dseqnos)
            .map { response ->
                if (response.returnCode == ReturnCode.OK) {
                    response
                } else {
                    throw ResponseNotOkException(response.returnCode)
                }
            }
    }

    /*
        채팅방 나가기
     */
    fun exitChannel(channelid: String): Single<ResponseChannelObject> {
        return openApi.exitChannel(channelid)
    }

    /*
        최신 리비전 가져오기
     */
    fun getRevision(keyname: String): Single<ResponseObject<Any>> {
        return openApi.getRevision(keyname)
    }

    /*
        파일 업로드
     */
    fun uploadFile(
        file: File,
        thumbnail: File? = null,
        totalUploadProgressListener: UploadProgressRequestBody.UploadProgressListener? = null
    ): Single<ResponseAttachFileObject> {
        // totalSize is fixed before the upload starts, and a null thumbnail counts as 0 bytes. For
        // example, a 1000-byte file with a 200-byte thumbnail gives 1200, and the same file with
        // no thumbnail gives 1000.
        var totalSize: Long = file.length() + ((thumbnail?.length()) ?: 0L)
        var totalProgress: Long = 0
        // 파일과 썸네일의 전송량을 합산해서 전달
        val uploadProgressListener = object : UploadProgressRequestBody.UploadProgressListener {
            // Both request bodies share this one listener. totalProgress therefore adds up every
            // bytesWritten value reported by either body, the per-body contentLength is ignored,
            // and the caller sees the combined count against totalSize. totalProgress lives in
            // this method, so it starts at 0 for each uploadFile call.
            override fun progress(bytesWritten: Long, contentLength: Long) {
                totalProgress += bytesWritten
                totalUploadProgressListener?.progress(totalProgress, totalSize)
            }
        }

        val fileBody = UploadProgressRequestBody(file = file)
        val thumbBody = thumbnail?.let {
            UploadProgressRequestBody(file = it)
        }
        // Both bodies get the same listener, so progress from the file and from the thumbnail
        // feeds one running total.
        fileBody.setUploadProgressListener(uploadProgressListener)
        thumbBody?.setUploadProgressListener(uploadProgressListener)
        // The file goes under the form field "file" and the thumbnail under "thumbnail", each with
        // its File's own name. The thumb part is null when no thumbnail was given, so only the
        // file part is sent then.
        return makeUploadOpenApi().uploadFile(
            file = MultipartBody.Part.createFormData("file", file.name, fileBody),
            thumb = if (thumbnail == null || thumbBody == null) {
                null
            } else {
                MultipartBody.Part.createFormData("thumbnail", thumbnail.name, thumbBody)
            }
        )
    }

    /*
        첨부파일 다운로드
     */
    fun downloadFile(
        id: String,
        listener: DownloadProgressListener? = null
    ): Flowable<ResponseBody> {
        // Emits the raw ResponseBody without Gson conversion. Progress reaches the listener only
        // through the DownloadProgressInterceptor of the client built for this call.
        return makeDownloadOpenApi(listener).downloadFile(id)
    }

    /*
        프로필 업로드
     */
    fun uploadProfile(
        file: File,
        listener: UploadProgressRequestBody.UploadProgressListener? = null
    ): Single<ResponseUserObject> {
        // Sends one multipart part named "file" that carries the File's name. Since there is only
        // one body, the caller's listener is attached to it directly, with none of the summing
        // that uploadFile does.
        val requestFile = UploadProgressRequestBody(file = file)
        requestFile.setUploadProgressListener(listener)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return makeUploadOpenApi().uploadProfile(body)
    }

    /*
        프로필 배경이미지 업로드
     */
    fun uploadBgImg(
        file: File,
        listener: UploadProgressRequestBody.UploadProgressListener? = null
    ): Single<ResponseUserObject> {
        // Has the same single-part shape as uploadProfile and differs only in the OpenAPI method
        // called.
        val requestFile = UploadProgressRequestBody(file = file)
        requestFile.setUploadProgressListener(listener)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return makeUploadOpenApi().uploadBgImg(body)
    }

    /*
        Gcm Read
     */
    fun gcmReads(values: List<String>): Single<ResponseGCMObject> {
        // The list of values is handed to OpenAPI as a List and is not joined into one string,
        // unlike addFriends.
        return openApi.gcmReads(values)
    }

    /*
        그룹 이름 업데이트
     */
    fun editGroup(groupId: Int, groupname: String): Single<ResponseGroupObject> {
        return openApi.editGroup(groupId, groupname)
    }

    /*
        그룹 삭제
     */
    fun deleteGroup(groupId: Int): Single<ResponseGroupObject> {
        return openApi.deleteGroup(groupId)
    }

    /*
        그룹 유저 삭제
     */
    fun deleteGroupUser(userid: String, groupId: Int): Single<ResponseGroupObject> {
        return openApi.deleteGroupUser(userid, groupId)
    }

    /*
        그룹 유저 추가
     */
    fun addGroupUsers(useridList: ArrayList<String>, groupId: Int): Single<ResponseGroupObject> {
        // Pipe-joined in the same way as addFriends, so ["u1","u2"] with group 3 sends "u1|u2" and
        // 3.
        return openApi.addGroupUsers(useridList.joinToString("|"), groupId)
    }

    /*
        그룹 목록
     */
    fun getGroupList(): Single<ResponseGroupListObject> {
        return openApi.getGroupList()
    }

    /*
        그룹 생성
     */
    fun makeGroup(groupname: String): Single<ResponseGroupObject> {
        return openApi.makeGroup(groupname)
    }

    /*
    캠퍼스 필링 삭제
 */
    fun deleteCampusFeeling(userid: String, seq: Long): Single<ResponseObject<Any>> {
        return openApi.deleteCampusFeeling(userid, seq)
    }

    /*
    캠퍼스 필링 추가
 */
    fun insertCampusFeeling(userid: String, code: String, seq: Long): Single<ResponseObject<Any>> {
        return openApi.insertCampusFeeling(userid, code, seq)
    }

    /*
    북마크 추가
 */
    fun insertBookmark(messageId: Long, message: String, messageType: String, seq: Long, channelid: String, senderid: String)
            : Single<ResponseMessageObject> {
        return openApi.insertBookmark(messageId, message, messageType, seq, channelid, senderid)
    }


    /*
        하위 조직 목록 가져오기
     */
    fun getChildOrganList(organid: String,type:String): Single<ResponseOrganObject> {
        return openApi.getChildOrganList(organid,type)
    }

    /*
        조직 검색
     */
    fun getSearchOrganList(keyword: String,type:String): Single<ResponseOrganObject> {
        return openApi.getSearchOrganList(keyword,type)
    }

    /*
        백업 데이터 받기
     */
    fun downloadBackupMessage():Flowable<ResponseBody> {
        // The download client is built with a null listener, so this download reports no progress.
        return makeDownloadOpenApi(null).downloadBackupMessage()
    }

    /*
        백업 데이터 조회
     */
    fun getBackupMessage(): Single<ResponseObject<Any>> {
        return openApi.getBackupMessage()
    }

    /*
        백업 데이터 지우기
     */
    fun removeBackupMessage(): Single<ResponseObject<Any>> {
        return openApi.removeBackupMessage()
    }

    /*
        백업메시지 업로드
     */
    fun uploadMessageBackup(file: File, listener: UploadProgressRequestBody.UploadProgressListener? = null): Single<ResponseObject<Any>> {
        // Has the same single-part "file" shape as uploadProfile. The reply is a plain
        // ResponseObject<Any>.
        val requestFile = UploadProgressRequestBody(file = file)
        requestFile.setUploadProgressListener(listener)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return makeUploadOpenApi().uploadBackupMessage(body)
    }

    /*
        사용자 환경값 설정
     */
    fun setUserEnv(key : String, value : String) : Single<ResponseObject<Any>> {
        return openApi.setUserEnv(key, value)
    }

    /**
     * logmessages is sent as one String, so any batching or formatting is up to the caller.
     */
    fun sendLog(logmessages : String) : Single<ResponseObject<Any>> {
        return openApi.sendLog(logmessages)
    }

    /*
        채널 리스트 정보 요청
    */
    fun getChannelList(lastdate: String): Single<ResponseChannelListObject> {
        // lastdate is forwarded as a String, with no parsing or format check in this wrapper.
        return openApi.getChannelList(lastdate)
    }

    /**
     * channelid, boardName, page and size are passed through unchanged, and no range check is
     * applied to page or size here.
     */
    fun getChannelBoardList(channelid: String, boardName: String, page: Int, size: Int): Single<ResponseChannelObject> {
        return openApi.getChannelBoardList(channelid, boardName, page, size)
    }

    /**
     * Has the same parameters as getChannelBoardList but calls OpenAPI's getChannelScheduleList,
     * and also returns a ResponseChannelObject.
     */
    fun getChannelScheduleList(channelid: String, boardName: String, page: Int, size: Int): Single<ResponseChannelObject> {
        return openApi.getChannelScheduleList(channelid, boardName, page, size)
    }

    fun getWeather():Single<ResponseObject<Any>>{
        return openApi.getWeather()
    }

    fun getCampusMessageInfo(camfid : String, seqno: Long) : Single<ResponseObject<Any>> {
        return openApi.getCampusMessageInfo(camfid,seqno)
    }

    fun getEmoticonAll() : Single<ResponseEmoticonObject> {
        return openApi.getEmoticonAll()
    }

    fun downloadEmoticonImage(path : String, listener: DownloadProgressListener? = null) : Flowable<ResponseBody> {
        // Goes through a download client built for this call and calls OpenAPI's
        // downloadEmotionImage with the path given.
        return makeDownloadOpenApi(listener).downloadEmotionImage(path)
    }

    fun getCampusFriendList() : Single<ResponseObject<ArrayList<LinkedTreeMap<String, Any?>>>> {
        // Called with no argument. The reply data is a list of Gson LinkedTreeMap rows keyed by
        // String, with untyped values.
        return openApi.getCampusFriendList()
    }

    fun getFollowCampusFriendList() : Single<ResponseObject<ArrayList<LinkedTreeMap<String, Any?>>>> {
        // Uses the same OpenAPI method as getCampusFriendList but passes the argument "FOLLOWER",
        // and returns the same untyped row list.
        return openApi.getCampusFriendList("FOLLOWER")
    }
}
