/*
 * True only when the EventBus.Data value is a Boolean; null and other types give false.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.eventbus.EventBus

internal object MainActivityInitEventBusSubscribe9
    : (EventBus.Data) -> Boolean {
    override fun invoke(it: EventBus.Data): Boolean {
        return it.value is Boolean
    }
}
