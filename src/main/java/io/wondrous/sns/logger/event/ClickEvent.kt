/*
 * Defines a click event whose symbol defaults to its event name, which toString returns.
 */
package io.wondrous.sns.logger.event

import io.wondrous.sns.logger.SnsLoggedEvent

data class ClickEvent @JvmOverloads constructor(
    override val eventName: String,
    override val symbol: String = eventName
) : SnsLoggedEvent {

    override fun toString(): String = eventName
}
