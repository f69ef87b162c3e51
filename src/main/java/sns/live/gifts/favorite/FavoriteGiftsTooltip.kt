/*
 * Shows one themed tooltip above an anchor view at a time, hiding any earlier one before making
 * the next, and can hide it again after a fixed delay. setText stores a string resource that later
 * show calls read, so it should be called first. show(true) builds and shows the tooltip through
 * showTooltip, while show(false) only hides the current one. A main-looper handler carries the
 * delayed hide, and destroy cancels that pending hide and drops the tooltip.
 */
package sns.live.gifts.favorite

import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.annotation.StringRes

import com.meetme.util.android.ui.TooltipHelper

import io.wondrous.sns.theme.SnsThemes

import it.sephiroth.android.library.tooltip.Tooltip

import sns.live.gifts.R

/**
 * This class is a wrapper around the tooltip library so that we don't accidentally show two tooltips on screen.
 */
class FavoriteGiftsTooltip {

    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reads the field when it fires, so it hides whichever tooltip is current at that moment.
     */
    private val hideMessageViewRunnable = Runnable { tooltip?.hide() }
    private var tooltip: Tooltip.TooltipView? = null
    /**
     * Stays 0 until setText is called.
     */
    private var stringResId: Int = 0

    private fun showTooltip(anchorView: View) {
        // Hiding the previous tooltip keeps two from being on screen together.
        tooltip?.hide()
        // Applies the gift tooltip theme overlay to the anchor's context before inflating the
        // custom layout.
        val context = theme.wrap(anchorView.context)
        tooltip = Tooltip.make(
            context,
            Tooltip.Builder().text(context.resources, stringResId)
                .withCustomView(R.layout.sns_gift_favorite_tooltip)
                .anchor(anchorView, Tooltip.Gravity.TOP)
                .floatingAnimation(TooltipHelper.DISABLE_ANIMATION)
                .withArrow(false)
                .fitToScreen(true)
                .withOverlay(false)
                .withStyleId(R.style.Sns_Gifts_Favorite_TooltipLibraryNoop)
                .build()
        ).apply {
            show()
        }
    }

    fun destroy() {
        handler.removeCallbacks(hideMessageViewRunnable)
        tooltip?.remove()
        tooltip = null
    }

    fun setText(@StringRes stringResId: Int) {
        this.stringResId = stringResId
    }

    fun show(anchorView: View, show: Boolean, autoHide: Boolean = false) {
        if (show) {
            // Cancels an earlier timer. Example: show with autoHide at 0 ms, then show without it
            // at 2000 ms; without this removal, the new tooltip would close at 3000 ms.
            handler.removeCallbacks(hideMessageViewRunnable)
            showTooltip(anchorView)
            if (autoHide) {
                handler.postDelayed(hideMessageViewRunnable, HIDE_MESSAGE_DELAY)
            }
        } else {
            tooltip?.hide()
        }
    }

    companion object {
        /**
         * Auto-hide delay in milliseconds, which is 3 seconds.
         */
        private const val HIDE_MESSAGE_DELAY = 3000L
        private val theme = SnsThemes.createFromAttribute(
            R.attr.snsGiftFavoriteTooltipThemeOverlay,
            R.style.Sns_Gifts_Favorite_TooltipThemeOverlay
        )
    }
}
