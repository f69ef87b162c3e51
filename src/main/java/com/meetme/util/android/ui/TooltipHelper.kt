/*
 * Keeps a list of the tooltips reported as shown, so they can be hidden later by id or all at
 * once. Both builder methods register this helper as the callback. onTooltipShown then adds the
 * view, and onTooltipHidden or onTooltipFailed removes it, so tooltips built without this helper
 * are never tracked. The companion offers a zero-duration animation and an extension that attaches
 * a tooltip view straight to a window's root view. getTooltipTopOffset gives the negated top inset
 * of the display cutout.
 */
package com.meetme.util.android.ui

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi

import it.sephiroth.android.library.tooltip.Tooltip

class TooltipHelper : Tooltip.Callback {
    private val tooltipHolder = mutableListOf<Tooltip.TooltipView>()

    companion object {
        val DISABLE_ANIMATION = Tooltip.AnimationBuilder()
                .setDuration(0)
                .setRadius(0)
                .setDirection(0)
                .build()

        @JvmStatic
        fun Tooltip.TooltipView.showInWindow(
                windowChild: View,
                offsetX: Int = 0,
                offsetY: Int = 0
        ) {
            // Attaches only a View that has no parent, so a second call adds nothing. The root
            // view must be a ViewGroup or the cast throws. The offsets become margins on a
            // full-size layout.
            if (this is View && parent == null) {
                val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ).also {
                    it.topMargin = offsetY
                    it.leftMargin = offsetX
                }
                (windowChild.rootView as ViewGroup).addView(this, params)
            }
        }
    }

    override fun onTooltipFailed(tooltip: Tooltip.TooltipView) {
        tooltipHolder.remove(tooltip)
    }

    /**
     * Close needs no bookkeeping; the list changes on hidden or failed instead.
     */
    override fun onTooltipClose(tooltip: Tooltip.TooltipView, fromUser: Boolean, containsTouch: Boolean) = Unit

    override fun onTooltipShown(tooltip: Tooltip.TooltipView) {
        // add does not check for duplicates, and remove drops only one occurrence.
        tooltipHolder.add(tooltip)
    }

    override fun onTooltipHidden(tooltip: Tooltip.TooltipView) {
        tooltipHolder.remove(tooltip)
    }

    fun hideTooltip(id: Int) {
        // Every tracked tooltip with a matching id is hidden, not just the first.
        tooltipHolder.forEach { tooltip ->
            if (tooltip.tooltipId == id) {
                tooltip.hide()
            }
        }
    }

    fun hideAllTooltips() {
        tooltipHolder.forEach { tooltip ->
            tooltip.hide()
        }
    }

    /**
     * True only between a tooltip's shown event and its hidden or failed event.
     */
    fun hasToolTip(id: Int): Boolean = tooltipHolder.any { tooltip ->
        tooltip.tooltipId == id
    }

    /**
     * Creates tooltip builder
     *
     * @return builder
     */
    fun createTooltipBuilder(): Tooltip.Builder {
        return Tooltip.Builder()
                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                .withCallback(this)
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getDisplayCutoutInset(activity: Activity): Int =
            activity.window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0

    /**
     * Creates tooltip builder for specific tooltip id
     *
     * @param toolTipId tooltip id
     * @return builder for specific tooltip id
     */
    fun createTooltipBuilder(toolTipId: Int): Tooltip.Builder {
        return Tooltip.Builder(toolTipId)
                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                .withCallback(this)
    }

    /**
     * Returns the negated top safe inset of the display cutout, to be used as the tooltip's
     * top offset.
     *
     * @param activity activity whose window cutout is measured
     * @return the offset in pixels for Android P+ devices or 0 for pre-P devices.
     */
    fun getTooltipTopOffset(activity: Activity): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                -getDisplayCutoutInset(activity)
            } else {
                0
            }
}
