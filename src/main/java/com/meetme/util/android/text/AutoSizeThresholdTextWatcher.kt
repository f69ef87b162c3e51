package com.meetme.util.android.text

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * A simple implementation of a [TextWatcher] that will set the text size of a
 * [TextView] when the text exceeds the specified length and vice versa.
 */
class AutoSizeThresholdTextWatcher(
    private val textView: TextView,
    private val lengthThreshold: Int,
    private val minSize: Float,
    private val maxSize: Float
) : TextWatcherAdapter() {

    /**
     * Runs on every edit, so the size always follows the current length: deleting back below the
     * threshold restores maxSize. Both sizes are pixels.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        // A length equal to the threshold already counts as long. With threshold 10, 9 chars get
        // maxSize and 10 chars get minSize.
        if (s.length < lengthThreshold) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize)
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
        }
    }

    companion object {
        /**
         * Call to add the [AutoSizeThresholdTextWatcher] to the specified
         * [textView].
         *
         * @param textView a [TextView]
         * @param resizeAtLength the length the text at which this [TextWatcher] will resize the text
         * @param minSize in PX, the minSize of the [textView];
         * @param maxSize int PX, the maxSize of the [textView]
         */
        fun setupAutoSize(textView: TextView, resizeAtLength: Int, minSize: Int, maxSize: Int) {
            textView.addTextChangedListener(
                AutoSizeThresholdTextWatcher(
                    textView,
                    resizeAtLength,
                    minSize.toFloat(),
                    maxSize.toFloat()
                )
            )
        }

        /**
         * Call to add the [AutoSizeThresholdTextWatcher] to the specified
         * [textView]. Pulls the min and max text sizes from the attached text view.
         * Note: This disables the auto-size mode of the [textView].
         * Nothing is set up unless both sizes are greater than `0`.
         *
         * @param textView a [TextView]
         * @param resizeAtLength the length the text at which this [TextWatcher] will resize the text
         */
        fun setupAutoSizeFromView(textView: TextView, resizeAtLength: Int) {

            val minSize = TextViewCompat.getAutoSizeMinTextSize(textView)

            // Returning here leaves the view's own auto-size mode untouched, because nothing has
            // been changed yet.
            if (minSize == null || minSize <= 0) {
                return
            }

            val maxSize = TextViewCompat.getAutoSizeMaxTextSize(textView)

            if (maxSize == null || maxSize <= 0) {
                return
            }

            // Disable AutoSize
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 0)

            // The Int pixel sizes are converted to Float by setupAutoSize.
            AutoSizeThresholdTextWatcher.setupAutoSize(textView, resizeAtLength, minSize, maxSize)
        }
    }
}
