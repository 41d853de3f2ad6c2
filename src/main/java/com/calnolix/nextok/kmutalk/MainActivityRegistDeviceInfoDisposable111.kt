/*
 * Records on MainActivity whether device registration succeeded: isRegistDevice becomes true only
 * for ReturnCode.OK, and any other code sets it to false.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.common.http.ResponseObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode

internal class MainActivityRegistDeviceInfoDisposable111(
    private val activity: MainActivity
) : Function1<ResponseObject<Any>, Unit> {
    override fun invoke(response: ResponseObject<Any>) {
        activity.isRegistDevice = response.returnCode == ReturnCode.OK
    }
}
