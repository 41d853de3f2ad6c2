/*
 * Returns the EventBus.Data value as a non-null Any; a null value makes the cast throw.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.eventbus.EventBus

internal object MainActivityInitEventBusSubscribe12
    : (EventBus.Data) -> Any {
    override fun invoke(it: EventBus.Data): Any {
        return it.value as Any
    }
}
