/*
 * Returns the EventBus.Data value cast to Int; a null or non-Int value makes the cast throw.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.eventbus.EventBus

internal object MainActivityInitEventBusSubscribe8
    : (EventBus.Data) -> Int {
    override fun invoke(it: EventBus.Data): Int {
        return it.value as Int
    }
}
