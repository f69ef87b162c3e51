package com.meetme.util.android.ui

import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

/**
 * Utility class to generate the left and right shapes for the lightning divider.
 *
 * @param width Width of lightning accent to render.
 * @param xBias Horizontal bias of the lightning shape, in percent, expressed between 0 and
 * 1. 0.5f represents a centered shape vertically and horizontally.
 * @param yBias Vertical bias of the lightning shape, in percent, expressed between 0 and 1.
 * 0.5f represents a centered shape vertically and horizontally.
 */
class SnsLightningShapes(width: Float, xBias: Float, yBias: Float) {
    private val leftEdge: LightningEdgeTreatment = LightningEdgeTreatment(width, xBias, yBias, false)
    /**
     * The right edge mirrors the bias and inverts the zigzag. For example, an xBias of 0.3 becomes
     * 0.7 here.
     */
    private val rightEdge: LightningEdgeTreatment = LightningEdgeTreatment(width, 1 - xBias, yBias, true)

    /**
     * Shape with the lightning edge treatment on its right edge.
     */
    val leftShape = ShapeAppearanceModel.builder()
            .setRightEdge(rightEdge)
            .build()

    /**
     * Shape with the lightning edge treatment on its left edge.
     */
    val rightShape = ShapeAppearanceModel.builder()
            .setLeftEdge(leftEdge)
            .build()

    @Suppress("LocalVariableName")
    private class LightningEdgeTreatment(private val width: Float,
                                         private val xBias: Float,
                                         private val yBias: Float,
                                         private val isInvert: Boolean) : EdgeTreatment() {
        // With width 20, yBias 0.25 and interpolation 1, the path runs from y 5 to y 15, through
        // 20 and 0. At interpolation 0 every y is 0, giving a flat edge.
        override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
            val x = length * xBias
            val lowY = width * (1f - yBias)
            shapePath.lineTo(0f, width * yBias * interpolation)
            // Inverting swaps which of x and center gets the full width offset.
            if (isInvert) {
                shapePath.lineTo(x, width * interpolation)
                shapePath.lineTo(center, 0f)
            } else {
                shapePath.lineTo(center, width * interpolation)
                shapePath.lineTo(x, 0f)
            }
            shapePath.lineTo(length, lowY * interpolation)
        }
    }
}
