/*
 * Passes a join-state boolean through unchanged, as an identity function.
 */
package io.wondrous.sns.nextguest

internal object JoinStateIdentity : (Boolean) -> Boolean {

    override fun invoke(it: Boolean) = it
}
