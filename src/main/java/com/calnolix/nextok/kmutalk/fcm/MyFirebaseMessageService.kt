package com.calnolix.nextok.kmutalk.fcm

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.device.DeviceUuidFactory
import com.calnolix.nextok.kmutalk.common.encrypt.AES256Cipher
import com.calnolix.nextok.kmutalk.common.http.ResponseGCMObject
import com.calnolix.nextok.kmutalk.common.http.ResponseLoginObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.message.MessageLongPolling
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 파베 메시지 서비스
 */
class MyFirebaseMessageService : FirebaseMessagingService() {
    private val compositeDisposable = CompositeDisposable()
    private val openApiRepository = OpenApiRepository()

    override fun onNewToken(token: String) {

    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The preference name and context are set on every message, before getMessage reads stored
        // login data through PrefUtil.
        PrefUtil.prefName = "kmutalk_prefs"
        PrefUtil.context = this
        val msgData = message.data["message"]
        Log.d("KMU_FCM", "msg : $msgData")
        getMessage(msgData)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 파베 메시지 수신 후 처리
     * @param fcmMessage   fcm 메시지(메시지롱폴링 시작을 위한 받을 메시지)
     */
    private fun getMessage(fcmMessage: String?) {
        //메시지롱폴링이 이미 시작되었다면 해당 fcm 메시지를 무시한다.
        if (MessageLongPolling.getInstance(this).isStarted()) {
            // The FCM message only exists to start long polling, so a second start is skipped.
            return
        }

        //fcm 수신 메시지가 공백 또는 null이면 무시한다.
        if (fcmMessage.isNullOrEmpty()) {
            //악성 버그를 잡기위해 Crashlytics 에 상세 내용과 함께 exception을 기록한다.
            FirebaseCrashlytics.getInstance().recordException(
                RuntimeException("fcm message is null or empty")
            )
            return
        }

        //로그인을 수행한다.
        val disposable = login()?.subscribeOn(Schedulers.io())
            ?.map {
                //리턴코드 ok가 아닌 경우 throw 되어 Crashlytics에 기록되므로 원인을 알 수 있다.
                if (it.returnCode != ReturnCode.OK) {
                    throw RuntimeException("returnCode is not ok(returnCode: ${it.returnCode})")
                }
                it
            }
            ?.flatMap {
                //GCM 읽음 처리
                updateGcmReceived(fcmMessage)
            }
            ?.subscribe({
                // Runs only after login and the gcm reads call both succeed; any error on the way
                // goes to the error handler instead.
                MessageLongPolling.getInstance(this).startNoLonpollingWithNotification()
            }, { throwable ->
                Log.e("FCMService", "failed to get message in fcm service", throwable)
                FirebaseCrashlytics.getInstance().recordException(throwable)
            })
        // Null means login could not be attempted; only a real subscription is tracked.
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }


    /**
     * 로그인 처리
     *
     * @return
     */
    private fun login(): Single<ResponseLoginObject>? {
        val id = PrefUtil.getString("staffno")
        val pw = AES256Cipher.decode(PrefUtil.getString("password"))
        val uid = DeviceUuidFactory.getDeviceUuid(this)
        // A missing staff number or an empty decoded password ends the flow here with null, so
        // getMessage subscribes to nothing and polling is not started.
        if (id == null || id.isEmpty() || pw.isNullOrEmpty()) {
            //로그를 남겨야 하는 경우 RuntimeException을 전달한다.
            val errorMsg = "userid or pw is empty : $id, pw(${pw?.length})"
            FirebaseCrashlytics.getInstance().recordException(RuntimeException(errorMsg))
            return null
        }

        FirebaseCrashlytics.getInstance().setUserId(id)
        // Login is checked for an OK return code here, so the same check in getMessage only
        // repeats it.
        return openApiRepository.login(id, pw, uid!!)
            .map {
                if (it.returnCode != ReturnCode.OK) {
                    throw RuntimeException("returnCode is not ok(returnCode: ${it.returnCode})")
                }

                return@map it
            }
    }

    /**
     * gcm reads 호출
     */
    private fun updateGcmReceived(fcmMessage: String): Single<ResponseGCMObject> {
        // The raw FCM payload is passed through listOf before being sent to the gcm reads call;
        // that value, not the raw text, is what the call receives.
        return openApiRepository.gcmReads(listOf(fcmMessage))
    }

    companion object {
        // Static bridges for ApiServiceDispatcher (modes 16 to 20).
        @JvmStatic fun invokeLoginCheck(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeGcmUpdate(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeLoginValidation(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeStartPolling(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeErrorHandler(handler: (Any?) -> Any?, item: Any?) { handler(item) }
    }
}
