/*
 * Keeps the mute flag from an Int and mute pair, such as GuestMuteStateMapper builds, discarding
 * the Int.
 */
package io.wondrous.sns.broadcast.guest

internal object GuestMuteSelector : Function1<Pair<Int, Boolean>, Boolean> {

    override fun invoke(it: Pair<Int, Boolean>): Boolean {
        return it.second
    }
}
