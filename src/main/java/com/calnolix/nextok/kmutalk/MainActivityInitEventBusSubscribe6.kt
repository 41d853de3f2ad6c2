/*
 * Hands back the EventBus.Data value untouched; a null value comes back as null.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.eventbus.EventBus

internal object MainActivityInitEventBusSubscribe6
    : (EventBus.Data) -> Any? {
    override fun invoke(it: EventBus.Data): Any? {
        return it.value
    }
}
