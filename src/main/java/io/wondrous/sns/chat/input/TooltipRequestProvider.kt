/*
 * Supplier function that returns TooltipExtension's tooltip request Observable on each call,
 * adding no logic of its own.
 */
package io.wondrous.sns.chat.input

import sns.live.ext.tooltip.TooltipExtension
import sns.live.ext.tooltip.TooltipRequest
import io.reactivex.Observable

/**
 * Provides tooltip requests via [TooltipExtension]
 */
private class TooltipRequestProvider(
    private val tooltipExtension: TooltipExtension
) : () -> Observable<TooltipRequest> {
    override fun invoke() = tooltipExtension.tooltipRequest()
}
