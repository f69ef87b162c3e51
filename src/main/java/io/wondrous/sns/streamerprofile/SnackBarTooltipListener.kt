package io.wondrous.sns.streamerprofile

import com.meetme.util.android.ui.TooltipHelper
import it.sephiroth.android.library.tooltip.Tooltip

/**
 * Only the shown event reaches the view model; close, failure and hide are forwarded unchanged to
 * the helper.
 */
class SnackBarTooltipListener(
    private val helper: TooltipHelper,
    private val fragment: StreamerProfileDialogFragment
) : Tooltip.c {
    override fun onTooltipShown(view: Tooltip.e) {
        fragment.viewModel.onNotificationsIconTooltipShown()
    }

    override fun onTooltipClose(view: Tooltip.e, fromUser: Boolean, containsTouch: Boolean) {
        helper.onTooltipClose(view, fromUser, containsTouch)
    }

    override fun onTooltipFailed(view: Tooltip.e) {
        helper.onTooltipFailed(view)
    }

    override fun onTooltipHidden(view: Tooltip.e) {
        helper.onTooltipHidden(view)
    }
}
