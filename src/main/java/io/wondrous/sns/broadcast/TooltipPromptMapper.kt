/*
 * Returns a mapper that turns each follow state into a new TooltipPrompt, copying its following
 * flag and adding the trigger and streamer id fixed at creation.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.broadcast.BroadcastViewModel.FollowState
import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPrompt
import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPromptTrigger

internal fun tooltipPromptMapper(
    trigger: TooltipPromptTrigger,
    streamerId: String
): (FollowState) -> TooltipPrompt =
    { followState ->
        TooltipPrompt(
            trigger = trigger,
            streamerId = streamerId,
            isFollowing = followState.following
        )
    }
