/*
 * Helpers for building a parameter Bundle inline, or for tracking an event together with its own
 * parameters.
 */
package io.wondrous.sns.logger

import android.os.Bundle

fun SnsLogger.track(
    name: String,
    block: Bundle.() -> Unit
) {
    val bundle = Bundle()
    block(bundle)
    track(name, bundle)
}

fun SnsLogger.trackWithParams(event: SnsLoggedEventWithParams) {
    track(event, event.asParams())
}
