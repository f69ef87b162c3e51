package sns.payments.offers.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.util.Log
import androidx.annotation.DrawableRes
import java.lang.ref.WeakReference
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Draws its drawable with its centre half the text-bounds height above the baseline, instead of
 * using ImageSpan's own vertical alignment.
 */
internal open class CenteredImageSpan : ImageSpan {

    private companion object {
        /**
         * Tag to use for logs.
         */
        private const val TAG = "sns-offers"

        /**
         * Flags whether we want to render debug lines to visualize text metrics used for calculating
         * location for this image-span.
         */
        private const val DEBUG = false
    }

    constructor(drawable: Drawable) : super(drawable)

    /**
     * Constructor for using a drawable resource.
     */
    constructor(context: Context, @DrawableRes drawableRes: Int) : super(context, drawableRes)

    /**
     * [Rect] that we use to calculate what the text bounds of the text we're fitting within.
     */
    private val textBounds = Rect()

    /**
     * Boolean that determines whether we want to tint this drawable with the text color of the paint
     * we're drawing with.
     */
    var tintIconWithPaintColor: Boolean = false

    /**
     * Tracks the last text color we saw so we'd know if we needed to tint our [drawable] again.
     */
    private var lastSeenTextColor: Int = 0

    /**
     * Reusable reference to our drawable
     */
    private var drawableRef: WeakReference<Drawable>? = null

    /**
     * Returns a cached (or generates one and retains it) [Drawable] instance for this span.
     */
    private fun cachedDrawable(): Drawable? {
        // Holding the drawable weakly lets getSize and draw reuse one instance while it stays
        // reachable. Once it is collected, the next call reads drawable again and caches that
        // instance.
        return drawableRef?.get() ?: drawable.also { drawableRef = WeakReference(it) }
    }

    /**
     * With baseline 100, a text-bounds height of 20 and an intrinsic height of 16, the canvas is
     * moved to y = 100 - (10 + 8) = 82, which puts the drawable's centre at 90. A span without a
     * drawable throws at the non-null assertion.
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        baseline: Int,
        bottom: Int,
        paint: Paint
    ) {
        /**
         * Calculate actual drawable we're rendering
         */
        val drawable = cachedDrawable()!!

        /**
         * Determine text-bounds at this position.
         */
        paint.getTextBounds(text.toString(), start, end, textBounds)

        // DEBUG is a compile-time false constant, so this block runs only if the constant is
        // changed.
        if (DEBUG) {
            drawDebug(canvas, x, top, baseline, bottom, paint)
        }

        if (tintIconWithPaintColor) {
            // The call below runs only when the paint colour differs from the last one seen, not
            // on every draw.
            if (lastSeenTextColor != paint.color) {
                lastSeenTextColor = paint.color
                DrawableCompat.setTint(drawable, lastSeenTextColor)
            }
        }

        // restoreToCount in finally undoes the translate even if drawing throws, so text drawn
        // afterwards keeps the original origin.
        val count = canvas.save()
        try {
            /**
             * We'll translate at our intended (x, baseline) and the then shift-up by 1/2 the height of
             * our `textBounds` and our intrinsic height of our drawable.
             */
            canvas.translate(
                x,
                baseline - ((textBounds.height() / 2.0f) + (drawable.intrinsicHeight / 2.0f))
            )

            /**
             * render the drawable
             */
            drawable.draw(canvas)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    /**
     * The width comes from the drawable's bounds, not its intrinsic size, so the bounds must be
     * set before layout. With empty bounds the span takes no width.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        /**
         * Calculate actual drawable we're rendering
         */
        val drawable = cachedDrawable()!!

        /**
         * Get the bounds of the drawable, they'll have the correct size in them
         */
        val rect = drawable.bounds

        // Copying the paint's own metrics keeps the line height that of the text, so a tall
        // drawable does not enlarge the line.
        if (fm != null) {
            /**
             * Fill out passed in FontMetricsInt with the font metrics of the paint
             */
            fm.apply {
                val fmPaint = paint.fontMetricsInt
                ascent = fmPaint.ascent
                descent = fmPaint.descent
                top = fmPaint.top
                bottom = fmPaint.bottom
            }
        }

        /**
         * The width of the span is the right-edge of our drawable.
         */
        return rect.right
    }

    /**
     * Helper for drawing debug lines and such on canvas for debugging/visualizing text-bounds, baseline,
     * ascent/descent, font from/to, etc.
     */
    private fun drawDebug(
        canvas: Canvas,
        x: Float,
        top: Int,
        baseline: Int,
        bottom: Int,
        paint: Paint
    ) {
        Log.d(
            TAG,
            "span-draw " +
                "textSize=${paint.textSize} " +
                "x=$x, " +
                "top=$top, " +
                "bottom=$bottom, " +
                "baseline=$baseline, " +
                "ascent=${paint.fontMetrics.ascent}, " +
                "descent=${paint.fontMetrics.descent}, " +
                "fontTop=${paint.fontMetrics.top}, " +
                "fontBottom=${paint.fontMetrics.bottom}"
        )

        // Lines start at the origin (x, baseline) and run x pixels to the right, one at each
        // font-metric offset from the baseline.
        val count = canvas.save()
        try {
            /**
             * Move the origin to the `x` and `baseline` that we're given.
             */
            canvas.translate(x, baseline.toFloat())

            /**
             * Draw base line at 0,0 top-left corner
             */
            canvas.drawLine(0f, 0f, x, 0f, withColor("#ac1230")) // baseline

            /**
             * Draw lines for the font metrics
             */
            listOf<Pair<Float, String>>(
                paint.fontMetrics.top to "#78129f",
                paint.fontMetrics.bottom to "#78129f",
                paint.fontMetrics.ascent to "#21ff12",
                paint.fontMetrics.descent to "#21ff12"
            )
                .forEach { (y, color) ->
                    canvas.drawLine(0f, y, x, y, withColor(color))
                }
        } finally {
            canvas.restoreToCount(count)
        }
    }

    /**
     * Creates a new Paint on each call; only the debug path uses it.
     */
    private fun withColor(colorStr: String): Paint {
        return Paint().apply {
            color = Color.parseColor(colorStr)
        }
    }
}
