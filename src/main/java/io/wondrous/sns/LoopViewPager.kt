/*
 * Shows a ViewPager to its callers in inner page indexes only: setAdapter wraps the adapter in
 * LoopPagerAdapterWrapper, the item getters and setters translate indexes, and getAdapter returns
 * the unwrapped adapter. A private listener registered in init jumps without animation from an end
 * copy to its real page once scrolling settles. It also forwards translated positions to one outer
 * listener, while touch handling filters drags by the allowed directions.
 */
package io.wondrous.sns

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import kotlin.jvm.JvmOverloads

class LoopViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    enum class SwipeDirection { RIGHT, LEFT, NONE }

    /**
     * Both directions start allowed. Once NONE is added, every swipe is refused whatever else the
     * set holds.
     */
    private val allowedSwipeDirectionList = mutableSetOf(SwipeDirection.LEFT, SwipeDirection.RIGHT)

    /**
     * Kept in step by the private listener; onInterceptTouchEvent refuses unless this equals
     * SCROLL_STATE_IDLE.
     */
    private var lastScrollState: Int = SCROLL_STATE_IDLE

    /**
     * Holds a single listener, since addOnPageChangeListener replaces it rather than adding
     * another.
     */
    private var outerPageChangeListener: OnPageChangeListener? = null
    private var initialXValue : Float = 0f
    private var loopPagerAdapterWrapper: LoopPagerAdapterWrapper? = null

    /**
     * ACTION_DOWN records the start X and passes. On ACTION_MOVE a rightward drag (diffX > 0)
     * needs RIGHT and a current inner page other than 0, a leftward drag needs LEFT, and a drag
     * with diffX exactly 0 is refused. Other actions pass.
     */
    private fun isSwipeAllowed(event: MotionEvent): Boolean {
        if (allowedSwipeDirectionList.contains(SwipeDirection.NONE)) {
            return false
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            initialXValue = event.x
            return true
        }

        if (event.action == MotionEvent.ACTION_MOVE) {
            val diffX = event.x - initialXValue

            if (allowedSwipeDirectionList.contains(SwipeDirection.RIGHT) && diffX > 0) {
                return currentItem != 0
            }

            return diffX < 0 && allowedSwipeDirectionList.contains(SwipeDirection.LEFT)
        }
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        isSwipeAllowed(event) && lastScrollState == SCROLL_STATE_IDLE && super.onInterceptTouchEvent(event)

    /**
     * With no adapter set, numOfPages is 0, so every touch is left unconsumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val numOfPages = loopPagerAdapterWrapper?.innerCount ?: 0
        return isSwipeAllowed(event) && numOfPages > 0 && super.onTouchEvent(event)
    }

    /**
     * A null adapter is ignored and the old wrapper stays. Otherwise setCurrentItem(0, false)
     * lands on inner page 0, which is pager page 1 when looping.
     */
    override fun setAdapter(adapter: PagerAdapter?) {
        adapter?.let {
            loopPagerAdapterWrapper = LoopPagerAdapterWrapper(it)
            super.setAdapter(loopPagerAdapterWrapper)
            setCurrentItem(0, false)
        }
    }

    override fun getAdapter() = loopPagerAdapterWrapper?.innerAdapter

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        loopPagerAdapterWrapper?.let {
            super.setCurrentItem(it.toInnerPosition(item), smoothScroll)
        }
    }

    override fun setCurrentItem(item: Int) {
        if (currentItem == item) return
        setCurrentItem(item, true)
    }

    fun setAllowedSwipeDirection(direction: SwipeDirection) {
        allowedSwipeDirectionList.add(direction)
    }

    fun removeAllowedSwipeDirection(direction: SwipeDirection) {
        allowedSwipeDirectionList.remove(direction)
    }

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        outerPageChangeListener = listener
    }

    override fun getCurrentItem() = loopPagerAdapterWrapper?.toWrapperPosition(super.getCurrentItem()) ?: 0

    private val onPageChangeListener = object : OnPageChangeListener {

        private var previousPosition = -1f
        private var previousOffset = -1f

        override fun onPageSelected(position: Int) {
            loopPagerAdapterWrapper?.let {
                val wrapperPosition = it.toWrapperPosition(position)
                val newPosition = wrapperPosition.toFloat()
                if (previousPosition != newPosition) {
                    previousPosition = newPosition
                    outerPageChangeListener?.onPageSelected(wrapperPosition)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            lastScrollState = state
            loopPagerAdapterWrapper?.let {
                // Reads the raw pager index through super, since the override returns the inner
                // index. For example, with three inner pages, settling on pager 4 gives
                // realPosition 0, and setCurrentItem(0, false) then moves to pager 1.
                val position = super@LoopViewPager.getCurrentItem()
                val realPosition = it.toWrapperPosition(position)
                if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == it.count - 1)) {
                    setCurrentItem(realPosition, false)
                }
            }
            outerPageChangeListener?.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            loopPagerAdapterWrapper?.let {
                val realPosition = it.toWrapperPosition(position)

                if (positionOffset == 0f && previousOffset == 0f && (position == 0 || position == it.count - 1)) {
                    setCurrentItem(realPosition, false)
                }

                previousOffset = positionOffset
                // Scrolling off the last real page reports no partial offset. With three inner
                // pages, pager 3 at offset 0.7 is reported as onPageScrolled(0, 0f, 0), and at
                // offset 0.3 as page 2.
                if (realPosition != it.innerCount - 1) {
                    outerPageChangeListener?.onPageScrolled(realPosition, positionOffset, positionOffsetPixels)
                } else {
                    if (positionOffset > .5) {
                        outerPageChangeListener?.onPageScrolled(0, 0f, 0)
                    } else {
                        outerPageChangeListener?.onPageScrolled(realPosition, 0f, 0)
                    }
                }

            }
        }
    }

    init {
        super.addOnPageChangeListener(onPageChangeListener)
    }
}
