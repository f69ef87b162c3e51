/*
 * Minimal event whose symbol defaults to its name; toString returns the name.
 */
package io.wondrous.sns.logger

data class SimpleEvent @JvmOverloads constructor(
    override val eventName: String,
    override val symbol: String = eventName
): SnsLoggedEvent {

    override fun toString(): String = eventName
}
