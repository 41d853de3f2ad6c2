/*
 * Returns the EventBus.Data value cast to Boolean; a null or non-Boolean value makes the cast
 * throw.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.eventbus.EventBus

internal object MainActivityInitEventBusSubscribe10
    : (EventBus.Data) -> Boolean {
    override fun invoke(it: EventBus.Data): Boolean {
        return it.value as Boolean
    }
}
