package sns.vip.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * A horizontal progress bar made of segments of equal width (e.g. one per VIP tier), each filled
 * with its own gradient. [progress] is the filled fraction (0 to 1) of the whole bar; the unfilled
 * part shows a faint track.
 */
class SnsSegmentedProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * A segment's colours: the gradient from [startColor] to [endColor]; [gap] pixels are left free
     * after it.
     */
    data class Segment(
        @ColorInt val startColor: Int,
        @ColorInt val endColor: Int,
        val gap: Int = 0,
    )

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = TRACK_COLOR }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var segments: List<Segment> = emptyList()
        @JvmName("setSegmentsValue")
        set(value) {
            field = value
            invalidate()
        }

    var progress: Float = 0f
        @JvmName("setProgressValue")
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    fun setSegments(segments: List<Segment>) {
        this.segments = segments
    }

    fun setProgress(progress: Float) {
        this.progress = progress
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val segments = segments.ifEmpty { return }
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val totalWidth = (width - paddingLeft - paddingRight).toFloat()
        val segmentWidth = totalWidth / segments.size
        val radius = (bottom - top) / 2
        val filledRight = left + totalWidth * progress

        segments.forEachIndexed { index, segment ->
            val segmentLeft = left + index * segmentWidth
            val segmentRight = segmentLeft + segmentWidth - segment.gap
            rect.set(segmentLeft, top, segmentRight, bottom)
            canvas.drawRoundRect(rect, radius, radius, trackPaint)
            if (filledRight > segmentLeft) {
                rect.set(segmentLeft, top, minOf(segmentRight, filledRight), bottom)
                fillPaint.shader = LinearGradient(
                    segmentLeft, 0f, segmentRight, 0f,
                    segment.startColor, segment.endColor, Shader.TileMode.CLAMP
                )
                canvas.drawRoundRect(rect, radius, radius, fillPaint)
            }
        }
    }

    private companion object {
        const val TRACK_COLOR = 0x33FFFFFF
    }
}
