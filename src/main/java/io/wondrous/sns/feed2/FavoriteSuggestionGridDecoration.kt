/*
 * Computes item offsets for a feed grid that mixes a live favorites header, favorite video cells,
 * a suggestion header and suggestion cells. As getItemOffsets visits items, each header type
 * stores the adapter position just after itself, and later cells subtract that start so their
 * column math restarts at zero within their section. The stored starts persist between calls, so a
 * header must be decorated before its section's cells. All grid cells go through one helper that
 * turns a section-relative position into left, right and top insets.
 */
package io.wondrous.sns.feed2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import unnamed.FeedGridDecoration

class FavoriteSuggestionGridDecoration(
    private val suggestionVerticalSpacing: Int,
    spacing: Int,
    numColumns: Int
) : FeedGridDecoration(spacing, numColumns) {

    /**
     * Stays 0 until the live favorites header is decorated; a value above 0 also tells favorite
     * video cells to flush their first row.
     */
    private var liveFavoritesStartPosition = 0
    private var suggestionStartPosition = 0

    /**
     * Assigned only here, so the default flushTop argument of the helper is false.
     */
    private var flushToTop = false
    /**
     * When false, every cell outside a flushed first row gets a top offset of 0.
     */
    var addTopSpace: Boolean = true

    override fun flushToTop(): Boolean = flushToTop

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound have no adapter position; their insets are left
        // untouched.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }

        parent.adapter?.run {
            when (getItemViewType(itemPosition)) {
                LiveFeedAdapter.VIEW_TYPE_LIVE_FAVORITES_EMPTY_HEADER -> {
                    suggestionStartPosition = itemPosition + 1
                    outRect.left = horizontalSpace
                    outRect.right = horizontalSpace
                }
                LiveFeedAdapter.VIEW_TYPE_SUGGESTION_HEADER -> {
                    suggestionStartPosition = itemPosition + 1
                    outRect.left = horizontalSpace
                }
                LiveFeedAdapter.VIEW_TYPE_LIVE_FAVORITES_HEADER -> {
                    liveFavoritesStartPosition = itemPosition + 1
                    applySuggestedItemDecoration(outRect, itemPosition, 3, 0, true)
                }
                LiveFeedAdapter.VIEW_TYPE_USER_VIDEO -> {
                    // Example: header at 4 sets the start to 5, so a video at 7 is section
                    // position 2.
                    applySuggestedItemDecoration(outRect, itemPosition - liveFavoritesStartPosition, 3, suggestionVerticalSpacing, liveFavoritesStartPosition > 0)
                }
                LiveFeedAdapter.VIEW_TYPE_SUGGESTION_USER -> {
                    applySuggestedItemDecoration(outRect, itemPosition - suggestionStartPosition, 2, suggestionVerticalSpacing, true)
                }
                else -> {
                    applySuggestedItemDecoration(outRect, itemPosition, 3)
                }
            }
        }
    }

    private fun applySuggestedItemDecoration(
        outRect: Rect,
        position: Int,
        numCols: Int,
        verticalSpace: Int = this.verticalSpace,
        flushTop: Boolean = flushToTop()
    ) {
        // numberOfColumns must be at least numCols, or colsPerRow is 0 and the modulo throws.
        // Example: 6 columns, numCols 3, horizontalSpace 12 gives colsPerRow 2; column 0 gets left
        // 12, right 6, and column 1 gets left 6, right 12, making a gap of 12 between them.
        val colsPerRow = numberOfColumns / numCols
        val column = position % colsPerRow
        outRect.left = horizontalSpace - (column * horizontalSpace / colsPerRow)
        outRect.right = (column + 1) * horizontalSpace / colsPerRow
        outRect.top = when {
            flushTop && position < colsPerRow -> 0
            addTopSpace -> verticalSpace
            else -> 0
        }
    }

    fun setAttributes(numCount: Int) {
        // Keeps the current spacing and changes only the column count.
        setAttributes(horizontalSpace, verticalSpace, numCount)
    }
}
