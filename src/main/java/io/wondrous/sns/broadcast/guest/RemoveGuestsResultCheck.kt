/*
 * Returns its Boolean input unchanged, as an identity function.
 */
package io.wondrous.sns.broadcast.guest

internal object RemoveGuestsResultCheck : Function1<Boolean, Boolean> {

    override fun invoke(it: Boolean) = it
}
