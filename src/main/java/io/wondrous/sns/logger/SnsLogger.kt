package io.wondrous.sns.logger

import android.os.Bundle

/**
 * Where the live part reports its events and the errors it handles. An event tracked by name only
 * is sent as a [SimpleEvent] of that name.
 */
interface SnsLogger {

    fun track(event: SnsLoggedEvent)

    fun track(event: SnsLoggedEvent, params: Bundle)

    fun trackException(t: Throwable)

    fun track(eventName: String) {
        track(SimpleEvent(eventName))
    }

    fun track(eventName: String, params: Bundle) {
        track(SimpleEvent(eventName), params)
    }
}
