/*
 * A stateless two-argument function that puts an optional follow state and an optional following
 * flag into one Pair, unchanged and in argument order.
 */
package io.wondrous.sns

import io.wondrous.sns.broadcast.BroadcastViewModel

import sns.option.Option

object FollowStatePairCallback: (
    Option<BroadcastViewModel.FollowState>,
    Option<Boolean>
) -> Pair<Option<BroadcastViewModel.FollowState>, Option<Boolean>> {

    override fun invoke(
        followStateOption: Option<BroadcastViewModel.FollowState>,
        isFollowingOption: Option<Boolean>
    ): Pair<Option<BroadcastViewModel.FollowState>, Option<Boolean>> =
        followStateOption to isFollowingOption
}
