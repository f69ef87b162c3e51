package io.wondrous.sns.ui.views.lottie

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.Marker
import io.wondrous.sns.ui.views.anim.SnsAnimationPlayerView
import java.util.PriorityQueue
import unnamed.LabelRange

/**
 * Reports the markers of a Lottie animation to [callbacks] as the playing frame reaches their start
 * and end, in frame order (an end before a start on the same frame), then removes itself from the
 * view once all were reported.
 */
internal class LottieAnimationMarkerCallbackAdapter(
    private val view: LottieAnimationView,
    private val media: AnimationMedia,
    private val callbacks: AnimationViewCallbacks,
    markers: List<Marker>
) : ValueAnimator.AnimatorUpdateListener {

    /** The view is a player view too (SnsAnimationView, SnsLottieAnimationView); the cast throws otherwise. */
    private val player = view as SnsAnimationPlayerView<*>

    private class Edge(val marker: Marker, val frame: Float, val isStart: Boolean)

    private val queue = PriorityQueue<Edge>(maxOf(1, markers.size * 2), compareBy<Edge>({ it.frame }, { it.isStart }))

    init {
        markers.forEach { marker ->
            queue += Edge(marker, marker.startFrame, true)
            if (marker.durationFrames > 0) {
                queue += Edge(marker, marker.startFrame + marker.durationFrames, false)
            }
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val frame = view.frame.toFloat()
        while (true) {
            val edge = queue.peek() ?: break
            if (frame < edge.frame) return
            queue.poll()
            if (edge.isStart) {
                callbacks.onAnimationMarkerStart(player, media, edge.marker.toLabelRange(), frame)
            } else {
                callbacks.onAnimationMarkerEnd(player, media, edge.marker.toLabelRange(), frame)
            }
        }
        view.removeUpdateListener(this)
    }
}

/**
 * The marker as the callbacks take it: its name and its first and last frame.
 */
private fun Marker.toLabelRange() = LabelRange(name, startFrame, startFrame + durationFrames)
