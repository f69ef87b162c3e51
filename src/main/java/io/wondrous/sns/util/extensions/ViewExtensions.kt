package io.wondrous.sns.util.extensions

import android.content.res.ColorStateList
import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import io.wondrous.sns.util.extensions.data.LongClickAndHoldCallback

/**
 * VISIBLE when [visible], else GONE.
 */
fun View.setVisible(visible: Boolean) {
    visibility = visible.asVisibility()
}

fun Boolean.asVisibility(): Int = if (this) View.VISIBLE else View.GONE

fun Boolean.asVisibleOrInvisible(): Int = if (this) View.VISIBLE else View.INVISIBLE

/** Attached to this group unless told otherwise: the views that inflate their own content name the layout alone. */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = true): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/**
 * Lets this view draw outside every ancestor, e.g. for a shadow or an overlapping badge.
 */
fun View.disableParentsClipChildren() {
    var parent = parent
    while (parent is ViewGroup) {
        parent.clipChildren = false
        parent.clipToPadding = false
        parent = parent.parent
    }
}

/**
 * This view and all its descendants that are of the given type, depth first.
 */
fun <T : View> View.getViewsByType(type: Class<T>): List<T> {
    val views = mutableListOf<T>()
    fun collect(view: View) {
        if (type.isInstance(view)) views.add(type.cast(view)!!)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
    }
    collect(this)
    return views
}

val View.isLayoutRTL: Boolean
    get() = layoutDirection == View.LAYOUT_DIRECTION_RTL

val View.locationOnScreen: Point
    get() = IntArray(2).let { location ->
        getLocationOnScreen(location)
        Point(location[0], location[1])
    }

val View.locationOnWindow: Point
    get() = IntArray(2).let { location ->
        getLocationInWindow(location)
        Point(location[0], location[1])
    }

fun View.resetPadding() {
    setPadding(0, 0, 0, 0)
}

/**
 * Changes only the sides given; the others keep their padding.
 */
fun View.updatePadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPadding(left, top, right, bottom)
}

/**
 * The text shows [color] while the view is activated, and its current color otherwise.
 */
fun TextView.setActivatedColor(@ColorInt color: Int) {
    setTextColor(
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf()),
            intArrayOf(color, textColors.defaultColor)
        )
    )
}

/**
 * Shows the text, or hides the view when the text is null or empty.
 */
fun TextView.setTextOrHideIfEmpty(text: CharSequence?) {
    this.text = text
    setVisible(!text.isNullOrEmpty())
}

/**
 * Calls [LongClickAndHoldCallback.onHoldStart] once the view was pressed for [holdDelay] ms, and
 * [LongClickAndHoldCallback.onHoldFinished] when that hold ends. Touches are not consumed, so
 * click listeners still work.
 */
fun View.setOnLongClickAndHoldListener(callback: LongClickAndHoldCallback, holdDelay: Long) {
    var holding = false
    val startHold = Runnable {
        holding = true
        callback.onHoldStart()
    }
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.postDelayed(startHold, holdDelay)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.removeCallbacks(startHold)
                if (holding) {
                    holding = false
                    callback.onHoldFinished()
                }
            }
        }
        false
    }
}
