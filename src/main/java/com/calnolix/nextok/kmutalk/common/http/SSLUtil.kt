package com.calnolix.nextok.kmutalk.common.http

import android.content.Context

/**
 * Holds the application context for the app's TLS setup; set once at application start.
 */
object SSLUtil {
    /**
     * Reading it before setContext throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context
    }
}
