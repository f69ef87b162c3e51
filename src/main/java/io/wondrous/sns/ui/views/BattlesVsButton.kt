/*
 * Wraps an inflated layout that holds the versus image button and a number badge. Callers can set
 * the badge count, which is capped for display, and swap the button image between waiting and idle
 * drawables. The constructors chain to the three-argument one, which inflates the layout before
 * looking up both children.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import sns.battles.res.R

class BattlesVsButton : FrameLayout {

    private val vsButton: ImageButton
    private val badgeCount: TextView

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.sns_battles_vs_btn, this)

        vsButton = findViewById(R.id.sns_battles_vs_button)
        badgeCount = findViewById(sns.core.R.id.sns_battles_badge)
    }

    /**
     * Counts 1 to 9 show as digits and anything from 10 up shows as "9+", so 12 gives "9+". Zero
     * or a negative count clears the text and hides the badge.
     */
    fun setBadgeCount(count: Int) {
        when {
            count in 1..9 -> {
                badgeCount.text = count.toString()
                badgeCount.visibility = View.VISIBLE
            }
            count >= 10 -> {
                badgeCount.text = "9+"
                badgeCount.visibility = View.VISIBLE
            }
            else -> {
                badgeCount.text = null
                badgeCount.visibility = View.GONE
            }
        }
    }

    fun setWaitingIndicator(isWaiting: Boolean) {
        if (isWaiting) {
            vsButton.setImageResource(R.drawable.sns_ic_battles_vs_waiting)
        } else {
            vsButton.setImageResource(R.drawable.sns_ic_battles_vs)
        }
    }
}
