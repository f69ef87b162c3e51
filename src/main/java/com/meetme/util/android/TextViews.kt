/*
 * TextView extensions for tinting drawables, detecting truncation and setting text.
 * getMaxCharacters lays the text out with a StaticLayout at the view's current content width, so
 * it needs a measured view. The count and empty-text helpers set the text and, for the latter, the
 * visibility together.
 */
package com.meetme.util.android

import android.graphics.PorterDuff
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.MainThread
import java.text.NumberFormat
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import unnamed.CompactNumbers

object TextViews {

    @MainThread
    @JvmStatic
    @JvmOverloads
    fun TextView.colorizeCompoundDrawables(@ColorInt color: Int = currentTextColor) {
        for (drawable in compoundDrawables) {
            if (drawable != null) {
                // mutate keeps the color filter from reaching other views that share this
                // drawable's state.
                drawable.mutate()
                    ?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    @JvmStatic
    @MainThread
    fun TextView.didEllipsize(): Boolean {
        layout?.let {
            val lineCount = it.lineCount
            // Only the last line is checked, since ellipsizing at the line limit shows up there;
            // with no layout yet the result is false.
            if (lineCount > 0 && it.getEllipsisCount(lineCount - 1) > 0) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    @MainThread
    fun TextView.getMaxCharacters(text: CharSequence, maxLineCount: Int): Int {
        if (maxLineCount > 0) {
            // Uses the current width minus padding, so before layout the width is 0 and the result
            // is not meaningful.
            val maxWidth = width - paddingLeft - paddingRight
            val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder
                    .obtain(text, 0, text.length, getPaint(), maxWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(true)
                    .build()
            } else {
                @Suppress("DEPRECATION")
                StaticLayout(text, getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
            }

            // When the text needs more lines than allowed, return where the last allowed line ends.
            if (layout.lineCount > maxLineCount) {
                // The end offset of the last allowed line. For a limit of 2 and text needing 3
                // lines, this is where line index 1 ends. When the text fits, or the limit is 0 or
                // less, the result is -1.
                return layout.getLineEnd(maxLineCount - 1)
            }
        }
        return -1
    }

    @MainThread
    @JvmOverloads
    @JvmStatic
    fun TextView.setCountTextForTextView(
        count: Long,
        decimalPlaces: Int = 1,
        truncate: Boolean = true
    ) {
        text = if (truncate) {
            CompactNumbers.formatCompact(count, decimalPlaces)
        } else {
            // Prints the full number with the default locale's grouping instead of a compact form.
            NumberFormat.getNumberInstance(Locale.getDefault()).format(count)
        }
    }

    /**
     * @param text The CharSequence to the view, or null if not set.
     */
    @MainThread
    @JvmStatic
    @JvmOverloads
    fun TextView.setTextAndHideIfEmpty(text: CharSequence? = null) {
        this.text = text
        val isEmpty = text.isNullOrEmpty()
        // Hides the view for both null and "".
        visibility = if (isEmpty) View.GONE else View.VISIBLE
    }
}
