/*
 * Inflates a top-spot layout into this frame and keeps its container view. bind sets the container
 * background's drawable level from an integer resource and makes the container visible.
 */
package io.wondrous.sns

import android.content.Context
import android.graphics.drawable.LevelListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setVisible
import sns.core.R

class LiveTopSpotFrameDecoration @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val topSpotContainerFrame: View

    init {
        inflate(R.layout.sns_live_feed_decoration_top_spot, true)
        topSpotContainerFrame = findViewById(R.id.sns_top_spot_container)
    }

    /**
     * The container background must be a LevelListDrawable; any other drawable makes the cast
     * throw a ClassCastException.
     */
    fun bind() {
        (topSpotContainerFrame.background as LevelListDrawable).level =
                context.resources.getInteger(R.integer.sns_live_decoration_top_spot_frame_level)
        topSpotContainerFrame.setVisible(true)
    }
}
