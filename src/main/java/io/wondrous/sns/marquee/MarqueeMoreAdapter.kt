/*
 * Adapter for a single "more" tile that forwards clicks to the given listener. A positive size
 * makes the tile a square of that many dp.
 */
package io.wondrous.sns.marquee

import android.view.View
import android.view.ViewGroup

import sns.core.R

import unnamed.SingleLayoutAdapter
import unnamed.dpToPx

class MarqueeMoreAdapter(
        private val tileSizeDp: Int,
        private val listener: View.OnClickListener) : SingleLayoutAdapter(R.layout.sns_marquee_more_tile) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            // A size of zero or less keeps the layout's own dimensions; for example, 80dp at
            // density 2 gives a 160px square.
            if (tileSizeDp > 0) {
                val tileSizePx = parent.context.dpToPx(tileSizeDp).toInt()
                itemView.layoutParams.run {
                    // Only the width is compared, so if it already matches, the height is left as
                    // inflated.
                    if (width != tileSizePx) {
                        height = tileSizePx
                        width = tileSizePx
                        itemView.layoutParams = this
                    }
                }
            }
            itemView.setOnClickListener(listener)
        }
    }
}
