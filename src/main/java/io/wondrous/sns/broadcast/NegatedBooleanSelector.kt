/*
 * Inverts a boolean. ChatTypeChangedMessageMapper uses it with skipWhile to drop leading false
 * values.
 */
package io.wondrous.sns.broadcast

internal object NegatedBooleanSelector : (Boolean) -> Boolean {
    override fun invoke(boolean: Boolean): Boolean = !boolean
}
