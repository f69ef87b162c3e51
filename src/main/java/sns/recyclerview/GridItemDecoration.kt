/*
 * Adds spacing between grid cells only: each cell gets a right gap unless it sits in the last
 * column, and a top gap unless it sits in the first row, so the outer edges get no gap.
 */
package sns.recyclerview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.layoutManager!!.getPosition(view)
        val columnCount = (parent.layoutManager as GridLayoutManager).spanCount

        // Column and row come from the adapter position alone, so every item is treated as one
        // span wide; with 3 columns, position 5 gives column 2 (no right gap) and row 1 (top gap).
        outRect.right = if (position % columnCount < columnCount-1) space else 0
        outRect.top = if (position / columnCount > 0) space else 0
        outRect.left = 0
        outRect.bottom = 0
    }
}
