/*
 * Unwraps the EventBus.Data value as a non-null Any, and the cast throws when the value is null.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.eventbus.EventBus

internal object MainActivityInitEventBusSubscribe14
    : (EventBus.Data) -> Any {
    override fun invoke(it: EventBus.Data): Any {
        return it.value as Any
    }
}
