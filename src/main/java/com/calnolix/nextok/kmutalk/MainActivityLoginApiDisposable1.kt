/*
 * Maps a MainActivity to the String that DeviceUuidFactory.getDeviceUuid returns for it, passing
 * the activity straight through.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.common.device.DeviceUuidFactory

internal object MainActivityLoginApiDisposable1
    : Function1<MainActivity, String> {
    override fun invoke(it: MainActivity): String {
        return DeviceUuidFactory.getDeviceUuid(it)
    }
}
