/*
 * Consumer that discards the Boolean it receives and does nothing.
 */
package io.wondrous.sns.broadcast.guest

internal object TooltipShownIgnore : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // ignore
    }
}
