/*
 * Predicate that passes a response only when its return code equals ReturnCode.OK, dropping every
 * other code.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.common.http.ResponseObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode

internal object SyncEmoticonResultCheck: (ResponseObject<Any>) -> Boolean {
    override fun invoke(it: ResponseObject<Any>): Boolean = it.returnCode == ReturnCode.OK
}
