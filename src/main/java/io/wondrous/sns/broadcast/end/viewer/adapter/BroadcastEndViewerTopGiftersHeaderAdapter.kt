/*
 * Header row from a single layout with a span size of 3 at every position; tapping its see_all
 * view calls the callback with Unit.
 */
package io.wondrous.sns.broadcast.end.viewer.adapter

import android.view.ViewGroup
import android.widget.TextView
import sns.core.R
import unnamed.SingleLayoutHeaderAdapter

class BroadcastEndViewerTopGiftersHeaderAdapter(
    private val clickListener: (Unit) -> Unit
) : SingleLayoutHeaderAdapter(R.layout.sns_broadcast_end_viewer_top_gifters_header_item) {

    /**
     * Wired at creation, so each new holder gets the listener once.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        holder.itemView.findViewById<TextView>(R.id.see_all).setOnClickListener {
            clickListener(Unit)
        }
        return holder
    }

    override fun getSpanSize(position: Int): Int {
        return 3
    }
}
