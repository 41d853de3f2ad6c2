package com.calnolix.nextok.kmutalk.common.device

import android.content.Context
import com.soltato.sso.util.DeviceUuidFactory as SsoDeviceUuidFactory

/**
 * The device id the server knows this install by: the SSO library's device UUID, as text.
 */
object DeviceUuidFactory {
    @JvmStatic
    fun getDeviceUuid(context: Context): String = SsoDeviceUuidFactory(context).deviceUuid.toString()
}
