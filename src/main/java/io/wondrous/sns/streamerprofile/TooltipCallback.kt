package io.wondrous.sns.streamerprofile

import com.meetme.util.android.ui.TooltipHelper
import it.sephiroth.android.library.tooltip.Tooltip

/**
 * Callback of the push notifications icon tooltip of [StreamerProfileFragment]: the shown event
 * reaches the view model; close, failure and hide go on to the helper.
 */
internal class TooltipCallback(
    private val helper: TooltipHelper,
    private val fragment: StreamerProfileFragment
) : Tooltip.Callback {
    override fun onTooltipShown(view: Tooltip.TooltipView) {
        fragment.viewModel.onNotificationsIconTooltipShown()
    }

    override fun onTooltipClose(view: Tooltip.TooltipView, fromUser: Boolean, containsTouch: Boolean) {
        helper.onTooltipClose(view, fromUser, containsTouch)
    }

    override fun onTooltipFailed(view: Tooltip.TooltipView) {
        helper.onTooltipFailed(view)
    }

    override fun onTooltipHidden(view: Tooltip.TooltipView) {
        helper.onTooltipHidden(view)
    }
}
