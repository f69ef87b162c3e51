/*
 * Makes a TickerView pick up a typeface from android:textAppearance: when that attribute is
 * present, a throwaway inner text view is built from the same attrs, and any typeface set on it is
 * forwarded to the ticker.
 */
package sns.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.robinhood.ticker.R
import com.robinhood.ticker.TickerView

class SnsTickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TickerView(context, attrs) {
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TickerView, 0, 0)
        if (typedArray.hasValue(R.styleable.TickerView_android_textAppearance)) {
            // Built only for what its construction sets; the instance is not kept.
            TypeFaceTextView(context, attrs)
        }
        typedArray.recycle()
    }

    override fun getBaseline(): Int {
        // FontMetrics.top is negative above the baseline, so negating it gives the baseline's
        // offset from the top.
        return -textPaint.getFontMetrics().top.toInt()
    }

    private inner class TypeFaceTextView(context: Context, attrs: AttributeSet?) :
        AppCompatTextView(context, attrs) {
        override fun setTypeface(tf: Typeface?) {
            super.setTypeface(tf)
            this@SnsTickerView.setTypeface(tf)
        }

        override fun setTypeface(tf: Typeface?, style: Int) {
            super.setTypeface(tf, style)
            this@SnsTickerView.setTypeface(tf)
        }
    }
}
