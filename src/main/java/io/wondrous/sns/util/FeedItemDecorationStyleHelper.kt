/*
 * Reads one decoration style for a live feed card label from the theme and exposes it as
 * ready-to-draw values: gradient colors, label text and size, a text paint, an optional frame
 * drawable and a bottom text padding. The constructor reads every value once in init from the
 * styleable of the resolved style, then recycles the array. The companion factories pair a theme
 * attribute with a default style for each card kind. getGradient builds a new background from the
 * two colors and the label height on each call.
 */
package io.wondrous.sns.util

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import io.wondrous.sns.theme.resolveAttribute
import kotlin.properties.Delegates
import sns.core.R
import androidx.core.content.ContextCompat

class FeedItemDecorationStyleHelper(context: Context, @AttrRes themeAttr: Int,
    @StyleRes defaultStyle: Int) {

    /**
     * Delegates.notNull fields throw if read before assignment; init assigns all of them, so they
     * are set once construction finishes.
     */
    var labelBgStartColor: Int by Delegates.notNull()

    var labelBgEndColor: Int by Delegates.notNull()

    /**
     * Becomes an empty string when the style has no label.
     */
    lateinit var labelName: String

    var labelWidth: Float by Delegates.notNull()

    var labelHeight: Float by Delegates.notNull()

    var labelCornerRadius: Float by Delegates.notNull()

    /**
     * Overwritten in init from android:enabled, which also defaults to true.
     */
    var isEnabled: Boolean = true

    /**
     * Starts centered and anti-aliased; init then sets its color, size, typeface and alignment.
     */
    val labelTextPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }

    /**
     * Stays null when the style has no foreground.
     */
    var frameDrawable: Drawable? = null

    var textBottomPadding: Float by Delegates.notNull()

    init {
        // themeAttr and defaultStyle both go to resolveAttribute, and the styleable is read from
        // the style id it returns.
        val style = context.resolveAttribute(themeAttr, defaultStyle)
        val attrs = context.obtainStyledAttributes(style, R.styleable.SnsLiveFeedCardDecorationStyle)
        val default: Boolean = true
        isEnabled = attrs.getBoolean(R.styleable.SnsLiveFeedCardDecorationStyle_android_enabled, default)
        labelName = attrs.getString(R.styleable.SnsLiveFeedCardDecorationStyle_android_label) ?: ""

        // getDimension gives pixels with density applied; a missing value gives 0.
        labelCornerRadius = attrs.getDimension(R.styleable.SnsLiveFeedCardDecorationStyle_android_radius, 0f)
        labelWidth = attrs.getDimension(R.styleable.SnsLiveFeedCardDecorationStyle_android_width, 0f)
        labelHeight = attrs.getDimension(R.styleable.SnsLiveFeedCardDecorationStyle_android_height, 0f)
        frameDrawable = attrs.getDrawable(R.styleable.SnsLiveFeedCardDecorationStyle_android_foreground)

        // Both colors fall back to colorPrimary, so a style that sets neither gets a flat
        // single-color fill.
        labelBgStartColor = attrs.getColor(R.styleable.SnsLiveFeedCardDecorationStyle_startColorSurface, ContextCompat.getColor(
            context, sns.common.ui.R.color.colorPrimary))
        labelBgEndColor = attrs.getColor(R.styleable.SnsLiveFeedCardDecorationStyle_colorSurface, ContextCompat.getColor(
            context, sns.common.ui.R.color.colorPrimary))

        labelTextPaint.color =
            attrs.getColor(R.styleable.SnsLiveFeedCardDecorationStyle_colorOnSurface,
                ContextCompat.getColor(context, com.meetme.util.android.R.color.white))
        // The 9f fallback is used as raw pixels, since getDimension does not scale its default.
        labelTextPaint.textSize =
            attrs.getDimension(R.styleable.SnsLiveFeedCardDecorationStyle_android_textSize, 9f)

        // The textStyle flags become the Typeface style; a missing value gives NORMAL.
        labelTextPaint.typeface = Typeface.create(Typeface.DEFAULT,
            attrs.getInt(R.styleable.SnsLiveFeedCardDecorationStyle_android_textStyle, Typeface.NORMAL))
        // Replaces the CENTER set on the paint above; only the start and end alignment values
        // change it, and a missing value keeps CENTER.
        labelTextPaint.textAlign = when (attrs.getInt(R.styleable.SnsLiveFeedCardDecorationStyle_android_textAlignment, View.TEXT_ALIGNMENT_CENTER)) {
            View.TEXT_ALIGNMENT_TEXT_START, View.TEXT_ALIGNMENT_VIEW_START -> Paint.Align.LEFT
            View.TEXT_ALIGNMENT_TEXT_END, View.TEXT_ALIGNMENT_VIEW_END -> Paint.Align.RIGHT
            else -> Paint.Align.CENTER
        }

        textBottomPadding =
            attrs.getDimension(R.styleable.SnsLiveFeedCardDecorationStyle_android_paddingBottom, 0f)

        // Every attribute read must come before this, since a recycled TypedArray must not be used
        // again.
        attrs.recycle()
    }

    fun getGradient(): GradientDrawable {
        return GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(labelBgStartColor, labelBgEndColor))
            .apply {
                // Half the height rounds the ends fully: a 24 px label gets a 12 px radius.
                cornerRadius = labelHeight / 2
            }
    }

    /**
     * Each call builds a new helper, so callers re-read the theme every time.
     */
    companion object {
        fun battles(context: Context) =
            FeedItemDecorationStyleHelper(context, R.attr.snsFeedDecorationStyleBattles,
                R.style.Sns_FeedCard_Decoration_Battles)

        fun nextGuest(context: Context) =
            FeedItemDecorationStyleHelper(context, R.attr.snsFeedDecorationStyleNextGuest,
                R.style.Sns_FeedCard_Decoration_NextGuest)

        fun blindDate(context: Context) =
            FeedItemDecorationStyleHelper(context, R.attr.snsFeedDecorationStyleBlindDate,
                R.style.Sns_FeedCard_Decoration_BlindDate)

        fun featured(context: Context) =
            FeedItemDecorationStyleHelper(context, R.attr.snsFeedDecorationStyleFeatured,
                R.style.Sns_FeedCard_Decoration_Featured)

        fun nextDate(context: Context) =
            FeedItemDecorationStyleHelper(context, R.attr.snsFeedDecorationStyleNextDate,
                R.style.Sns_FeedCard_Decoration_NextDate)
    }
}
