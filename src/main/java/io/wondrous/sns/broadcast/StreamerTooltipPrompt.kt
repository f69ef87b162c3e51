/*
 * Returns a factory whose every call builds a new stream from the model's current streamer
 * profile, handing that profile through switchIfDefinedOrElseEmpty to subscriptionTooltipForUser
 * with the fixed trigger.
 */
package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty

import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPrompt
import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPromptTrigger

import io.reactivex.Observable

internal fun streamerTooltipPrompt(
    model: BroadcastViewModel,
    trigger: TooltipPromptTrigger
): () -> Observable<TooltipPrompt> =
    {
        model.currentStreamerProfile
            .switchIfDefinedOrElseEmpty(
                subscriptionTooltipForUser(model, trigger)
            )
    }
