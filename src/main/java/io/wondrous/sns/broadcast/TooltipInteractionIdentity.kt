/*
 * Identity function on booleans that returns the given value unchanged.
 */
package io.wondrous.sns.broadcast

object TooltipInteractionIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = value
}
