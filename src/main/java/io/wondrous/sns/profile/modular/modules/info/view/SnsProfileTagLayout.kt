package io.wondrous.sns.profile.modular.modules.info.view

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.children

import com.google.android.flexbox.FlexboxLayout

import io.wondrous.sns.profile.modular.modules.info.ProfileTag

class SnsProfileTagLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    // Collapses every other tag while a tooltip is open and expands them all again once none is left
    private val tooltipCallback = object : SnsProfileTagView.TooltipCallback {
        override fun onTooltipShown(view: SnsProfileTagView) {
            // The tag whose tooltip opened stays expanded and every other tag switches to the
            // icon-only layout. One callback is shared by all tags, so the count covers the whole
            // layout.
            tooltipCount++
            children.filterIsInstance<SnsProfileTagView>().forEach { tagView ->
                tagView.showExpandedMode(expanded = tagView == view)
            }
        }

        override fun onTooltipHidden() {
            tooltipCount--
            if (tooltipCount == 0) {
                children.filterIsInstance<SnsProfileTagView>().forEach { tagView ->
                    tagView.showExpandedMode(expanded = true)
                }
            }
        }
    }

    private var tooltipCount = 0

    fun setTags(tags: List<ProfileTag>) {
        // Removed tag views are detached, and detaching dismisses any tooltip they still show.
        removeAllViews()
        tags.forEach { tag ->
            addView(
                SnsProfileTagView(context)
                    .apply {
                        // The shared callback is set before binding, so any tooltip opened later
                        // reports to this layout.
                        this.tooltipCallback = this@SnsProfileTagLayout.tooltipCallback
                        bindTag(tag)
                    }
            )
        }
    }
}
