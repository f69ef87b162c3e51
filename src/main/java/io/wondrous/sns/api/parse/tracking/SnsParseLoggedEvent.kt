/*
 * LiveQuery events for SnsLoggedEvent; symbol returns the constant's own name, while eventName
 * carries the readable text.
 */
package io.wondrous.sns.api.parse.tracking

import io.wondrous.sns.logger.SnsLoggedEvent

enum class SnsParseLoggedEvent(override val eventName: String) : SnsLoggedEvent {

    LIVEQUERY_RETRY("LiveQuery connection retry"),

    LIVEQUERY_SUBSCRIBE_ERROR("LiveQuery subscribe error"),

    LIVEQUERY_ERROR("LiveQuery stream error");

    override val symbol: String
        get() = name
}
