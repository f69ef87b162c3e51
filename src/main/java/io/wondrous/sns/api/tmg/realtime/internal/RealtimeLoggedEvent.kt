/*
 * Lists realtime events for logging, each with a readable event name.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import io.wondrous.sns.logger.SnsLoggedEvent

internal enum class RealtimeLoggedEvent(
    override val eventName: String
) : SnsLoggedEvent{

    RETRY("Realtime connection retry");

    /**
     * Equals the constant name, such as RETRY.
     */
    override val symbol: String
        get() = name
}
