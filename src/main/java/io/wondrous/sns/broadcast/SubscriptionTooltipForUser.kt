/*
 * For a streamer profile, asks the subscriptions repository whether its tmgUserId can be
 * subscribed to, then uses switchIfTrueOrEmpty to move to the following tooltip prompt stream.
 */
package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.switchIfTrueOrEmpty

import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPrompt
import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPromptTrigger
import io.wondrous.sns.data.model.SnsUserDetails

import io.reactivex.Observable

internal fun subscriptionTooltipForUser(
    model: BroadcastViewModel,
    trigger: TooltipPromptTrigger
): (SnsUserDetails) -> Observable<TooltipPrompt> =
    { streamerProfile ->
        val streamerId = streamerProfile.tmgUserId
        model.subscriptionsRepository.canSubscribe(streamerId)
            .switchIfTrueOrEmpty {
                // The same id checked by canSubscribe is passed on, so each prompt names the
                // checked streamer.
                followingTooltipPrompt(model, trigger, streamerId)
            }
    }
