/*
 * Checkable mute button for a guest that switches between mute-on and mute-off icons and animates
 * an audio volume indicator. The checked state sets both the icon and a state_checked drawable
 * state for selectors. Volume updates are ignored while the button is checked. One ObjectAnimator
 * is reused throughout. Each setAudioVolumeLevel call moves the indicator from its current level
 * to the new one over 100 ms. Any change to the checked state cancels the animation and hides the
 * indicator.
 */
package io.wondrous.sns.broadcast.guest

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import sns.core.R

class GuestMuteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)
    : FrameLayout(context, attrs, defStyleAttr), Checkable {

    private var checkedState: Boolean = false
    private val muteIcon: ImageView
    private val audioVolumeIndicatorView: AudioVolumeIndicatorView
    private val muteOnDrawable: Drawable?
    private val muteOffDrawable: Drawable?
    private val animator: ObjectAnimator

    init {
        inflate(context, R.layout.sns_guest_mute_view, this)
        muteIcon = findViewById(R.id.sns_guest_mute_image_view)
        audioVolumeIndicatorView = findViewById(R.id.sns_audio_volume_indicator)
        muteOnDrawable = ResourcesCompat.getDrawable(resources, sns.common.ui.R.drawable.sns_ic_mute_on, null)
        muteOffDrawable = ResourcesCompat.getDrawable(resources, sns.common.ui.R.drawable.sns_ic_mute_off, null)
        // The end value of 0 is replaced by setFloatValues before each start.
        animator =
                ObjectAnimator.ofFloat(audioVolumeIndicatorView, AudioVolumeIndicatorView.VOLUME_LEVEL, 0.0f)
                    .setDuration(VOLUME_INDICATOR_ANIMATION_DURATION_IN_MILLISECONDS)
    }

    fun hideAudioVolumeIndicator() {
        // Cancelling first stops a running animation from writing a new level after the indicator
        // is hidden.
        if (animator.isRunning) {
            animator.cancel()
        }
        audioVolumeIndicatorView.hideAudioVolume()
    }

    override fun isChecked(): Boolean {
        return checkedState
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that mergeDrawableStates has room for state_checked.
        val state: IntArray = super.onCreateDrawableState(extraSpace + 1)
        return if (isChecked) {
            View.mergeDrawableStates(state, CHECKED_STATE)
        } else {
            state
        }
    }

    fun setAudioVolumeLevel(level: Float) {
        // A muted guest shows no volume, so levels are dropped while the button is checked.
        if (isChecked) return

        animator.setFloatValues(level)
        animator.start()
    }

    override fun setChecked(checked: Boolean) {
        this.checkedState = checked
        muteIcon.setImageDrawable(if (checked) muteOnDrawable else muteOffDrawable)
        hideAudioVolumeIndicator()
        refreshDrawableState()
    }

    override fun toggle() {
        isChecked = !isChecked
    }

    companion object {
        private const val VOLUME_INDICATOR_ANIMATION_DURATION_IN_MILLISECONDS = 100L
        private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
