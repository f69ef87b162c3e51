/*
 * Merges video bounds with contest bounds into one rect, paired with the mode fixed at
 * construction.
 */
package io.wondrous.sns

import android.graphics.Rect
import android.view.View.VISIBLE
import androidx.core.view.children
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.contest.view.ContestContainer

internal class ContestBoundsCombiner(
    private val container: ContestContainer,
    private val mode: BroadcastMode
) : Function2<Rect, Rect, Pair<BroadcastMode, Rect>> {
    override fun invoke(video: Rect, contests: Rect): Pair<BroadcastMode, Rect> {
        // Contests count as shown only if the container is visible and at least one child is
        // visible and fully opaque. A child mid-fade, with alpha below 1, keeps the rect at the
        // video's own bottom.
        val isVisible = container.visibility == VISIBLE &&
                container.children.any { it.visibility == VISIBLE && it.alpha == 1f }
        return Pair(
            mode,
            Rect(
                video.left,
                video.top,
                video.right,
                if (isVisible) contests.bottom else video.bottom
            )
        )
    }
}
