/*
 * Combines the cooldown, redeemed and avatar flags by returning the cooldown flag alone.
 */
package io.wondrous.sns.broadcast

internal object CooldownPassthrough : (Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(inCooldown: Boolean, redeemed: Boolean, hasAvatar: Boolean): Boolean = inCooldown
}
