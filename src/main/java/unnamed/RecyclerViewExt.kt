package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** True when the first visible item is the one at the position (with no items, at position 0). */
fun RecyclerView.isAtPosition(position: Int): Boolean {
    val first = when (val lm = layoutManager) {
        is LinearLayoutManager -> lm.findFirstVisibleItemPosition()
        is StaggeredGridLayoutManager -> lm.findFirstVisibleItemPositions(null).minOrNull() ?: RecyclerView.NO_POSITION
        else -> RecyclerView.NO_POSITION
    }
    return if (first == RecyclerView.NO_POSITION) position == 0 else first == position
}
