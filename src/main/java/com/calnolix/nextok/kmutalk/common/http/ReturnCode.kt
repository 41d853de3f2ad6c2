package com.calnolix.nextok.kmutalk.common.http

/**
 * The server's returnCode values (ResponseObject.returnCode), plus ERROR_IN_APP for replies the app
 * makes up itself when a call fails on the way.
 */
object ReturnCode {
    const val OK = "0000"
    const val ERROR_AUTH = "1001"
    const val CHANNEL_IS_NULL = "2001"
    const val ERROR_SERVICE = "9999"
    const val ERROR_IN_APP = "-1"
}
