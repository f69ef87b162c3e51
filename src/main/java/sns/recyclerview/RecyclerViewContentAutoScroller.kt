/*
 * Scrolls a RecyclerView horizontally at a constant speed, starting from position 0 and stepping
 * once per animation frame until the last adapter item's right edge fits inside the padded width.
 * start() registers a scroll-state listener, a touch interceptor, an adapter observer and a
 * lifecycle observer, and each of them calls cancel(). cancel() removes the pending frame callback
 * and unregisters all four. A second call to start() throws, so an instance can run only once.
 */
package sns.recyclerview

import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.get
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.atomic.AtomicBoolean

class RecyclerViewContentAutoScroller
constructor(
    displayMetrics: DisplayMetrics,
    dpPerMs: Float = SPEED_SLOW,
    private val target: RecyclerView,
    private val lifecycle: Lifecycle
) {
    // Converts dp per millisecond to pixels; for example, SPEED_SLOW (0.02) at density 2 gives
    // 0.04 px/ms, or 40 px per second.
    private val pxPerMs = dpPerMs * displayMetrics.density
    private val hasCancelled = AtomicBoolean(false)
    // A single runnable instance is posted each frame, so removeCallbacks in cancel() can find and
    // drop it; it passes itself to scroll() so it can be posted again.
    private val scrollRunnable = object : Runnable {
        override fun run() {
            scroll(this)
        }
    }
    private var used = false
    private var start = 0L
    private var scrolled = 0
    private lateinit var interactionListener: RecyclerView.SimpleOnItemTouchListener
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    private lateinit var dataObserver: RecyclerView.AdapterDataObserver
    private lateinit var lifecycleObserver: LifecycleObserver

    // Works from total elapsed time rather than frame time: the target offset is elapsed ×
    // pxPerMs, and only the whole-pixel difference from what has already been scrolled is
    // returned. At 0.04 px/ms, 16 ms gives 0.64 and so 0; 25 ms gives 1.0 and so 1. The fractional
    // remainder carries into later frames.
    private fun calculateScrollAmount(): Int {
        val elapsedTime = System.currentTimeMillis() - start
        val scroll = elapsedTime * pxPerMs
        val scrollDxDelta = (scroll - scrolled).toInt()
        scrolled += scrollDxDelta
        return scrollDxDelta
    }

    private fun cancelScrollOnDataChange() {
        object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                cancel()
            }

            override fun onItemRangeInserted(
                positionStart: Int,
                itemCount: Int
            ) {
                onChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeMoved(
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                onChanged()
            }
        }.let {
            // The adapter must already be set, or !! throws; an insert, change, remove or move all
            // cancel the scroll.
            target.adapter!!.registerAdapterDataObserver(it)
            dataObserver = it
        }
    }

    private fun cancelScrollOnInteraction() {
        object : RecyclerView.OnScrollListener() {
            /**
             * Any change in scroll state, such as the user starting a drag or fling, stops the
             * auto-scroll.
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                cancel()
            }
        }.let {
            target.addOnScrollListener(it)
            scrollListener = it
        }

        object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                // Returning false means the touch is not intercepted and still reaches the list
                // normally; the first touch event only cancels.
                cancel()
                return false
            }
        }.let {
            target.addOnItemTouchListener(it)
            interactionListener = it
        }
    }

    private fun isLastInAdapter(view: View) =
        target.getChildLayoutPosition(view) == target.adapter!!.itemCount - 1

    private fun lastChild(viewGroup: ViewGroup) =
        if (viewGroup.childCount == 0) null else viewGroup[target.childCount - 1]

    private fun observeLifecycle() {
        object : DefaultLifecycleObserver {
            /**
             * The scroll stops when the lifecycle reaches STOPPED.
             */
            override fun onStop(owner: LifecycleOwner) = cancel()
        }.let {
            lifecycle.addObserver(it)
            lifecycleObserver = it
        }
    }

    private fun scroll(runnable: Runnable) {
        val scrollAmount = calculateScrollAmount()
        // At slow speeds, several frames can compute zero pixels; those frames only re-post and
        // skip the end-of-content check.
        if (scrollAmount == 0) {
            target.postOnAnimation(runnable)
        } else {
            target.scrollBy(scrollAmount, 0)

            if (shouldContinueScrolling()) {
                target.postOnAnimation(runnable)
            }
        }
    }

    // Returns true while the last laid-out child is not the adapter's last item. Once it is,
    // returns true only while its decorated right edge plus right margin extends past width minus
    // right padding. For example, with width 1080, padding 0 and right edge 1100, the overflow of
    // 20 keeps scrolling.
    private fun shouldContinueScrolling(): Boolean {
        return lastChild(target)?.let {
            if (isLastInAdapter(it)) {
                checkNotNull(target.layoutManager).let { layoutManager ->
                    val layoutParams = it.layoutParams as RecyclerView.LayoutParams
                    layoutManager.getDecoratedRight(it) + layoutParams.rightMargin - (layoutManager.width - layoutManager.paddingRight) > 0
                }
            } else {
                true
            }
        } ?: false
    }

    fun cancel() {
        // compareAndSet ensures teardown runs at most once, even when several listeners fire
        // together.
        if (hasCancelled.compareAndSet(false, true)) {
            target.removeCallbacks(scrollRunnable)
            lifecycle.removeObserver(lifecycleObserver)
            target.removeOnScrollListener(scrollListener)
            target.removeOnItemTouchListener(interactionListener)
            target.adapter!!.unregisterAdapterDataObserver(dataObserver)
        }
    }

    fun start() {
        check(!used) { "Scroller instances are single use" }
        // After cancel(), start() does nothing and leaves the instance unused.
        if (!hasCancelled.get()) {
            used = true
            start = System.currentTimeMillis()
            target.scrollToPosition(0)

            cancelScrollOnInteraction()
            cancelScrollOnDataChange()
            observeLifecycle()

            // The first step is deferred to the next animation frame; start was captured above, so
            // elapsed time counts from the jump to position 0.
            target.postOnAnimation(scrollRunnable)
        }
    }

    companion object {
        const val SPEED_SLOW = 0.02f
    }
}
