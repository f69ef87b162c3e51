/*
 * Maps every follow-state Option, empty or defined, to the FAVORITE tooltip trigger; the follow
 * state itself is never read.
 */
package io.wondrous.sns.broadcast

import sns.option.Option

private object FollowTriggerFavorite : (Option<BroadcastViewModel.FollowState>) -> BroadcastViewModel.TooltipPromptTrigger {
    override fun invoke(it: Option<BroadcastViewModel.FollowState>): BroadcastViewModel.TooltipPromptTrigger {
        return BroadcastViewModel.TooltipPromptTrigger.FAVORITE
    }
}
