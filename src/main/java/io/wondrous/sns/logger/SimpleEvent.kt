package io.wondrous.sns.logger

/**
 * symbol defaults to eventName, and toString shows only the name, so events differing only by
 * symbol print alike but are not equal.
 */
data class SimpleEvent @JvmOverloads constructor(
    private val eventName: String,
    private val symbol: String = eventName
): SnsLoggedEvent {

    override fun getEventName(): String = eventName

    override fun getSymbol(): String = symbol

    override fun toString(): String = eventName
}
