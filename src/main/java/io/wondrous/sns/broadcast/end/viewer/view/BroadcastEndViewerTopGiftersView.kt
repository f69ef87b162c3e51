/*
 * Row of three gifter views for gold, silver and bronze, filled in order from the first three
 * entries of a gifter list.
 */
package io.wondrous.sns.broadcast.end.viewer.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.util.extensions.inflate
import sns.core.R

class BroadcastEndViewerTopGiftersView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, set, defStyleAttr) {

    private val topGiftersViews: List<BroadcastEndViewerTopGifterView>

    init {
        inflate(R.layout.sns_broadcast_end_viewer_top_gifters_view, true)

        // Order matters: index 0 is gold, 1 silver and 2 bronze, matching the positions in the
        // gifter list.
        topGiftersViews = listOf(
            findViewById(R.id.end_broadcast_viewer_top_gifter_gold),
            findViewById(R.id.end_broadcast_viewer_top_gifter_silver),
            findViewById(R.id.end_broadcast_viewer_top_gifter_bronze)
        )
    }

    fun bind(
        gifters: List<SnsVideoViewer>,
        imageLoader: SnsImageLoader,
        listener: (gifter: SnsVideoViewer) -> Unit
    ) {
        // With fewer than three gifters, every slot is left untouched, old click listeners
        // included; entries past the third are ignored.
        if (gifters.size < 3) return
        (0..2).forEach {
            val view = topGiftersViews[it]
            val gifter = gifters[it]
            // Captures this iteration's gifter, so each slot reports its own viewer.
            view.setOnClickListener { _ -> listener.invoke(gifter) }
            view.bind(gifter, imageLoader)
        }
    }
}
