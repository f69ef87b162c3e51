package io.wondrous.sns.ui.views.menu

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import sns.core.R

internal class SnsOverflowPopupMenu(context: Context) : PopupWindow() {

    private val overflowView: SnsOverflowView

    private var currentMenu: Menu? = null

    var listener: MenuItem.OnMenuItemClickListener? = null
        set(value) {
            field = value
            overflowView.listener = value
        }

    init {
        contentView = View.inflate(context, R.layout.sns_broadcast_menu_overflow_popup, null)

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Fully transparent, so only the content view is visible.
        setBackgroundDrawable(ColorDrawable(0))

        isOutsideTouchable = true
        // Not focusable, so the window behind the popup keeps key input.
        isFocusable = false
        // The popup may be placed partly beyond the screen edges.
        isClippingEnabled = false
        // Returning true consumes ACTION_OUTSIDE events and presses that land outside the content
        // bounds. All other events go on to the content.
        setTouchInterceptor { _, event ->
            val x = event.x.toInt()
            val y = event.y.toInt()
            if (event.action == MotionEvent.ACTION_DOWN &&
                    (x < 0 || x >= contentView.width || y < 0 || y >= contentView.height)) {
                true
            } else event.action == MotionEvent.ACTION_OUTSIDE
        }
        overflowView = contentView.findViewById(R.id.sns_menu_overflow_content)
    }

    val visibleMenuItems:List<MenuItem>
        get() = overflowView.visibleMenuItems

    fun setMenu(menu: Menu) {
        // This only stores the menu. The rows are built on the next show().
        currentMenu = menu
    }

    // Sums the bottom padding and bottom margin of the view and all of its parents
    private fun calculateBottomYOffset(view: View): Int {
        return with(view) {
            // The recursion stops at the first parent that is not a View. Example: an anchor with
            // padding 8 and margin 4 inside a parent with padding 16 gives 28.
            val parent = parent
            val paddingBottom = paddingBottom + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            paddingBottom + if (parent != null && parent is View) {
                calculateBottomYOffset(parent as View)
            } else {
                0
            }
        }
    }

    fun show(anchor: View, actionData: SnsOverflowMenuActionData) {
        val location = IntArray(2).also { anchor.getLocationOnScreen(it) }
        val displayMetrics = contentView.resources.displayMetrics

        // Choose between LTR or RTL by position of the overflow button on the screen
        val isLeftToRight = location[0] < (displayMetrics.widthPixels / 2)

        // Offset from the bottom of the screen, including bottom paddings and margins of the anchor's parents
        val yOffset = displayMetrics.heightPixels - location[1] + calculateBottomYOffset(anchor)

        // Lift the popup up if the anchor is closer to the bottom of the screen than its own height
        val anchorOffset = if (displayMetrics.heightPixels - location[1] < anchor.height) {
            anchor.height
        } else {
            0
        }

        // Align the popup to the side of the screen the anchor is on
        val xOffset: Int
        val gravity: Int

        if (isLeftToRight) {
            xOffset = location[0]
            gravity = Gravity.BOTTOM or Gravity.LEFT
        } else {
            // This is the distance from the anchor's right edge to the screen's right edge.
            // Example: width 1080, anchor at x 980 and 80 wide gives 20.
            xOffset = displayMetrics.widthPixels - location[0] - anchor.width
            gravity = Gravity.BOTTOM or Gravity.RIGHT
        }

        // Throws IllegalStateException if show() runs before setMenu().
        overflowView.setMenu(
            checkNotNull(currentMenu) { "Menu is not set, call setMenu() first" },
            isLeftToRight,
            actionData
        )

        // With BOTTOM gravity, the y offset is measured upward from the bottom of the screen.
        showAtLocation(anchor, gravity, xOffset, yOffset + anchorOffset)
    }
}
