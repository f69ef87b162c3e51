/*
 * Inverts the active flag, so true means the broadcast is inactive.
 */
package io.wondrous.sns.broadcast

internal object IsBroadcastInactiveNegate : (Boolean) -> Boolean {
    override fun invoke(isActive: Boolean) = !isActive
}
