package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.defined

import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPrompt
import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPromptTrigger

import unnamed.ou8

/**
 * Builds one prompt for each value passing defined(), all sharing the same trigger and streamerId.
 */
internal fun followingTooltipPrompt(
    model: BroadcastViewModel,
    trigger: TooltipPromptTrigger,
    streamerId: String?
): ou8<TooltipPrompt> =
    model.followingState
        .defined()
        .map(
            tooltipPromptMapper(trigger, streamerId)
        )
