package com.calnolix.nextok.kmutalk.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's event bus: events are posted by name (EventBusName) with an optional value, and each
 * subscriber gets the values posted under its name that are of the type it asks for.
 */
class EventBus {
    data class Data(val name: String, val value: Any?)

    companion object {
        /**
         * One subject serves the whole app. A subscriber sees only what is posted after it
         * subscribes, and nothing is replayed.
         */
        private val bus: PublishSubject<Data> = PublishSubject.create()

        /**
         * Without a value, Unit is posted, which only subscribe<Unit> receives.
         */
        fun post(name: String, value: Any? = Unit) {
            bus.onNext(Data(name, value))
        }

        fun observe(name: String): Observable<Data> = bus.filter { it.name == name }

        /**
         * Values of any other type are dropped instead of failing the stream.
         */
        inline fun <reified T> subscribe(name: String): Observable<T> =
            observe(name).filter { it.value is T }.map { it.value as T }
    }
}
