/*
 * Returns its Boolean argument unchanged, acting as an identity function.
 */
package io.wondrous.sns.economy

internal object TimeBoostActivateAnimationIdentity : (Boolean) -> Boolean by { it }
