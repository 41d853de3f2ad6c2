/*
 * Registers this device with the server once Firebase has a messaging token. invoke reads the
 * device UUID, asks Firebase for the current token, and only when the task succeeds with a
 * non-null token calls registDevice on the activity's repository on the io scheduler. Success and
 * error are then handed to two separate subscriber objects.
 */
package com.calnolix.nextok.kmutalk

import com.google.firebase.messaging.FirebaseMessaging
import com.calnolix.nextok.kmutalk.common.device.DeviceUuidFactory
import kotlin.jvm.internal.Ref.ObjectRef
import io.reactivex.schedulers.Schedulers

internal class RegistDeviceInfoDisposable(
    private val mainActivity:MainActivity,
    private val deviceCode:String,
    private val appVersion:String?,
    private val osVersion:String?,
    private val manufacturer:String,
    private val modelName:ObjectRef<String>):(MainActivity)-> Unit {

    override fun invoke(activity: MainActivity) {
        val deviceUuid = DeviceUuidFactory.getDeviceUuid(activity)

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) { return@addOnCompleteListener }
            // modelName is read here, inside the callback, so any change made to the shared
            // ObjectRef before the token arrives is what gets sent.
            val refreshedToken = task.result
            if (refreshedToken == null) { return@addOnCompleteListener }
            // Registers this device together with its messaging token
            mainActivity._openapiRepository.registDevice(deviceUuid!!,deviceCode,refreshedToken,appVersion?:"",osVersion!!,manufacturer,modelName.element)
                .subscribeOn(Schedulers.io()).subscribe(MainActivityRegistDeviceInfoDisposable111(mainActivity), MainActivityRegistDeviceInfoDisposable112)
        }
    }
}
