/*
 * Base swipe callback that disables dragging (no drag directions and onMove returns false) and
 * swipes left by default. While a row is swiped, it paints an optional colour strip over the
 * uncovered area and an optional icon on the side the row is moving away from. Subclasses supply
 * the swipe action itself.
 */
package sns.recyclerview

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

abstract class SwipeDeleteHelper(
    swipeDirs: Int = ItemTouchHelper.LEFT,
    val icon: Drawable?,
    val background: ColorDrawable?
) : ItemTouchHelper.SimpleCallback(0, swipeDirs) {

    /**
     * Positive dX means the row moves right, so the strip runs from the left edge for dX pixels;
     * negative dX fills from the right edge; zero draws nothing.
     */
    private fun drawBackground(c: Canvas, itemView: View, dX: Float, background: ColorDrawable) {
        if (dX > 0) {
            background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
            background.draw(c)
        } else if (dX < 0) {
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(c)
        }
    }

    private fun drawIcon(c: Canvas, itemView: View, dX: Float, icon: Drawable) {
        // The side inset equals the vertical gap, so the icon sits as far from the side edge as
        // from the top; a 100 px row with a 48 px icon gives an inset of 26.
        val padding = (itemView.height - icon.intrinsicHeight) / 2
        val top = itemView.top + ((itemView.height - icon.intrinsicHeight) / 2)
        val bottom = top + icon.intrinsicHeight

        if (dX > 0) {
            val left = itemView.left + padding
            val right = left + icon.intrinsicWidth
            icon.setBounds(left, top, right, bottom)
            icon.draw(c)
        } else if (dX < 0) {
            val right = itemView.right - padding
            val left = right - icon.intrinsicWidth
            icon.setBounds(left, top, right, bottom)
            icon.draw(c)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // super applies the standard translation of the item view before the extras are painted.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val itemView = viewHolder.itemView

        background?.let { drawBackground(c, itemView, dX, it) }
        icon?.let { drawIcon(c, itemView, dX, it) }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }
}
