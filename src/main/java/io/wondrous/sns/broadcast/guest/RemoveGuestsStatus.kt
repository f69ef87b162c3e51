/*
 * Ignores its Boolean input and returns the status captured at construction.
 */
package io.wondrous.sns.broadcast.guest

internal class RemoveGuestsStatus(private val status: String?) : Function1<Boolean, String?> {

    override fun invoke(it: Boolean) = status
}
