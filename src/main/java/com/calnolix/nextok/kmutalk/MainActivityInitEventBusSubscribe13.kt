/*
 * Tests that the EventBus.Data value is not null; a value of any type passes.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.eventbus.EventBus

internal object MainActivityInitEventBusSubscribe13
    : (EventBus.Data) -> Boolean {
    override fun invoke(it: EventBus.Data): Boolean {
        return it.value is Any
    }
}
