/*
 * Gives a Boolean for an EventBus.Data that is true no matter what its value holds.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.eventbus.EventBus

internal object MainActivityInitEventBusSubscribe5
    : (EventBus.Data) -> Boolean {
    override fun invoke(it: EventBus.Data): Boolean {
        // Accepts every value, null included
        return it.value is Any?
    }
}
