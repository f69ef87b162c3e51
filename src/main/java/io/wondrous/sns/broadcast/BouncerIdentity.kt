/*
 * Passes a Boolean through unchanged, as a reusable Boolean-to-Boolean mapping.
 */
package io.wondrous.sns.broadcast

private object BouncerIdentity : (Boolean) -> Boolean {
    override fun invoke(isBouncer: Boolean): Boolean = isBouncer
}
