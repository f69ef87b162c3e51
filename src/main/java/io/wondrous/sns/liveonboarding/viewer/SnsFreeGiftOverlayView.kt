/*
 * Dims the whole screen except a rounded-rectangle hole over the first item of a gift grid. It
 * also outlines the hole, lays a sparkle animation over it and shows a tooltip below it. `show()`
 * makes the view visible and waits for the next pre-draw. Then `calculateFramePosition` works out
 * the hole and sparkle bounds from the anchor view and column count, and `showTooltip` anchors to
 * the point it stored. `onSizeChanged` allocates the offscreen bitmap that `onDraw` paints into. A
 * tap on the sparkles or on the overlay calls the matching listener and then `hide()`.
 */
package io.wondrous.sns.liveonboarding.viewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.meetme.util.android.ui.TooltipHelper
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.locationOnWindow
import it.sephiroth.android.library.tooltip.Tooltip
import sns.core.R
import androidx.core.content.ContextCompat

class SnsFreeGiftOverlayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Fixed id, so `showTooltip` can remove its earlier tooltip before adding a new one.
         */
        private const val ID_TOOLTIP = 100
    }

    internal val sparklesView: LottieAnimationView

    private val bgColor = ContextCompat.getColor(context, R.color.sns_live_onboarding_viewer_dialog_bg)

    private val cornerRadius =
            resources.getDimension(R.dimen.sns_live_onboarding_viewer_frame_border_corners)

    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.sns_live_onboarding_viewer_frame_border_color)
        strokeWidth = resources.getDimension(R.dimen.sns_live_onboarding_viewer_frame_border_width)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }

    /**
     * Allocated in `onSizeChanged`, which must run before the first `onDraw`; reading it earlier
     * throws.
     */
    private lateinit var bitmap: Bitmap
    private lateinit var canvasBitmap: Canvas

    // Still null while the super constructor runs, e.g. when it triggers onVisibilityChanged
    private val isInitializedCompat: Unit? = Unit

    private val tooltipHelper = TooltipHelper()

    /**
     * Null until `calculateFramePosition` runs. While it is null, `onDraw` leaves the bitmap
     * untouched, so a freshly made bitmap draws as fully transparent.
     */
    private var rectF: RectF? = null

    var onGiftClickListener: (() -> Unit)? = null
    var onOverlayClickListener: (() -> Unit)? = null
    private var sparklesViewTooltipPoint: Point? = null
    override fun onDraw(canvas: Canvas) {
        rectF?.let { rect ->
            canvasBitmap.apply {
                // The bitmap is reused between frames, so the previous frame is wiped first.
                drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                drawColor(bgColor)
                // The CLEAR xfermode punches a transparent hole over the item. Doing this on the
                // offscreen bitmap, rather than the view canvas, keeps the clear limited to the
                // overlay's own pixels.
                drawRoundRect(rect, cornerRadius, cornerRadius, erasePaint)
                drawRoundRect(rect, cornerRadius, cornerRadius, framePaint)
            }

        }
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Reacts only to this view's own visibility changes, not to those of its ancestors.
        if (changedView != this) {
            return
        }
        // `tooltipHelper` is also unassigned while the super constructor runs, so this check keeps
        // it from being used before its initializer.
        if (isInitializedCompat != null && visibility != View.VISIBLE) {
            tooltipHelper.hideAllTooltips()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A new bitmap matches each new size. ARGB_8888 keeps an alpha channel, which the
        // transparent hole needs.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        canvasBitmap = Canvas(bitmap)
    }

    internal fun calculateFramePosition(anchorView: View, columnCount: Int) {
        val itemHeight = resources.getDimension(R.dimen.sns_purchasable_item_height)
        val itemHorizontalSpace =
                resources.getDimension(R.dimen.sns_gift_menu_decoration_space)
        // Splits the screen width evenly, with one spacing before each column and one after the
        // last. Example: width 1080, 4 columns, spacing 8 gives (1080 − 5·8) / 4 = 260.
        val itemWidth = (resources.displayMetrics.widthPixels - ((columnCount + 1) * itemHorizontalSpace)) / columnCount

        // The hole always starts one spacing from the left edge, which is the first column. Its
        // top comes from the anchor's window y.
        val top = anchorView.locationOnWindow.y.toFloat()
        rectF = RectF(
            itemHorizontalSpace,
            top,
            itemHorizontalSpace + itemWidth,
            top + itemHeight
        )
        val diff = resources.getDimension(R.dimen.sns_live_onboarding_viewer_sparkle_view_diff)
        val layoutParams = sparklesView.layoutParams as LayoutParams
        layoutParams.width = (itemWidth + diff).toInt()
        layoutParams.height = (itemHeight + diff).toInt()
        // The sparkles are `diff` larger than the frame and shifted back by half of it, so they
        // stay centred. Example: spacing 8 and diff 20 give width 280 (with the 260 example) and
        // leftMargin −2.
        layoutParams.leftMargin = (itemHorizontalSpace - diff / 2).toInt()
        layoutParams.topMargin = (top - diff / 2).toInt()
        sparklesView.layoutParams = layoutParams

        // The y coordinate is the bottom edge of the sparkles view, where the tooltip is anchored.
        sparklesViewTooltipPoint = Point(layoutParams.width / 2, layoutParams.topMargin + layoutParams.height)
    }

    internal fun showTooltip() {
        // Removing any earlier tooltip keeps repeated calls from stacking tooltips.
        tooltipHelper.hideTooltip(ID_TOOLTIP)
        // If no frame position has been computed yet, no tooltip is shown.
        sparklesViewTooltipPoint?.let {
            with(TooltipHelper) {
                Tooltip
                    .make(
                        context, tooltipHelper.createTooltipBuilder(ID_TOOLTIP)
                            .anchor(it, Tooltip.Gravity.BOTTOM)
                            .text(resources.getString(R.string.sns_tap_to_send_your_first_gift_for_free))
                            .withStyleId(R.style.Sns_TooltipLayout_Pink)
                            .withArrow(false)
                            .closePolicy(Tooltip.ClosePolicy.TOUCH_INSIDE_CONSUME, 0L)
                            .build()
                    )
                    .showInWindow(this@SnsFreeGiftOverlayView)
            }
        }
    }

    fun hide() {
        // Stops the endlessly repeating animation. Setting GONE then runs `onVisibilityChanged`,
        // which hides the tooltips.
        sparklesView.cancelAnimation()
        visibility = View.GONE
    }

    fun show(anchorView: View, columnCount: Int) {
        // Skips the call when already visible, so extra calls don't queue more pre-draw callbacks.
        if (visibility == View.VISIBLE)
            return
        // Waits until after layout, so the anchor's window location and this view's layout params
        // are current.
        doOnPreDraw {
            calculateFramePosition(anchorView, columnCount)
            showTooltip()
        }

        visibility = View.VISIBLE

    }

    init {
        inflate(R.layout.sns_free_gift_overlay_view)
        // A ViewGroup skips `onDraw` by default; the overlay needs it to paint the dimmed
        // background.
        setWillNotDraw(false)

        sparklesView = findViewById<LottieAnimationView>(R.id.sns_onboarding_sparkles_animation_view).apply {
            setAnimation("gift-onboarding-sparkle.json")
            repeatCount = LottieDrawable.INFINITE
            // A tap on the sparkles is handled here, so it doesn't also reach the overlay's own
            // click listener.
            setOnClickListener {
                onGiftClickListener?.invoke()
                hide()
            }
        }

        setOnClickListener {
            onOverlayClickListener?.invoke()
            hide()
        }
    }
}
