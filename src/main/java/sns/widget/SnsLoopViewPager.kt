package sns.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swipes can be limited to one direction, or turned off.
 *
 * Each [setAllowedSwipeDirection] adds a limit: only swipes in that direction pass ([SwipeDirection.NONE]:
 * none pass); [removeAllowedSwipeDirection] takes the limit away again. With several limits a
 * swipe must pass all of them. [SwipeDirection.LEFT] is a swipe of the finger to the left (towards
 * the next page), [SwipeDirection.RIGHT] to the right.
 */
class SnsLoopViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {

    enum class SwipeDirection {
        NONE,
        LEFT,
        RIGHT,
    }

    private val limits = mutableSetOf<SwipeDirection>()

    private var downX = 0f

    fun setAllowedSwipeDirection(direction: SwipeDirection) {
        limits.add(direction)
    }

    fun removeAllowedSwipeDirection(direction: SwipeDirection) {
        limits.remove(direction)
    }

    private fun isAllowed(event: MotionEvent): Boolean {
        if (limits.isEmpty()) return true
        if (SwipeDirection.NONE in limits) return false
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val direction = when {
                    dx < 0 -> SwipeDirection.LEFT
                    dx > 0 -> SwipeDirection.RIGHT
                    else -> return true
                }
                limits.all { it == direction }
            }
            else -> true
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        isAllowed(ev) && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        isAllowed(ev) && super.onTouchEvent(ev)
}
