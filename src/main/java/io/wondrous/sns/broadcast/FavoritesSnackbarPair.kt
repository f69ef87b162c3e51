/*
 * Pairs a notifications toast with a following flag, which FavoritesSnackbarToast and
 * FavoritesFollowingFlag later split apart.
 */
package io.wondrous.sns.broadcast

import kotlin.Pair
import sns.option.Option

internal object FavoritesSnackbarPair : (BroadcastNotificationsToast, Option<BroadcastViewModel.FollowState>) -> Pair<BroadcastNotificationsToast, Boolean> {
    override fun invoke(
        tooltipData: BroadcastNotificationsToast,
        followingState: Option<BroadcastViewModel.FollowState>)
            : Pair<BroadcastNotificationsToast, Boolean> = tooltipData to (followingState.nonEmpty() && followingState.get().following)
}
