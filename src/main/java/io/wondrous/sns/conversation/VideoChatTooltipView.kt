/*
 * Shows a tooltip panel that, when its minimize button is tapped, animates itself off the bottom
 * of the screen and then hides. If a destination view has been set, the top icon first hops
 * briefly up and right, then flies to the center of that view while fading and shrinking, and only
 * after that does the panel slide down. Otherwise the panel slides down at once. onDestroy clears
 * the destination and hides the view.
 */
package io.wondrous.sns.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import io.wondrous.sns.util.extensions.inflate
import sns.core.R

class VideoChatTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var destinationView: View? = null

    init {
        inflate(R.layout.sns_video_chat_tooltip_view, true)
        val minimizeButton = findViewById<View>(R.id.sns_video_chat_tooltip_minimize_button)
        val topIcon = findViewById<View>(R.id.sns_video_chat_tooltip_top_icon)

        // Reads destinationView at tap time, so a destination set after construction is still
        // used.
        val animate = {
            val destView = destinationView
            if (destView != null) {
                animateVideoChatTooltipIcon(topIcon, destView)
            } else {
                animateVideoChatTooltipContainer()
            }
        }
        minimizeButton.setOnClickListener { animate() }
    }

    private fun animateVideoChatTooltipContainer() {
        val displayMetrics = resources.displayMetrics
        val maxY = displayMetrics.heightPixels
        val location = intArrayOf(0, 0)
        getLocationOnScreen(location)
        val currY = location[1]
        // Moves the view down by the distance from its current top to the screen height. For
        // example, a top at 1500 on a 1920-pixel screen translates 420 pixels, leaving the view
        // below the bottom edge before it is hidden.
        animate()
            .translationY((maxY - currY).toFloat())
            .setDuration(500)
            .setInterpolator(LinearInterpolator())
            .withEndAction { visibility = View.GONE }
            .start()
    }

    private fun animateVideoChatTooltipIcon(icon: View, destView: View) {
        val location = intArrayOf(0, 0)
        val iconLoc = intArrayOf(0, 0)
        destView.getLocationOnScreen(location)
        icon.getLocationOnScreen(iconLoc)
        val iconX = iconLoc[0]
        val iconY = iconLoc[1]
        val destX = location[0]
        val destY = location[1]

        // Offsets that center the icon on the destination; for example, a 100-wide destination and
        // a 40-wide icon give a dx of 30.
        val dx = (destView.width - icon.width) / 2
        val dy = (destView.height - icon.height) / 2
        icon.animate()
            .translationX(30f)
            .translationY(-30f)
            .setDuration(100)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                // translationX and translationY set absolute offsets, so the earlier 30/-30 hop is
                // replaced rather than added to.
                icon.animate()
                    .translationX((destX - iconX + dx).toFloat())
                    .translationY((destY - iconY + dy).toFloat())
                    .alpha(0f)
                    .scaleX(0.5f)
                    .scaleY(0.5f)
                    .setInterpolator(AccelerateInterpolator())
                    .setDuration(700)
                    .withEndAction { animateVideoChatTooltipContainer() }
                    .start()
            }
            .start()
    }

    fun onDestroy() {
        destinationView = null
        visibility = View.GONE
    }

    fun setAnimationDestinationView(destinationView: View) {
        this.destinationView = destinationView
    }

    fun setupBodyForTextType(textType: Int) {
        val textView = findViewById<TextView>(R.id.sns_video_chat_tooltip_body_text_view)
        textView.visibility = VideoChatTooltipHelper.getBodyVisibilityForType(textType)
        textView.text = resources.getString(VideoChatTooltipHelper.getBodyTextForType(textType))
    }
}
