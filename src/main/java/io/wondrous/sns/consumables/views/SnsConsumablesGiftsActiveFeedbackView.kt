/*
 * Stacks an animation, a label and a countdown vertically from one layout inflated in init.
 * Callers drive each part separately: they start or cancel the animation, set its repeat count and
 * the label text, and hand the countdown its length and end callback, which go straight to the
 * timer view.
 */
package io.wondrous.sns.consumables.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.ui.views.lottie.SnsAnimationView

import sns.core.R

class SnsConsumablesGiftsActiveFeedbackView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrSet, defStyle) {

    private val animationView: SnsAnimationView
    private val labelTextView: TextView
    private val timerView: SnsConsumablesTimerView

    /**
     * Built once per view and reused by every startLottieAnimation call.
     */
    private val lottieMedia = LottieAnimationMedia.fromUrl(LOTTIE_ASSET_PATH_CONSUMABLES_ACTIVE)

    init {
        View.inflate(context, R.layout.sns_gift_menu_consumables_active_feedback, this)
        orientation = VERTICAL

        animationView = findViewById(R.id.consumables_feedback_animation)
        labelTextView = findViewById(R.id.consumables_feedback_label)
        timerView = findViewById(R.id.consumables_feedback_timer)
    }

    fun endLottieAnimation() {
        animationView.cancelAnimation()
    }

    fun setAnimationRepeatCount(repeatCount: Int) {
        animationView.repeatCount = repeatCount
    }

    fun setTitle(title: String) {
        labelTextView.text = title
    }

    fun startLottieAnimation() {
        animationView.playGiftAnimation(lottieMedia)
    }

    /**
     * timeToEnd is a length in milliseconds, not an end timestamp; calling again restarts the
     * countdown, because the timer view cancels any running one first.
     */
    fun startTimer(timeToEnd: Long, onTimeEnded: () -> Unit) {
        timerView.startTimer(timeToEnd, onTimeEnded)
    }

    companion object {
        private const val LOTTIE_ASSET_PATH_CONSUMABLES_ACTIVE = "consumables_charged_up.json"
    }
}
