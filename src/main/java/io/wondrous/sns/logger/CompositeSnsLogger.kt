/*
 * Fans every tracking call out to each wrapped logger in list order, so one SnsLogger can feed
 * several sinks.
 */
package io.wondrous.sns.logger

import android.os.Bundle

class CompositeSnsLogger(private val loggers: List<SnsLogger>) : SnsLogger {

    /**
     * Vararg form for listing loggers inline; an empty call yields a logger whose calls reach no
     * sink.
     */
    constructor(vararg loggers: SnsLogger): this(loggers.asList())

    override fun track(event: SnsLoggedEvent) {
        loggers.forEach { it.track(event) }
    }

    override fun trackException(t: Throwable) {
        loggers.forEach { it.trackException(t) }
    }

    override fun track(event: SnsLoggedEvent, params: Bundle) {
        loggers.forEach { it.track(event, params) }
    }

    override fun track(eventName: String) {
        loggers.forEach { it.track(eventName) }
    }

    override fun track(eventName: String, params: Bundle) {
        loggers.forEach { it.track(eventName, params) }
    }
}
