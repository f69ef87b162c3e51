/*
 * Draws a vertical pill-shaped volume meter, filled from the bottom in proportion to volumeLevel.
 * The pill is a half-circle cap at each end joined by a rectangle. Layout sets up the geometry in
 * initDrawings. Each volume change then splits the filled area across the bottom cap, middle
 * rectangle and top cap in calculateDrawingsValues, and onDraw paints the flagged parts. A level
 * set before the first layout is stored but not drawn until the next change, because initDrawings
 * does not recompute the fill. VOLUME_LEVEL exposes the level to property animators.
 */
package io.wondrous.sns.broadcast.guest

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Property
import android.view.View
import androidx.annotation.FloatRange
import com.meetme.util.android.FloatProperty
import io.wondrous.sns.util.SnsTheme
import kotlin.math.PI
import kotlin.math.sin
import sns.core.R
import androidx.core.content.ContextCompat

class AudioVolumeIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * Values outside 0..1 are clamped; for example, 1.3 becomes 1.0. Every assignment recomputes
     * the shapes and invalidates the view.
     */
    @FloatRange(from = MIN_VOLUME.toDouble(), to = MAX_VOLUME.toDouble())
    var volumeLevel: Float = 0.0f
        set(@FloatRange(from = MIN_VOLUME.toDouble(), to = MAX_VOLUME.toDouble())
            value ) {
            field = when {
                value > MAX_VOLUME -> {
                    MAX_VOLUME
                }
                value < MIN_VOLUME -> {
                    MIN_VOLUME
                }
                else -> {
                    value
                }
            }
            calculateDrawingsValues()
        }

    private val paint = Paint().apply {
        // The fill colour is the colour resource named by the theme attribute.
        color = ContextCompat.getColor(context, SnsTheme.resolveAttribute(context, R.attr.snsBroadcastMultiGuestAudioVolumeIndicatorColor).resourceId)
        style = Paint.Style.FILL
    }

    private val topPath = Path()
    private val bottomPath = Path()
    private val topRect = RectF()
    private val middleRect = RectF()
    private val bottomRect = RectF()

    /**
     * Areas are in square pixels, and levelArea is totalArea times volumeLevel.
     */
    private var totalArea = 0f
    private var halfCircleArea = 0f
    private var rectangleArea = 0f
    private var levelArea = 0f

    /**
     * Stays false until a layout with nonzero width and height at least the width. Until then,
     * calculateDrawingsValues and onDraw do nothing.
     */
    private var isDrawingsLoaded = false

    private var isDrawTopSegment = false
    private var isDrawBottomSegment = false
    private var isDrawMiddleRect = false

    private fun initDrawings() {
        //assume the levelbar is always a veritcal rectangle
        if (width > height) return

        // With width 20 and height 100: halfCircleArea is about 157.1, rectangleArea is 80 * 20 =
        // 1600, and totalArea is about 1914.2.
        halfCircleArea = (PI * width * width / 8).toFloat()
        rectangleArea = ((height - width) * width).toFloat()
        totalArea = halfCircleArea * 2 + rectangleArea

        bottomRect.apply {
            // bottomRect is the width-sized square at the bottom, whose arc forms the lower cap.
            top = (height - width).toFloat()
            right = width.toFloat()
            bottom = height.toFloat()
        }

        middleRect.apply {
            right = width.toFloat()
            // The middle rectangle ends at the centre of the bottom cap, so it covers the cap's
            // upper half. Its top is set per level in calculateDrawingsValues.
            bottom = (height - width / 2).toFloat()
        }

        topRect.apply {
            right = width.toFloat()
            // topRect is the width-sized square at the top, whose arc forms the upper cap.
            bottom = width.toFloat()
        }

        isDrawingsLoaded = true
    }

    /**
     * With width 20, height 100 and levelArea 957.1, the top is 90 - (957.1 - 157.1) / 20 = 50.
     */
    private fun getMiddleRectangleTop(): Float {
        return when {
            levelArea <= halfCircleArea -> {
                0f
            }
            // Once the top cap holds fill, the rectangle reaches the top cap's centre at width /
            // 2.
            levelArea >= totalArea - halfCircleArea -> {
                (width / 2).toFloat()
            }
            else -> {
                height - width / 2 - (levelArea - halfCircleArea) / width
            }
        }
    }

    /**
     * Approximates the arc angle whose circular segment holds segmentArea, using two linear pieces
     * instead of an exact solution. For example, half the half-circle area gives 180 - 100 * 0.5 =
     * 130 degrees. At or below 1% of the half circle, the angle is 0.
     */
    private fun getCentralAngleForSegmentArea(segmentArea: Float): Float {
        return when {
            segmentArea >= halfCircleArea -> {
                180f
            }
            segmentArea / halfCircleArea > .1f -> {
                180f - 100f * (1 - segmentArea / halfCircleArea)
            }
            segmentArea / halfCircleArea > .01f -> {
                180f - 130f * (1 - segmentArea / halfCircleArea)
            }
            else -> {
                0f
            }
        }
    }

    private fun calculateDrawingsValues() {
        if (!isDrawingsLoaded)
            return

        // For example, with totalArea 1914.2 and volumeLevel 0.5, levelArea is 957.1. That fills
        // the bottom cap and part of the rectangle.
        levelArea = totalArea * volumeLevel

        if (levelArea > 0f) {
            val angle = getCentralAngleForSegmentArea(levelArea)
            bottomPath.apply {
                reset()
                // The arc is centred on 90 degrees, straight down, so the filled segment grows
                // evenly from the bottom of the cap.
                arcTo(bottomRect, (180 - angle) / 2, angle)
                close()
            }

            isDrawBottomSegment = true
        } else {
            isDrawBottomSegment = false
        }

        if (levelArea > halfCircleArea) {
            middleRect.top = getMiddleRectangleTop()

            isDrawMiddleRect = true
        } else {
            isDrawMiddleRect = false
        }

        // The top cap fills only after the bottom cap and the rectangle are full. Below the
        // maximum, its shape is traced as two side arcs joined by a horizontal line, which leaves
        // the unfilled segment at the top empty.
        if (levelArea > totalArea - halfCircleArea) {
            topPath.apply {
                reset()
                if (levelArea < totalArea) {
                    val angle =
                        getCentralAngleForSegmentArea(totalArea - levelArea)
                    val dX =
                        (width.toDouble() * sin(-((angle - 180) / 2) * PI / 180)).toFloat()
                    arcTo(topRect, 0f, (angle - 180) / 2)
                    rLineTo(-dX, 0f)
                    arcTo(topRect, -((angle - 180) / 2) - 180, (angle - 180) / 2)
                } else {
                    // A full level draws the whole upper half circle.
                    arcTo(topRect, 0f, -180f)
                }
                close()
            }

            isDrawTopSegment = true
        } else {
            isDrawTopSegment = false
        }

        // Requests a redraw with the new flags and shapes.
        invalidate()
    }

    fun hideAudioVolume() {
        volumeLevel = 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (isDrawingsLoaded) {
            if (isDrawBottomSegment) {
                canvas.drawPath(bottomPath, paint)
            }

            if (isDrawMiddleRect) {
                canvas.drawRect(middleRect, paint)
            }

            if (isDrawTopSegment) {
                canvas.drawPath(topPath, paint)
            }
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // A zero width, as before measurement, skips setup and leaves the meter undrawn.
        if (width > 0) {
            initDrawings()
        }
    }

    companion object {

        private const val MIN_VOLUME = 0.0f
        private const val MAX_VOLUME = 1.0f

        @JvmField
        val VOLUME_LEVEL: Property<AudioVolumeIndicatorView, Float> = object : FloatProperty<AudioVolumeIndicatorView>("volumeLevel") {
            override fun setValue(receiver: AudioVolumeIndicatorView, value: Float) {
                receiver.volumeLevel = value
            }

            override fun get(receiver: AudioVolumeIndicatorView): Float {
                return receiver.volumeLevel
            }
        }
    }
}
