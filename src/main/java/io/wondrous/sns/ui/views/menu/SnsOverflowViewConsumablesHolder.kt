/*
 * Row holder for consumable items. On bind it moves the item's feedback view into its own frame
 * when a timer is set, aligns and styles the frame by text direction, and starts the timer. When
 * the timer ends, the callback lets the adapter rebind this row.
 */
package io.wondrous.sns.ui.views.menu

import android.view.Gravity
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import io.wondrous.sns.consumables.views.SnsConsumablesActiveFeedbackView
import sns.core.R

internal class SnsOverflowViewConsumablesHolder(
    private val customContainer: FrameLayout,
    private val isLeftToRight: Boolean,
    private val itemClickCallback: (MenuItem?) -> Unit,
    private val timerCallback: (MenuItem) -> Unit) : AbsSnsOverflowViewHolder(customContainer) {

    private val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT)

    init {
        customContainer.setOnClickListener {
            if (it != null) {
                // item is the one last bound by the base holder, and the callback accepts null.
                itemClickCallback(item)
            }
        }
    }

    /**
     * Clears custom views, called from onViewRecycled()
     */
    override fun removeAllCustomViews() {
        customContainer.removeAllViews()
    }

    override fun bind(item: MenuItem, position: Int, items: List<Any>) {
        super.bind(item, position, items)
        // Clears content from any earlier bind before the action view is added again.
        customContainer.removeAllViews()

        val actionView = item.actionView as? SnsConsumablesActiveFeedbackView
        if (actionView != null) {
            if (actionView.isTimerSet()) {
                actionView.setViewOrientation(isLeftToRight)

                // A view that still has a parent cannot be added to another, so it is detached
                // first.
                actionView.detachFromParent()

                val consumableBackground = if (isLeftToRight) {
                    // One layoutParams object is reused across binds, so its gravity is set on
                    // every bind.
                    layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    R.drawable.sns_broadcast_menu_overflow_consumable_bg_lr
                } else {
                    layoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    R.drawable.sns_broadcast_menu_overflow_consumable_bg_rl
                }

                customContainer.addView(item.actionView, layoutParams)
                customContainer.setBackgroundResource(consumableBackground)

                actionView.startTimer {
                    timerCallback(item)
                }
            } else {
                // With no timer running, the background is cleared and the container stays empty.
                customContainer.setBackgroundResource(0)
            }
        }
    }
}
