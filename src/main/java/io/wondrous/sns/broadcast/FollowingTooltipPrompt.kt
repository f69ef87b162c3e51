/*
 * Builds a stream of tooltip prompts for one streamer: each follow state that passes the model's
 * followingState through defined() is mapped into a prompt carrying the given trigger and streamer
 * id.
 */
package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.defined

import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPrompt
import io.wondrous.sns.broadcast.BroadcastViewModel.TooltipPromptTrigger

import io.reactivex.Observable

internal fun followingTooltipPrompt(
    model: BroadcastViewModel,
    trigger: TooltipPromptTrigger,
    streamerId: String
): Observable<TooltipPrompt> =
    model.followingState
        .defined()
        .map(
            tooltipPromptMapper(trigger, streamerId)
        )
