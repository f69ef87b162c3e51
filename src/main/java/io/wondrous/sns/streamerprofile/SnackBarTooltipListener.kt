/*
 * Tooltip callback for the notifications icon tooltip. It reports the shown event to the profile
 * view model and passes close, failure and hidden events on to the TooltipHelper unchanged.
 */
package io.wondrous.sns.streamerprofile

import com.meetme.util.android.ui.TooltipHelper
import it.sephiroth.android.library.tooltip.Tooltip

class SnackBarTooltipListener(
    private val helper: TooltipHelper,
    private val fragment: StreamerProfileDialogFragment
) : Tooltip.Callback {
    /**
     * Only this event reaches the view model, and the helper never receives it.
     */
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
