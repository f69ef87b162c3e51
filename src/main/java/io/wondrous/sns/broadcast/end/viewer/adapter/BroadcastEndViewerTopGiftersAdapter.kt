/*
 * Puts every top gifter into one row. getItemCount is fixed at 1, so the row exists even when the
 * list is empty. setItems copies the given list into the adapter's own list and rebinds. The
 * single holder hands that whole list, the image loader and the click callback to
 * BroadcastEndViewerTopGiftersView. The adapter reports a span size of 3 at every position.
 */
package io.wondrous.sns.broadcast.end.viewer.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.end.viewer.view.BroadcastEndViewerTopGiftersView
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import unnamed.SpanSizeProvider

class BroadcastEndViewerTopGiftersAdapter(
    private val imageLoader: SnsImageLoader,
    private val clickListener: (item: SnsVideoViewer) -> Unit
) : RecyclerView.Adapter<BroadcastEndViewerTopGiftersAdapter.TopGiftersViewHolder>(), SpanSizeProvider {

    private val topGifters = mutableListOf<SnsVideoViewer>()

    /**
     * Clears the list before copying, so each call replaces the previous gifters instead of adding
     * to them.
     */
    fun setItems(topGifters: List<SnsVideoViewer>) {
        this.topGifters.clear()
        this.topGifters.addAll(topGifters)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopGiftersViewHolder {
        return TopGiftersViewHolder(parent)
    }

    override fun onBindViewHolder(holder: TopGiftersViewHolder, position: Int) {
        holder.bind(topGifters, imageLoader, clickListener)
    }

    override fun getItemCount(): Int = 1

    override fun getSpanSize(position: Int): Int {
        return 3
    }

    class TopGiftersViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.sns_broadcast_end_viewer_top_gifters_item, false)
    ) {

        private val topGiftersView: BroadcastEndViewerTopGiftersView = itemView.findViewById(R.id.sns_broadcast_end_top_gifters)

        fun bind(topGifters: List<SnsVideoViewer>, imageLoader: SnsImageLoader, clickListener: (item: SnsVideoViewer) -> Unit) {
            topGiftersView.bind(topGifters, imageLoader, clickListener)
        }
    }
}
