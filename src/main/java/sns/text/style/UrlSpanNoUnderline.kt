package sns.text.style

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A link span drawn without the underline.
 */
class UrlSpanNoUnderline(url: String?) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
