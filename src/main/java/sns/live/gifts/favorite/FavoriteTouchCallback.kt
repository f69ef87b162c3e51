/*
 * Handles drag-to-reorder for the favorite gifts list through ItemTouchHelper and passes
 * selection, moves and release on to the adapter. Only ItemGiftViewHolder rows can be dragged or
 * dropped onto, and swiping is turned off. A long-press drag starts only in the adapter's edit
 * mode when it holds more than three items. While drawing, the vertical offset is clamped so the
 * dragged row cannot move past the canvas edge.
 */
package sns.live.gifts.favorite

import android.graphics.Canvas

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE
import androidx.recyclerview.widget.ItemTouchHelper.LEFT
import androidx.recyclerview.widget.ItemTouchHelper.RIGHT
import androidx.recyclerview.widget.ItemTouchHelper.UP
import androidx.recyclerview.widget.RecyclerView

import sns.live.gifts.favorite.FavoriteGiftsPanelAdapter.ItemGiftViewHolder
import sns.live.gifts.favorite.FavoriteGiftsPanelAdapter.ItemViewHolder

class FavoriteTouchCallback(
    private val adapter: FavoriteGiftsPanelAdapter,
) : ItemTouchHelper.Callback() {

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Rows that are not gifts refuse drops, so a gift is never moved into their positions.
        return target is ItemGiftViewHolder
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is ItemViewHolder) {
            // Runs when a drag ends and the view is reset, letting the adapter undo any selection
            // styling.
            adapter.onItemCleared(viewHolder)
        }
    }

    /**
     * Dragging is allowed up, left and right but not down, and the swipe flags are zero.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Allow move only for actual gifts
        return if (viewHolder is ItemGiftViewHolder) makeMovementFlags(UP or RIGHT or LEFT, 0) else NO_MOVEMENT
    }

    override fun isItemViewSwipeEnabled(): Boolean = false

    /**
     * With MIN_ITEMS_COUNT at 3, an adapter of 3 items cannot start a drag, but one of 4 can.
     */
    override fun isLongPressDragEnabled(): Boolean =
        adapter.editModeEnabled && adapter.itemCount > MIN_ITEMS_COUNT

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Don't move over the edge bounds
        val maxDy = (viewHolder.itemView.height - c.height).toFloat()
        // maxDy is the item height minus the canvas height. For a 100 px row on a 400 px canvas, a
        // dY of -350 becomes -300.
        super.onChildDraw(c, recyclerView, viewHolder, dX, Math.max(maxDy, dY), actionState, isCurrentlyActive)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Passes absolute adapter positions, so the adapter reorders its own data by index.
        adapter.onItemMoved(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
        // The adapter owns the reorder. Returning true lets ItemTouchHelper run its onMoved
        // callback.
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Only non-idle states, such as the start of a drag, are forwarded. The idle call goes
        // only to super.
        if (actionState != ACTION_STATE_IDLE && viewHolder is ItemViewHolder) {
            adapter.onItemSelected(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * Left empty because isItemViewSwipeEnabled returns false.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    private companion object {
        const val NO_MOVEMENT = 0

        const val MIN_ITEMS_COUNT = 3
    }
}
