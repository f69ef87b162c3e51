/*
 * Lays out profile tags in a flex container, with one tag view per tag, and coordinates their
 * tooltips through one shared callback. While a tooltip is open, only the tag that showed it stays
 * expanded and every other tag switches to its collapsed, icon-only form. Once every open tooltip
 * has been hidden, all tags expand again.
 */
package io.wondrous.sns.profile.view.tag

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import com.google.android.flexbox.FlexboxLayout

class SnsProfileTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * Counts shown events minus hidden events. The count stays balanced only if each view reports
     * hidden after it has reported shown.
     */
    private var tooltipCount: Int = 0
    private val tooltipCallback = object : SnsProfileTagView.TooltipCallback {
        override fun onTooltipHidden() {
            tooltipCount--
            if (tooltipCount == 0) {
                children.filterIsInstance<SnsProfileTagView>().forEach { tagView ->
                    tagView.showExpandedMode(true)
                }
            }
        }

        override fun onTooltipShown(view: SnsProfileTagView) {
            tooltipCount++
            children.filterIsInstance<SnsProfileTagView>().forEach { tagView ->
                tagView.showExpandedMode(tagView == view)
            }
        }
    }

    fun setTags(tags: List<ProfileTag>) {
        removeAllViews()
        tags.forEach { tag ->
            addView(SnsProfileTagView(context).apply {
                this.tooltipCallback = this@SnsProfileTagLayout.tooltipCallback
                bindTag(tag)
            })
        }
    }
}
