/*
 * Lays out favorite-gift items in a horizontal, non-reversed row, and after each child is
 * measured, stretches the empty-state text item to fill the rest of the row.
 */
package sns.live.gifts.favorite

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sns.live.gifts.R
import unnamed.LayoutParamsUtils

class FavoriteGiftsLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    private fun measureEmptyTextView(child: View) {
        if (child.id == R.id.sns_gift_favorite_item_text) {
            val lp = child.layoutParams as RecyclerView.LayoutParams
            // Width is the room from the child's x to the end padding, less its horizontal
            // margins; e.g. width 1000, paddingEnd 20, x 300 and margins 16 give 664.
            lp.width = width - paddingEnd - child.x.toInt() - ((child.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.let { LayoutParamsUtils.getHorizontalLayoutMargins(it) } ?: 0)
            child.layoutParams = lp
        }
    }

    override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
        super.measureChild(child, widthUsed, heightUsed)

        measureEmptyTextView(child)
    }

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        super.measureChildWithMargins(child, widthUsed, heightUsed)

        measureEmptyTextView(child)
    }
}
