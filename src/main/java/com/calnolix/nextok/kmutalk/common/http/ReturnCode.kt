package com.calnolix.nextok.kmutalk.common.http

/**
 * The server's returnCode values (ResponseObject.returnCode), plus ERROR_IN_APP for replies the app
 * makes up itself when a call fails on the way.
 */
class ReturnCode {
    /**
     * Plain vals, not const, so Java reads them as ReturnCode.Companion.getOK().
     */
    companion object {
        val OK = "0000"
        val ERROR_AUTH = "1001"
        val CHANNEL_IS_NULL = "2001"
        val ERROR_SERVICE = "9999"
        val ERROR_IN_APP = "-1"
    }
}
