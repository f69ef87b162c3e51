package io.wondrous.sns.ui.views.lottie

import com.airbnb.lottie.model.Marker

/**
 * One edge of an animation marker: the frame where the marker starts or ends.
 */
internal data class AnimationFrameMarker(val marker: Marker, val frame: Float, val boundary: MarkerBoundary)

internal enum class MarkerBoundary { START, END }
