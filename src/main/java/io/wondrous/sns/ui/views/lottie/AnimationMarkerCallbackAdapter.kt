package io.wondrous.sns.ui.views.lottie

import android.animation.ValueAnimator
import java.util.PriorityQueue
import com.airbnb.lottie.model.Marker

/**
 * Fires marker start and end callbacks as the animation reaches their frames, then removes itself
 * once none remain.
 */
class AnimationMarkerCallbackAdapter(
    private val view: SnsAnimationView,
    private val media: AnimationMedia,
    private val callback: AnimationViewCallbacks,
    markers: List<Marker>
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Ties on frame order END before START. Ends of equal frame go lowest priority first, starts
     * highest first.
     */
    private val queue: PriorityQueue<AnimationFrameMarker> = PriorityQueue(11, Comparator<AnimationFrameMarker> { m1, m2 ->
        val compare = m1.frame.compareTo(m2.frame)
        if (compare != 0) return@Comparator compare

        // START edge is priority based on DESC order. so highest priority starts first in case of ties
        if (m1.boundary == MarkerBoundary.START && m2.boundary == MarkerBoundary.START) {
            return@Comparator m2.marker.priority.compareTo(m1.marker.priority)
        }

        // END edge is priority based on ASC order. so lowest priority ends first in case of ties
        else if (m1.boundary == MarkerBoundary.END && m2.boundary == MarkerBoundary.END) {
            return@Comparator m1.marker.priority.compareTo(m2.marker.priority)
        }

        // END edges always sort before START edges, in case of ties
        if (m1.boundary == MarkerBoundary.END) -1 else 1
    })

    private var pendingMarker: AnimationFrameMarker? = null

    init {
        markers.forEach { m ->
            queue += AnimationFrameMarker(m, m.startFrame, MarkerBoundary.START)
            // An END entry exists only for positive m.durationFrames, at m.startFrame + m.durationFrames; b = 10, c = 5 gives START
            // at 10 and END at 15.
            if (m.durationFrames > 0) {
                queue += AnimationFrameMarker(m, m.startFrame + m.durationFrames, MarkerBoundary.END)
            }
        }

        // Null when no markers were given; updates then return at once.
        pendingMarker = queue.poll()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val frame = view.frame

        // Every entry already due fires in this update, in queue order.
        while (true) {
            val marker = pendingMarker ?: return
            if (frame < marker.frame) return

            when (marker.boundary) {
                MarkerBoundary.START -> callback.onAnimationMarkerStart(view, media, marker.marker, frame)
                MarkerBoundary.END -> callback.onAnimationMarkerEnd(view, media, marker.marker, frame)
            }

            pendingMarker = queue.poll()
            if (pendingMarker == null) view.removeUpdateListener(this)
        }
    }
}
