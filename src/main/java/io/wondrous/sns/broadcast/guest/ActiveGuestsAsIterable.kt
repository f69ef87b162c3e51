/*
 * Returns the given status list unchanged, only widening its static type to Iterable.
 */
package io.wondrous.sns.broadcast.guest

internal object ActiveGuestsAsIterable : Function1<List<GuestContentStatus>, Iterable<GuestContentStatus>> {

    override fun invoke(it: List<GuestContentStatus>): Iterable<GuestContentStatus> {
        return it
    }
}
