/*
 * Shows an emoji as a picture. An offscreen TextView draws the text onto a bitmap sized to the
 * measured text. The companion extensions render any string this way, while
 * setImageBitmapWithEmoji reuses one private TextView and falls back to a drawable for null or
 * empty input.
 */
package io.wondrous.sns.emoji

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Px

class EmojiImageView(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    companion object {
        /**
         * Builds a new sans-serif TextView on each call, so it works without an EmojiImageView,
         * and returns null for a null string.
         */
        fun String?.emojiToBitmap(context: Context, @Px size: Float): Bitmap? {
            if (this == null) return null

            return TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                typeface = Typeface.SANS_SERIF
            }.createEmojiBitmap(this, size)
        }

        fun TextView.createEmojiBitmap(emoji: String, @Px size: Float): Bitmap {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            setTextColor(Color.BLACK)
            text = emoji
            // UNSPECIFIED with size 0 lets the view take the full width and height its text needs.
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(measureSpec, measureSpec)

            // Layout has to follow measure so that width and height, which size the bitmap, hold
            // the measured size.
            layout(0, 0, measuredWidth, measuredHeight)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            return bitmap
        }
    }

    /**
     * Reused for every call of setImageBitmapWithEmoji, so each call resizes it and replaces its
     * text.
     */
    private val emojiView = TextView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        typeface = Typeface.SANS_SERIF
    }

    fun setImageBitmapWithEmoji(
        emoji: String?,
        size: Float,
        defaultDrawable: Drawable?
    ) {
        if (emoji.isNullOrEmpty()) {
            setImageDrawable(defaultDrawable)
        } else {
            setImageBitmap(emojiView.createEmojiBitmap(emoji, size))
        }
    }
}
