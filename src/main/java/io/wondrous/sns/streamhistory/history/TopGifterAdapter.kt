/*
 * Binds rows of top gifters, each showing the gifter's square photo and a rank marker. A gifter
 * with no photo gets a default round avatar. The first three positions get gold, silver and bronze
 * cup images, and every later position shows its one-based number as text. Row clicks go to the
 * optional listener with the bound gifter.
 */
package io.wondrous.sns.streamhistory.history

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.livetools.LiveToolsTopFansView
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import unnamed.ItemListAdapter
import unnamed.ItemViewHolder

/**
 * listener is mutable and may be set after construction; while it is null, row clicks are ignored.
 */
class TopGifterAdapter(
    private val imageLoader: SnsImageLoader,
    var listener: ((SnsHistoryTopGifter) -> Unit)? = null
) : ItemListAdapter<SnsHistoryTopGifter>(emptyList()) {
    /**
     * viewType is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopGifterAdapter.GifterViewHolder {
        return GifterViewHolder(parent)
    }

    inner class GifterViewHolder(parent: ViewGroup) :
        ItemViewHolder<SnsHistoryTopGifter>(
            parent.inflate(
                R.layout.sns_stream_history_top_gifter_item,
                false
            )
        ) {

        private val photoImageView = itemView.findViewById<ImageView>(R.id.sns_stream_history_photo)
        private val positionLabelImageView = itemView.findViewById<ImageView>(R.id.sns_stream_history_position_label)
        private val positionLabelTextView = itemView.findViewById<TextView>(R.id.sns_stream_history_position_label_text)

        init {
            itemView.setOnClickListener {
                // Drops clicks while the holder has no adapter position, such as during removal;
                // the handler also returns early when no item is bound.
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.let { listener ->
                        listener.invoke(item as SnsHistoryTopGifter? ?: return@setOnClickListener)
                    }
                }

            }
        }

        override fun bind(item: SnsHistoryTopGifter, position: Int) {
            super.bind(item, position)
            bindPhoto(item)
            bindPositionLabel(position)
        }

        private fun bindPhoto(gifter: SnsHistoryTopGifter) {
            val imageUrl = gifter.photo.square
            if (imageUrl.isNullOrEmpty()) {
                photoImageView.setImageResource(sns.common.ui.R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadImage(
                    imageUrl,
                    photoImageView,
                    LiveToolsTopFansView.OPTIONS
                )
            }
        }

        /**
         * position is zero-based, and both views are set on every bind because holders are
         * recycled. Example: position 0 shows the gold cup, while position 4 hides the cup and
         * shows "5".
         */
        private fun bindPositionLabel(position: Int) {
            if (position in 0..2) {
                positionLabelImageView.setImageResource(
                    when (position) {
                        0 -> R.drawable.sns_ic_top_gold_cup
                        1 -> R.drawable.sns_ic_top_silver_cup
                        else -> R.drawable.sns_ic_top_bronze_cup
                    }
                )
                positionLabelTextView.visibility = View.GONE
                positionLabelImageView.visibility = View.VISIBLE
            } else {
                positionLabelImageView.visibility = View.GONE
                positionLabelTextView.visibility = View.VISIBLE
                positionLabelTextView.text = "${position + 1}"
            }
        }
    }
}
