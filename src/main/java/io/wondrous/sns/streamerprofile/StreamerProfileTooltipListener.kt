/*
 * Tooltip callback for the streamer profile. When the tooltip is shown, it tells the fragment's
 * view model that the notifications icon tooltip appeared. Close, failure and hide events are
 * passed straight to TooltipHelper.
 */
package io.wondrous.sns.streamerprofile

import com.meetme.util.android.ui.TooltipHelper

import it.sephiroth.android.library.tooltip.Tooltip

class StreamerProfileTooltipListener internal constructor(
    private val helper: TooltipHelper,
    private val fragment: StreamerProfileFragment
) : Tooltip.Callback {
    override fun onTooltipShown(view: Tooltip.TooltipView) {
        fragment.viewModel.onNotificationsIconTooltipShown()
    }

    override fun onTooltipClose(tooltip: Tooltip.TooltipView, fromUser: Boolean, containsTouch: Boolean) =
        helper.onTooltipClose(
            tooltip,
            fromUser,
            containsTouch
        )

    override fun onTooltipFailed(tooltip: Tooltip.TooltipView) =
        helper.onTooltipFailed(tooltip)

    override fun onTooltipHidden(tooltip: Tooltip.TooltipView) =
        helper.onTooltipHidden(tooltip)
}
