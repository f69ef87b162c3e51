/*
 * Draws a horizontal progress bar with rounded ends in three layers: a solid rounded background, a
 * gradient progress section whose width is the view width times a fraction from 0 to 1, and a
 * gradient shine overlay inset by configurable padding. The init block reads the drawables,
 * paddings, corner radius and background colour once from attributes. onSizeChanged must run
 * before onDraw, because it creates the three rectangles and turns both gradients into bitmap
 * shaders sized to the view. setProgress sets the fraction at once or animates it, and every new
 * value triggers a redraw.
 */
package io.wondrous.sns.nextdate.contestant

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.annotation.FloatRange

import kotlin.math.acos

import sns.core.R

import androidx.core.content.ContextCompat

class RoundedProgressView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val PROGRESS_ANIMATION_DURATION = 500L
    }

    private val progressPaint = Paint()
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
    }
    private val shinePaint = Paint()

    private lateinit var progressRect: RectF
    private lateinit var backgroundRect: RectF
    private lateinit var shineRect: RectF
    /**
     * Square with sides of 2 * rectRadius at the top-left corner. It is lazy so that it reads
     * rectRadius after init has set it, on its first use in onDraw.
     */
    private val arcRect: RectF by lazy { RectF(0f, 0f, rectRadius * 2, rectRadius * 2) }

    private val progressGradientDrawable: Drawable
    private val shineGradientDrawable: Drawable
    private val shinePaddingTop: Float
    private val shinePaddingBottom: Float
    private val shinePaddingRight: Float
    private val shinePaddingLeft: Float
    private val rectRadius: Float
    /**
     * Fraction of the width that is filled; 0 draws no progress.
     */
    private var currentProgress = 0f
    /**
     * Kept so that a later setProgress call can cancel an animation that is still running.
     */
    private var progressAnim: ValueAnimator? = null

    init {
        // Each attribute below falls back to a library resource or to 0 when the layout does not
        // set it.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SnsRoundedProgressView, defStyleAttr, 0)
        progressGradientDrawable = array.getDrawable(R.styleable.SnsRoundedProgressView_snsProgressGradient)
                ?: ContextCompat.getDrawable(context, R.drawable.sns_next_date_progress_gradient)!!
        shineGradientDrawable = array.getDrawable(R.styleable.SnsRoundedProgressView_snsShineGradient)
                ?: ContextCompat.getDrawable(context, R.drawable.sns_next_date_progress_shine_gradient)!!
        shinePaddingTop = array.getDimension(R.styleable.SnsRoundedProgressView_snsShinePaddingTop, 0f)
        shinePaddingBottom = array.getDimension(R.styleable.SnsRoundedProgressView_snsShinePaddingBottom, 0f)
        shinePaddingRight = array.getDimension(R.styleable.SnsRoundedProgressView_snsShinePaddingRight, 0f)
        shinePaddingLeft = array.getDimension(R.styleable.SnsRoundedProgressView_snsShinePaddingLeft, 0f)
        rectRadius =
            array.getDimension(R.styleable.SnsRoundedProgressView_snsCornersRadius, resources.getDimension(R.dimen.sns_next_date_progress_corners_radius))
        backgroundPaint.color = array.getColor(R.styleable.SnsRoundedProgressView_snsBackgroundColor,
                ContextCompat.getColor(context, R.color.sns_next_date_progress_background_color)
        )
        array.recycle()
    }

    /**
     * For example, a width of 300 px and a progress of 0.4 give 120 px.
     */
    private fun calculateProgressWidth() = width * currentProgress

    private fun initProgressGradientPaint() {
        // A single row as wide as the view, so the gradient spans the full width and its colours
        // stay put as progress grows. CLAMP repeats that row down the height. coerceAtLeast(1)
        // keeps the bitmap size above zero.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        progressGradientDrawable.setBounds(0, 0, canvas.width, canvas.height)
        progressGradientDrawable.draw(canvas)
        progressPaint.apply {
            isAntiAlias = true
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
    }

    private fun initShinePaint() {
        // A single column as tall as the view, so the shine varies only from top to bottom and
        // CLAMP stretches it across the width.
        val bitmap = Bitmap.createBitmap(1, height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        shineGradientDrawable.setBounds(0, 0, canvas.width, canvas.height)
        shineGradientDrawable.draw(canvas)
        shinePaint.apply {
            isAntiAlias = true
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
    }

    /**
     * Shared by the animator's update listener and by the direct path in setProgress.
     */
    private fun setCurrentProgress(value: Float) {
        currentProgress = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(backgroundRect, rectRadius, rectRadius, backgroundPaint)
        val progressWidth = calculateProgressWidth()
        if (progressWidth < rectRadius) {
            // Progress narrower than the corner radius is drawn as two mirrored arcs
            val angle = Math.toDegrees(acos((rectRadius - progressWidth).toDouble() / rectRadius)).toFloat()
            // useCenter is false, so only the circular segment between the left edge and the chord
            // at x = progressWidth is filled.
            canvas.drawArc(arcRect, 180 - angle, angle * 2, false, progressPaint)
            canvas.save()
            // Mirrors the segment about x = progressWidth - 1 so that the copy faces right and
            // meets the first at the chord. save/restore limits the flip to this one draw.
            canvas.scale(-1f, 1f, progressWidth - 1f, (height / 2).toFloat())
            canvas.drawArc(arcRect, 180 - angle, angle * 2, false, progressPaint)
            canvas.restore()
        } else {
            // Only the right edge changes; the other edges were set in onSizeChanged.
            progressRect.right = progressWidth
            canvas.drawRoundRect(progressRect, rectRadius, rectRadius, progressPaint)
        }
        // Drawn last so that the shine lies over both the background and the progress.
        canvas.drawRoundRect(shineRect, rectRadius, rectRadius, shinePaint)
    }

    /**
     * The rectangles and both shader bitmaps depend on the size, so all of them are rebuilt on
     * every size change.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        progressRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        backgroundRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        shineRect = RectF(shinePaddingLeft, shinePaddingTop, width.toFloat() - shinePaddingRight,
                height.toFloat() - shinePaddingBottom)
        initProgressGradientPaint()
        initShinePaint()
    }

    /**
     * Any running animation is cancelled first, so two animators never write currentProgress at
     * once. A new animation starts from the current value, even a value from the middle of an
     * animation, so the bar never jumps. The 0 to 1 range is only an annotation and is not
     * checked.
     */
    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float, animated: Boolean = false) {
        progressAnim?.cancel()
        if (animated) {
            progressAnim = ValueAnimator.ofFloat(currentProgress, progress)
                    .apply {
                        addUpdateListener { setCurrentProgress(it.animatedValue as Float) }
                        duration = PROGRESS_ANIMATION_DURATION
                        interpolator = DecelerateInterpolator()
                        start()
                    }
        } else {
            setCurrentProgress(progress)
        }
    }
}
