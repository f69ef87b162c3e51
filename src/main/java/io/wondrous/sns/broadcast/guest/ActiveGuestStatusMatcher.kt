/*
 * A guest status matches the one given at construction when both have the same stream uid, or when
 * it is an Empty slot at the target's position.
 */
package io.wondrous.sns.broadcast.guest

internal class ActiveGuestStatusMatcher(private val guestStatus: GuestContentStatus) : Function1<GuestContentStatus,
        Boolean> {

    override fun invoke(it: GuestContentStatus): Boolean {
        return if (it.streamUid != guestStatus.streamUid) {
            it is GuestContentStatus.Empty && it.position == guestStatus.getPosition()
        } else {
            true
        }
    }
}
