package io.wondrous.sns.nextdate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.wondrous.sns.util.extensions.getPositionOrdinal
import io.wondrous.sns.util.extensions.setVisible
import sns.core.R

/**
 * The viewer's button to join the Next Date line: "join" while the viewer can join, their place
 * in line once they joined.
 */
class NextDateJoinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val joinLabel: TextView
    private val positionInQueue: TextView
    private val joinIcon: View

    init {
        View.inflate(context, R.layout.sns_next_date_join_btn_view, this)
        joinLabel = checkNotNull(findViewById<TextView>(R.id.sns_next_date_viewer_join_label))
        positionInQueue = checkNotNull(findViewById<TextView>(R.id.sns_next_date_viewer_position_in_queue))
        joinIcon = checkNotNull(findViewById<View>(R.id.sns_next_date_viewer_join_btn_icon))
    }

    /**
     * Shows a join status of the viewer (see ViewerNextDateViewModel.joinStatus): 2 (in line)
     * shows the place in line; 1 (no filters match) and 4 (was a participant) show a disabled
     * button. The helper hides the view for 3 (live) and 7 (join disabled).
     */
    fun updateJoinStatus(joinStatus: Int) {
        val inQueue = joinStatus == STATUS_IN_QUEUE
        joinIcon.isEnabled = joinStatus != STATUS_NO_MATCH && joinStatus != STATUS_WAS_PARTICIPANT
        joinIcon.isActivated = inQueue
        joinLabel.setVisible(!inQueue)
        positionInQueue.setVisible(inQueue)
    }

    /**
     * The viewer's place in line, from 1; 0 when they are not in line.
     */
    fun updatePosition(position: Int) {
        positionInQueue.text = if (position > 0) position.getPositionOrdinal() else ""
    }

    private companion object {
        const val STATUS_NO_MATCH = 1
        const val STATUS_IN_QUEUE = 2
        const val STATUS_WAS_PARTICIPANT = 4
    }
}
