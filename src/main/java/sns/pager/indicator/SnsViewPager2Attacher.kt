/*
 * Keeps a ScrollingPagerIndicator in step with a ViewPager2. attachToPager stores the pager and
 * its adapter and sets the dot count and position once. It then registers an adapter observer and
 * a page-change callback, and detachFromPager unregisters both. Scroll events move the dots
 * continuously, while a page selection resets them only when the pager is idle. The three
 * updateIndicatorDotsAndPosition overloads call each other in a chain that subclasses can override
 * at any level.
 */
package sns.pager.indicator

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ru.tinkoff.scrollingpagerindicator.AbstractViewPagerAttacher
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * The library's ViewPager2 attacher (1.2.1 keeps its adapter, pager and dot update private), with
 * those open to subclasses: dots follow the adapter's data and the pager's selected page.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class SnsViewPager2Attacher : AbstractViewPagerAttacher<ViewPager2>() {

    /**
     * These are set only by attachToPager, so calling an update overload before attaching throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var attachedAdapter: RecyclerView.Adapter<*>
    protected lateinit var pager: ViewPager2
    private var dataSetObserver: RecyclerView.AdapterDataObserver? = null
    private var onPageChangeListener: ViewPager2.OnPageChangeCallback? = null

    override fun attachToPager(indicator: ScrollingPagerIndicator, pager: ViewPager2) {
        // With no adapter this throws before any field is set or any listener is registered.
        attachedAdapter = pager.adapter ?: throw IllegalStateException("Set adapter before call attachToPager() method")
        this.pager = pager
        // The first sync runs before the listeners are registered, so the dots start from the
        // current item count and page.
        updateIndicatorDotsAndPosition(indicator)
        dataSetObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Only onChanged is overridden, so range notifications such as notifyItemInserted
                // leave the dots as they are.
                indicator.reattach()
            }
        }.also { attachedAdapter.registerAdapterDataObserver(it) }
        onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
            // Starts true so that a selection arriving before any scroll-state event still updates
            // the dots.
            var idleState = true

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                updateIndicatorOnPagerScrolled(indicator, position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                // During a drag or settle the reset is skipped and onPageScrolled moves the dots
                // instead.
                if (idleState) {
                    updateIndicatorDotsAndPosition(indicator)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Dragging or settling counts as busy, and only SCROLL_STATE_IDLE counts as idle.
                idleState = state == ViewPager2.SCROLL_STATE_IDLE
            }
        }.also { pager.registerOnPageChangeCallback(it) }
    }

    override fun detachFromPager() {
        // The null checks make a detach without a prior attach do nothing, and they avoid touching
        // the uninitialised lateinit fields.
        dataSetObserver?.let { attachedAdapter.unregisterAdapterDataObserver(it) }
        onPageChangeListener?.let { pager.unregisterOnPageChangeCallback(it) }
    }

    protected open fun updateIndicatorDotsAndPosition(indicator: ScrollingPagerIndicator) {
        updateIndicatorDotsAndPosition(indicator, attachedAdapter, pager)
    }

    /**
     * Reads the adapter's itemCount and the pager's currentItem at call time, not from a cached
     * value.
     */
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
        // The count is set before the position, so the position is applied against the new dot
        // count.
        indicator.setDotCount(itemCount)
        indicator.setCurrentPosition(currentItem)
    }
}
