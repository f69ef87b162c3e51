/*
 * Turns failures from live-query and realtime streams into tracker reports. Each method first
 * passes the exception itself to trackException, then logs a named event whose Bundle holds the
 * event or message type and the exception message. The injected tracker is the only state.
 */
package io.wondrous.sns.broadcast

import android.os.Bundle
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.tracker.SnsTracker
import javax.inject.Inject

class BroadcastSocketLogger @Inject constructor(private val tracker: SnsTracker) {

    fun <T> trackLiveQueryError(event: Event<T>, exc: Exception) {
        tracker.trackException(exc)
        val eventValue = event.value
        tracker.track(
            "LiveQuery Event Error",
            Bundle().apply {
                // Records the payload's simple class name, or the literal "null" when the event
                // carries no value; simpleName is itself null for anonymous classes.
                putString("event.type", if (eventValue == null) "null" else eventValue::class.simpleName)
                putString("error", exc.message)
            }

        )
    }

    fun trackRealtimeError(throwable: Throwable) {
        tracker.trackException(throwable)
        tracker.track(
            "Realtime Error",
            Bundle().apply { putString("error", throwable.message) }
        )
    }

    /**
     * A failure inside a realtime subscription's consumer; [details] names the subscription's
     * message type.
     */
    fun trackRealtimeException(throwable: Throwable, details: RealtimeExceptionDetails.() -> Unit) {
        // The details lambda runs on a fresh holder before anything is tracked; if it never sets
        // messageType, the bundle stores a null string.
        val exceptionDetails = RealtimeExceptionDetails().apply(details)
        tracker.trackException(throwable)
        tracker.track(
            "RealtimeException",
            Bundle().apply {
                putString("message.type", exceptionDetails.messageType)
                putString("error", throwable.message)
            }
        )
    }

    /**
     * Mutable receiver for the builder lambda in trackRealtimeException.
     */
    class RealtimeExceptionDetails {
        var messageType: String? = null
    }

    fun trackRealtimeEventError(event: RealtimeMessage, exc: Exception) {
        tracker.trackException(exc)
        tracker.track(
            "RealtimeEventError",
            Bundle().apply {
                putString("event.type", event.type.toString())
                putString("error", exc.message)
            }
        )
    }
}
