package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty

import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPrompt
import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPromptTrigger

import unnamed.ou8

/**
 * Each call builds a new chain from the current streamer profile, passed on through
 * switchIfDefinedOrElseEmpty.
 */
internal fun streamerTooltipPrompt(
    model: BroadcastViewModel,
    trigger: TooltipPromptTrigger
): () -> ou8<TooltipPrompt> =
    {
        model.currentStreamerProfile
            .switchIfDefinedOrElseEmpty(
                subscriptionTooltipForUser(model, trigger)
            )
    }
