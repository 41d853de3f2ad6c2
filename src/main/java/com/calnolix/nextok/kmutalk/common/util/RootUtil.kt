package com.calnolix.nextok.kmutalk.common.util

import android.os.Build
import java.io.File

/**
 * Tells whether this device is rooted: a build signed with test keys, or an su binary or a root
 * manager app in one of the usual places.
 */
object RootUtil {
    private val suPaths = arrayOf(
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
        "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    )

    /**
     * Build.TAGS can be null, and then only the file checks count; any single hit returns true.
     */
    @JvmStatic
    fun isDeviceRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
}
