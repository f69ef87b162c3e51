/*
 * Shows text cut to a set number of lines and followed by a clickable "read more" label, or the
 * full text followed by a "read less" label when expanded. setText stores the caller's text in
 * fullText. invalidateText then lays that text out in a separate StaticLayout at the view's width
 * and records where the last collapsed line ends. It pushes the chosen variant through
 * super.setText, so fullText is never replaced by a trimmed copy. Tapping the label flips
 * isCollapsed and rebuilds the text from the stored layout, while size changes and the first
 * pre-draw pass redo the measurement.
 */
package io.wondrous.sns.views

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.doOnPreDraw
import sns.common.ui.R
import androidx.core.content.ContextCompat

class SnsReadMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val readLessLabelText: CharSequence
    private val readMoreLabelText: CharSequence
    private val clickableTextColor: Int
    /**
     * One span instance serves both labels: its click toggles between collapsed and expanded, and
     * its paint uses the configured link color.
     */
    private val clickableSpan: ClickableSpan

    private var layoutForCalculation: Layout? = null
    private var isCollapsed = true
    private lateinit var fullText: CharSequence
    private var bufferType: TextView.BufferType? = null
    /**
     * End offset in fullText of the last collapsed line; while it is not positive,
     * getDisplayableText shows the plain text.
     */
    private var lastCharPosition = -1
    private var linesCountCollapsed = 0
    /**
     * Set while invalidateText runs, so the size change caused by swapping the text does not start
     * another invalidation.
     */
    private var ignoreNextSizeChange = false

    init {
        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.SnsReadMoreTextView
        )

        readLessLabelText = resources.getString(styledAttrs.getResourceId(R.styleable.SnsReadMoreTextView_snsReadLessText, R.string.sns_read_less))
        readMoreLabelText = resources.getString(styledAttrs.getResourceId(R.styleable.SnsReadMoreTextView_snsReadMoreText, R.string.sns_read_more))
        linesCountCollapsed = styledAttrs.getInt(R.styleable.SnsReadMoreTextView_snsLinesCountCollapsed, DEFAULT_TRIM_LINES)
        clickableTextColor = styledAttrs.getColor(R.styleable.SnsReadMoreTextView_snsClickableTextColor,
            ContextCompat.getColor(context, R.color.sns_learn_more_link))

        styledAttrs.recycle()

        clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                isCollapsed = !isCollapsed
                updateText()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = clickableTextColor
            }
        }

        // doOnPreDraw runs once, before the first draw, when the width and layout are known.
        doOnPreDraw { invalidateText() }
    }

    private fun addClickableSpan(stringBuilder: SpannableStringBuilder, clickableText: CharSequence): CharSequence {
        // The span covers only the appended label, that is, the last clickableText.length
        // characters of the builder.
        stringBuilder.setSpan(clickableSpan, stringBuilder.length - clickableText.length, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return stringBuilder
    }

    private fun createLayoutForCalculation(): StaticLayout {
        // Before API 23 the current layout's alignment and spacing are copied; from API 23 on, the
        // builder defaults are used.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StaticLayout(
                fullText,
                paint,
                width,
                layout.alignment,
                layout.spacingMultiplier,
                layout.spacingAdd,
                false
            )
        } else {
            StaticLayout.Builder.obtain(fullText, 0, fullText.length, paint, width).build()
        }
    }

    private fun getCollapsedText(): CharSequence {
        // A collapsed count of 0 is treated as one line, matching refreshLastCharPosition.
        // Example: two lines ending at 80, with the second starting at 40, and a 9-character label
        // give 80 - 40 - 1 = 39 >= 9, so the text is cut at 80 - 9 - 1 = 70 and the label
        // appended.
        val lastLine = maxOf(linesCountCollapsed - 1, 0)
        val lineEndIndex = layoutForCalculation!!.getLineEnd(lastLine)
        // Make room for the label only when the last visible line is long enough to hold it
        val adjustedLastCharPosition =
            if (lineEndIndex - layoutForCalculation!!.getLineStart(lastLine) - 1 >= readMoreLabelText.length) {
                lastCharPosition - readMoreLabelText.length - 1
            } else {
                lastCharPosition - 1
            }
        return addClickableSpan(
            SpannableStringBuilder(fullText, layoutForCalculation!!.getLineStart(0), adjustedLastCharPosition).append(readMoreLabelText),
            readMoreLabelText)
    }

    private fun getDisplayableText(): CharSequence {
        if (fullText.isBlank()) return fullText

        return if (lastCharPosition <= 0 || layoutForCalculation == null) {
            fullText
        } else {
            if (isCollapsed) {
                // Text that already fits within the collapsed lines is shown whole, with no label.
                if (layoutForCalculation!!.lineCount > linesCountCollapsed) {
                    getCollapsedText()
                } else {
                    fullText
                }
            } else {
                getExpandedText()
            }
        }
    }

    private fun getExpandedText(): CharSequence {
        return addClickableSpan(
            SpannableStringBuilder(fullText, 0, fullText.length).append(readLessLabelText),
            readLessLabelText)
    }

    internal fun invalidateText() {
        ignoreNextSizeChange = true
        refreshLastCharPosition()
        updateText()
        // Cleared after the current message-queue pass in case no size change followed the new
        // text.
        post { ignoreNextSizeChange = false }
    }

    private fun refreshLastCharPosition() {
        // Nothing is measured until the view has its own layout; until then lastCharPosition keeps
        // its previous value.
        if (layout != null) {
            layoutForCalculation = createLayoutForCalculation()
            if (linesCountCollapsed == 0) {
                lastCharPosition = layoutForCalculation!!.getLineEnd(0)
            } else if (linesCountCollapsed > 0 && layoutForCalculation!!.lineCount >= linesCountCollapsed) {
                lastCharPosition = layoutForCalculation!!.getLineEnd(linesCountCollapsed - 1)
            }
        }
    }

    private fun updateText() {
        // Calls the superclass so that the override below does not store the trimmed text as
        // fullText.
        super.setText(getDisplayableText(), bufferType)
        // LinkMovementMethod routes touches to the ClickableSpan; without it the label is not
        // clickable.
        movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (ignoreNextSizeChange) {
            ignoreNextSizeChange = false
        } else {
            invalidateText()
        }
    }

    fun setLinesCountCollapsed(linesCountCollapsed: Int) {
        this.linesCountCollapsed = linesCountCollapsed
        invalidateText()
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        fullText = text
        bufferType = type
        invalidateText()
    }

    companion object {
        private const val DEFAULT_TRIM_LINES = 1
    }
}
