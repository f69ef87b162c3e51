/*
 * Compound view for a viewer's join button, built from an inflated layout. updateState maps each
 * NextGuestJoinState onto the visibility of the label, the queue position and the first-in-line
 * text, and onto the icon's enabled and activated flags. The view remembers the previous state so
 * the joined-queue toast appears only on entering InQueue. The label wording is set separately
 * from the queue count, and join failures are shown as toasts.
 */
package io.wondrous.sns.nextguest

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import io.wondrous.sns.data.exception.nextdate.NextDateJoinQueueLimitException
import io.wondrous.sns.nextguest.NextGuestJoinState.CanJoin
import io.wondrous.sns.nextguest.NextGuestJoinState.Gone
import io.wondrous.sns.nextguest.NextGuestJoinState.InQueue
import io.wondrous.sns.nextguest.NextGuestJoinState.StreamingNow
import io.wondrous.sns.nextguest.NextGuestJoinState.WasParticipant
import io.wondrous.sns.theme.SnsThemes
import io.wondrous.sns.util.extensions.getPositionOrdinal
import sns.core.R
import unnamed.ToastHelper
import unnamed.ViewVisibility
import kotlin.jvm.JvmOverloads

class NextGuestJoinBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(theme.wrap(context), attrs, defStyleAttr) {

    private val canJoinLabel: TextView
    private val positionInQueue: TextView
    private val firstInLineStatusTextView: TextView
    private val joinIcon: View

    /**
     * Starting at Gone means the first InQueue update counts as a transition and shows the toast.
     */
    private var lastJoinState: NextGuestJoinState = Gone

    init {
        // The layout is inflated and attached to this view, which must happen before the
        // findViewById calls below can find the children.
        View.inflate(this.context, R.layout.sns_next_guest_join_btn_view, this)
        canJoinLabel = findViewById(R.id.sns_next_guest_viewer_join_label)
        firstInLineStatusTextView = findViewById(R.id.sns_next_guest_first_in_line_status)
        positionInQueue = findViewById(R.id.sns_next_guest_viewer_position_in_queue)
        joinIcon = findViewById(R.id.sns_next_guest_viewer_join_btn_icon)
    }

    /**
     * A count of 0 or below selects the join-me text, and any positive count selects the be-next
     * text.
     */
    fun updateCanJoinActionText(queueCount: Int) {
        if (queueCount > 0) {
            canJoinLabel.setText(R.string.sns_next_guest_viewer_be_next_label)
        } else {
            canJoinLabel.setText(R.string.sns_next_guest_viewer_join_me_label)
        }
    }

    fun resetCanJoinActionText() {
        canJoinLabel.setText(R.string.sns_next_guest_viewer_join_me_label)
    }

    fun updateState(state: NextGuestJoinState) {
        // The icon is disabled only for WasParticipant and activated only while InQueue.
        joinIcon.isEnabled = state !is WasParticipant
        joinIcon.isActivated = state is InQueue
        when (state) {
            is CanJoin -> {
                // This passes the view itself as well as the label, so a view that StreamingNow or
                // Gone had hidden becomes visible again.
                ViewVisibility.setVisible(true, this, canJoinLabel)
                ViewVisibility.setVisible(false, positionInQueue, firstInLineStatusTextView)
            }
            is InQueue -> {
                canJoinLabel.isVisible = false
                ViewVisibility.setVisible(true, this, positionInQueue, firstInLineStatusTextView)

                // Show first in-line message if viewer joined queue and they are at position 1
                firstInLineStatusTextView.isVisible = state.position == 1
                positionInQueue.text = state.position.getPositionOrdinal()
                // A new position within the queue, for example going from 2 to 1, updates the text
                // without repeating the toast.
                if (lastJoinState !is InQueue) {
                    ToastHelper.showToast(context, R.string.sns_next_date_viewer_join_queue_toast)
                }
            }
            is WasParticipant -> {
                isVisible = true
                ViewVisibility.setVisible(false, positionInQueue, firstInLineStatusTextView, canJoinLabel)
            }
            StreamingNow, Gone -> {
                // Only the parent is hidden; the children keep their visibility until the next
                // state sets it again.
                isVisible = false
            }
        }
        // The state is recorded after handling so that the next call can compare against it.
        lastJoinState = state
    }

    companion object {
        private val theme = SnsThemes.createFromAttribute(
            R.attr.snsNextGuestJoinViewTheme,
            R.style.Sns_ViewerButton_NextGuestThemeOverlay,
            true
        )
    }

    /**
     * A NextDateJoinQueueLimitException gets the line-is-full message, and every other error gets
     * the general message.
     */
    fun showJoinError(error: Throwable) {
        ToastHelper.showToast(
            context,
            when (error) {
                is NextDateJoinQueueLimitException -> R.string.sns_next_date_join_line_is_full_error
                else -> R.string.sns_next_guest_general_error
            }
        )
    }
}
