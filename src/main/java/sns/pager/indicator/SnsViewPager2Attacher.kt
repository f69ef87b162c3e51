package sns.pager.indicator

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import ru.tinkoff.scrollingpagerindicator.ViewPager2Attacher

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class SnsViewPager2Attacher : ViewPager2Attacher() {

    /**
     * Unwraps the attached adapter and pager so subclasses can override at a narrower level.
     */
    override fun updateIndicatorDotsAndPosition(indicator: ScrollingPagerIndicator) {
        updateIndicatorDotsAndPosition(indicator, attachedAdapter, pager)
    }

    protected open fun updateIndicatorDotsAndPosition(
        indicator: ScrollingPagerIndicator,
        attachedAdapter: RecyclerView.Adapter<*>,
        pager: ViewPager2
    ) {
        updateIndicatorDotsAndPosition(indicator, attachedAdapter.itemCount, pager.currentItem)
    }

    protected open fun updateIndicatorDotsAndPosition(
        indicator: ScrollingPagerIndicator,
        itemCount: Int,
        currentItem: Int
    ) {
        // The count is set first so the position is applied against the new count.
        indicator.setDotCount(itemCount)
        indicator.setCurrentPosition(currentItem)
    }
}
