/*
 * Passes the winner-area background color to an optional delegate Callback. While shown it sends
 * the style's winnerBgColor, and otherwise it sends transparent. setStyle and show record state,
 * and both show and each delegate assignment push the color. Nothing is sent while no style is set
 * or the style's winnersCount is zero or less.
 */
package io.wondrous.sns.leaderboard.fragment

import android.graphics.Color
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardStyle

class LeaderboardFragmentCallbackInternal : LeaderboardFragment.Callback {

    var delegate: LeaderboardFragment.Callback? = null
        set(value) {
            field = value
            // A newly set delegate gets the current color at once, so it need not wait for
            // the next show() call.
            style?.let {
                if (it.winnersCount > 0) {
                    updateWinnerBackgroundColor(if (shown) it.winnerBgColor else Color.TRANSPARENT)
                }
            }
        }

    private var style: LeaderboardStyle? = null

    /**
     * Holds the last value passed to show, so that the delegate setter can pick the same color
     * that show would.
     */
    private var shown = false

    fun setStyle(style: LeaderboardStyle) {
        this.style = style
    }

    fun show(show: Boolean) {
        shown = show
        val style = style ?: return
        if (style.winnersCount > 0) {
            val color = if (show) style.winnerBgColor else Color.TRANSPARENT
            updateWinnerBackgroundColor(color)
        }
    }

    override fun updateWinnerBackgroundColor(color: Int) {
        delegate?.updateWinnerBackgroundColor(color)
    }
}
