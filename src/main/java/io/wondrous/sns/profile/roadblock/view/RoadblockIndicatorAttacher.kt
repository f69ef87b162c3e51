/*
 * Keeps a scrolling pager indicator in step with a ViewPager2. When the pager's adapter is a
 * RoadblockModulePagerAdapter, the adapter supplies the dot count and maps each pager position to
 * an indicator position. Any other adapter falls back to the base attacher's behaviour.
 */
package io.wondrous.sns.profile.roadblock.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.wondrous.sns.profile.roadblock.adapter.RoadblockModulePagerAdapter
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import sns.pager.indicator.SnsViewPager2Attacher

class RoadblockIndicatorAttacher : SnsViewPager2Attacher() {
    override fun updateIndicatorDotsAndPosition(
        indicator: ScrollingPagerIndicator,
        attachedAdapter: RecyclerView.Adapter<*>,
        pager: ViewPager2
    ) {
        // The dot count comes from the adapter's indicator-aware count, not its plain item count,
        // so the number of dots can differ from the number of pages.
        if (attachedAdapter is RoadblockModulePagerAdapter) {
            val roadblockAdapter = attachedAdapter
            indicator.setDotCount(roadblockAdapter.getItemCountWithIndicators())
            val position = roadblockAdapter.getAdjustedIndicatorPosition(pager.currentItem)
            // A page with no indicator position reports NO_POSITION, and then the current dot is
            // left where it was.
            if (position != RecyclerView.NO_POSITION) {
                indicator.setCurrentPosition(position)
            }
        } else {
            super.updateIndicatorDotsAndPosition(indicator, attachedAdapter, pager)
        }
    }

    override fun updateIndicatorOnPagerScrolled(
        indicator: ScrollingPagerIndicator,
        position: Int,
        positionOffset: Float
    ) {
        var indicatorPosition = position
        // The inherited attachedAdapter is copied into a local first, because Kotlin will only
        // smart-cast a stable local value and not a property declared in another class.
        val attachAdapter = attachedAdapter
        if (attachAdapter is RoadblockModulePagerAdapter) {
            indicatorPosition = attachAdapter.getAdjustedIndicatorPosition(indicatorPosition)
        }
        // Scroll events for pages that map to NO_POSITION are dropped, so the indicator does not
        // move while such a page is scrolled.
        if (indicatorPosition != RecyclerView.NO_POSITION) {
            super.updateIndicatorOnPagerScrolled(indicator, indicatorPosition, positionOffset)
        }
    }
}
