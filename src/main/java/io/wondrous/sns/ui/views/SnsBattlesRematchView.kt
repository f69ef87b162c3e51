/*
 * Shows a rematch prompt with accept and reject buttons and an auto-rematch checkbox. Each choice
 * is reported to a RematchListener, and the view reacts to status updates from the caller.
 * Accepting disables the accept button and marks sentRequest. Both stay that way until a RESET
 * status re-enables both buttons and clears the flag. Visibility changes are passed to the
 * listener, including the hides that ACCEPTED and DECLINED trigger.
 */
package io.wondrous.sns.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.wondrous.sns.data.model.battles.BattleRematchStatus
import io.wondrous.sns.util.extensions.inflate

import java.util.concurrent.TimeUnit

import sns.battles.res.R

import unnamed.UserMessages

class SnsBattlesRematchView : ConstraintLayout {

    private val messageTextView: TextView
    private val acceptImageButton: ImageButton
    private val rejectImageButton: ImageButton
    private val autoRematchCheckbox: CheckBox
    /**
     * Optional; every callback goes through a null-safe call, so with no listener a click changes
     * nothing beyond the accept button's own state.
     */
    var listener: RematchListener? = null

    private var _sentRequest = false
    val sentRequest: Boolean
        get() = _sentRequest

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        inflate(R.layout.sns_battles_rematch, true)
        setBackgroundResource(R.drawable.sns_battles_rematch_bg)
        resources.getDimensionPixelSize(sns.common.ui.R.dimen.sns_half_grid_padding).let { pad ->
            setPadding(pad, pad, pad, 0)
        }

        messageTextView = findViewById(R.id.sns_rematch_message)
        // Local state is updated before the listener hears of the accept, so sentRequest is
        // already true inside onAcceptRematchSelected.
        acceptImageButton = findViewById<ImageButton>(R.id.sns_rematch_accept).apply {
            setOnClickListener {
                onAcceptClicked()
                listener?.onAcceptRematchSelected()
            }
        }
        rejectImageButton = findViewById<ImageButton>(R.id.sns_rematch_reject).apply {
            setOnClickListener {
                listener?.onDeclineRematchSelected()
            }
        }
        autoRematchCheckbox = findViewById<CheckBox>(R.id.sns_auto_rematch_checkbox).apply {
            setOnClickListener {
                // The listener owns the setting and returns its new value, and a missing listener
                // counts as off. Turning the setting on also accepts the pending rematch through
                // the listener.
                val isAutoRematch = listener?.flipAutoRematchSetting() ?: false
                if (isAutoRematch) {
                    listener?.onAcceptRematchSelected()
                }
            }
        }
    }

    private fun onAcceptClicked() {
        // Prevent spamming confirm rematch
        acceptImageButton.isEnabled = false
        _sentRequest = true
    }

    /**
     * Applies the same disabled state and sentRequest flag as a manual accept, for a request that
     * was sent automatically.
     */
    fun onAutoRematchSent() {
        onAcceptClicked()
    }

    /**
     * Every visibility change reaches the listener as a visible-or-not flag, including the delayed
     * hide after ACCEPTED and the immediate one on DECLINED. INVISIBLE and GONE both report false.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        listener?.rematchUiVisibility(visibility == View.VISIBLE)
    }

    fun updateAutoRematchToggle(selected: Boolean) {
        autoRematchCheckbox.isChecked = selected
    }

    fun updateAutoRematchVisibility(shouldShow: Boolean) {
        autoRematchCheckbox.visibility = if (shouldShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun updateMessageForStatus(status: BattleRematchStatus) {
        when (status) {
            BattleRematchStatus.RESET -> {
                acceptImageButton.isEnabled = true
                rejectImageButton.isEnabled = true
                messageTextView.setText(R.string.sns_battles_rematch)
                _sentRequest = false
            }
            BattleRematchStatus.REQUESTED -> {
                messageTextView.setText(R.string.sns_battles_rematch_waiting)
                animateAcceptButton()
            }
            BattleRematchStatus.ACCEPTED -> {
                messageTextView.setText(R.string.sns_battles_rematch_accepted)
                // Leaves the accepted message up for 2000 ms before hiding.
                postDelayed({ visibility = View.GONE }, TimeUnit.SECONDS.toMillis(2))
            }
            BattleRematchStatus.DECLINED -> {
                visibility = View.GONE
                UserMessages.show(context, R.string.sns_battles_rematch_rejected)
            }
            else -> Unit
        }
    }

    /**
     * Pulses the accept button to 1.5 times its size and back on both axes together over 510 ms.
     */
    private fun animateAcceptButton() {
        val scaleYObjectAnimator =
            ObjectAnimator.ofFloat(acceptImageButton, "scaleY", 1.0f, 1.5f, 1.0f).setDuration(510L)
        val scaleXObjectAnimator =
            ObjectAnimator.ofFloat(acceptImageButton, "scaleX", 1.0f, 1.5f, 1.0f).setDuration(510L)

        val as1 = AnimatorSet()
        as1.playTogether(scaleXObjectAnimator, scaleYObjectAnimator)
        as1.start()
    }

    interface RematchListener {
        fun onAcceptRematchSelected()
        fun onDeclineRematchSelected()
        fun rematchUiVisibility(isVisible: Boolean)
        fun flipAutoRematchSetting(): Boolean /* isAutoRematching */
    }
}
