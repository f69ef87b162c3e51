/*
 * Implements Tooltip.Callback by passing each of its four events to a lambda given at
 * construction. Each lambda defaults to doing nothing, so callers supply only the events they
 * need. The close event passes its fromUser and containsTouch flags through unchanged.
 */
package com.meetme.util.android.ui

import androidx.annotation.RestrictTo

import it.sephiroth.android.library.tooltip.Tooltip

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class TooltipCallbackAdapter(
        private val onClose: (Tooltip.TooltipView, Boolean, Boolean) -> Unit = { _, _, _ -> },
        private val onFailed: (Tooltip.TooltipView) -> Unit = { },
        private val onShown: (Tooltip.TooltipView) -> Unit = { },
        private val onHidden: (Tooltip.TooltipView) -> Unit = { }
) : Tooltip.Callback {
    override fun onTooltipClose(tooltip: Tooltip.TooltipView, fromUser: Boolean, containsTouch: Boolean) =
            onClose(tooltip, fromUser, containsTouch)

    override fun onTooltipFailed(tooltip: Tooltip.TooltipView) = onFailed(tooltip)

    override fun onTooltipShown(tooltip: Tooltip.TooltipView) = onShown(tooltip)

    override fun onTooltipHidden(tooltip: Tooltip.TooltipView) = onHidden(tooltip)
}
