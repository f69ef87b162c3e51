/*
 * Folds a new following flag into the previous follow state and always returns a defined option.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.broadcast.BroadcastViewModel.FollowState
import sns.option.Option
import sns.option.toOption

internal object FollowStateMerger : Function2<Option<FollowState>, Boolean, Option<FollowState>> {

    override fun invoke(oldOption: Option<FollowState>, isFollowing: Boolean): Option<FollowState> {
        val oldFollowState = oldOption.orNull()

        // Initial is true for the first value and stays true only while following is unchanged;
        // e.g. initial true with following false, then true, gives initial false, and it can never
        // become true again.
        return FollowState(
            isFollowing,
            oldFollowState == null || (oldFollowState.initial && oldFollowState.following == isFollowing)
        ).toOption()
    }
}
