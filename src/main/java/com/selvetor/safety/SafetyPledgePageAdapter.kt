/*
 * Feeds a ViewPager with one SafetyPledgePageView for each entry in pages, themed with the pledge
 * style and wired to one shared next-button listener. Setting pages or showBackgroundCheckText
 * calls notifyDataSetChanged so the pager rebuilds its pages.
 */
package com.selvetor.safety

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import io.wondrous.sns.theme.resolveAttribute
import sns.core.R
import androidx.appcompat.view.ContextThemeWrapper

class SafetyPledgePageAdapter(
    private val listener: SafetyPledgePageView.SafetyPledgePagerListener,
    private val appName: String
) : PagerAdapter() {

    var showBackgroundCheckText: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var pages: List<SafetyPledgePage> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The object returned by instantiateItem is the view itself, so identity is the match.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun getCount() = pages.size

    /**
     * The progress math assumes INTRO, when present, is at position 0: with INTRO plus three
     * pages, position 1 reads 1 of 3; with three pages and no INTRO, position 0 reads 1 of 3.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // Uses the theme's snsSafetyPledgeStyle, or the default style when the theme does not set
        // it.
        val style = context.resolveAttribute(
            R.attr.snsSafetyPledgeStyle,
            R.style.Sns_SafetyPledge_Default
        )
        val view = SafetyPledgePageView(
            ContextThemeWrapper(context, style),
            pages[position],
            appName
        )
        view.setBackgroundCheckTextEnabled(showBackgroundCheckText)
        view.setButtonListener(listener)
        // The intro page is not counted in the progress indicator
        view.setProgress(
            position + (if (pages.contains(SafetyPledgePage.INTRO)) 0 else 1),
            pages.size + (if (pages.contains(SafetyPledgePage.INTRO)) -1 else 0)
        )
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // The cast holds because instantiateItem returns the view it added.
        container.removeView(view as View)
    }

    /**
     * A page missing from pages gives 0, and the last page gives pages.size, one past the final
     * index.
     */
    fun getNextPageIndex(page: SafetyPledgePage): Int {
        return pages.indexOf(page) + 1
    }
}
