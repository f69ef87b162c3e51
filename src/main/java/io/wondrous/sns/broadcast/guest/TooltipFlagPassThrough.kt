/*
 * Returns the tooltip flag unchanged, as an identity mapper for Booleans.
 */
package io.wondrous.sns.broadcast.guest

internal object TooltipFlagPassThrough : (Boolean) -> Boolean {
    override fun invoke(needToShowTooltip: Boolean): Boolean {
        return needToShowTooltip
    }
}
