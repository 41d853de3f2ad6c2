/*
 * True only for an Int value, because `as?` turns null or any other type into null, which gives
 * false.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.eventbus.EventBus

internal object MainActivityInitEventBusSubscribe7
    : (EventBus.Data) -> Boolean {
    override fun invoke(it: EventBus.Data): Boolean {
        return it.value as? Int != null
    }
}
