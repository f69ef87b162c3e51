/*
 * Shows a paged list of past streams as cards and sends taps on parts of a card to two listener
 * interfaces. The paged adapter compares rows by broadcast id and then by equality, so only
 * changed rows are rebound. Each view holder formats the dates, times and counts in bind and hides
 * the description and top-gifter sections, with their dividers, when they have no data. Click
 * handlers are set once when a holder is created. Each click looks up the holder's current
 * position, so a recycled holder reports the item it shows now.
 */
package io.wondrous.sns.streamhistory.history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.viewId
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import androidx.paging.PagedListAdapter

class StreamHistoryAdapter(
    private val topGifterClickListener: OnTopGifterClickListener,
    private val itemsClickListener: OnItemsClickListener
) : PagedListAdapter<SnsStreamHistoryData, StreamHistoryAdapter.StreamHistoryViewHolder>(StreamHistoryDiffItemCallback()) {
    /**
     * Two rows are the same stream when their broadcastId matches; their contents are then
     * compared with equals, so a change in any compared field makes that row rebind.
     */
    private class StreamHistoryDiffItemCallback : DiffUtil.ItemCallback<SnsStreamHistoryData>() {
        override fun areItemsTheSame(oldItem: SnsStreamHistoryData, newItem: SnsStreamHistoryData): Boolean {
            return oldItem.broadcastId == newItem.broadcastId
        }

        override fun areContentsTheSame(oldItem: SnsStreamHistoryData, newItem: SnsStreamHistoryData): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Inner so its click handlers can call the adapter's getItem and reach both listeners; the
     * card layout is inflated without attaching it to the parent, which RecyclerView requires.
     */
    inner class StreamHistoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.sns_stream_history_item, false)) {
        private val startDateTextView: TextView by viewId(R.id.sns_stream_history_start_date)
        private val timePeriodTextView: TextView by viewId(R.id.sns_stream_history_time_period)
        private val diamondsTextView: TextView by viewId(R.id.sns_stream_history_diamonds)
        private val viewersTextView: TextView by viewId(R.id.sns_stream_history_viewers)
        private val newFansTextView: TextView by viewId(R.id.sns_stream_history_new_fans)
        private val descriptionHeader: View by viewId(R.id.sns_stream_history_description_header)
        private val descriptionTextView: TextView by viewId(R.id.sns_stream_history_description)
        private val topGiftersHeader: View by viewId(R.id.sns_stream_history_top_gifters_header)
        private val topGiftersView: TopGiftersView by viewId(R.id.sns_stream_history_top_gifters)
        private val topGiftersDivider: View by viewId(R.id.sns_stream_history_top_gifters_divider)
        private val baseInfoDivider: View by viewId(R.id.sns_stream_history_base_info_divider)
        private val diamondsContainer: View by viewId(R.id.sns_stream_history_diamonds_container)
        private val newFansContainer: View by viewId(R.id.sns_stream_history_new_fans_container)
        private val viewersContainer: View by viewId(R.id.sns_stream_history_viewers_container)

        /**
         * The formatters are built once per holder from the view's context, so dates and times
         * follow the device's locale and 12/24-hour setting.
         */
        private val dateFormatter: java.text.DateFormat =
            android.text.format.DateFormat.getMediumDateFormat(itemView.context)
        private val timeFormatter: java.text.DateFormat =
            android.text.format.DateFormat.getTimeFormat(itemView.context)
        private val numberFormatter: java.text.NumberFormat = java.text.NumberFormat.getNumberInstance()

        init {
            // The first lambda forwards a tapped gifter unchanged, and the second reports the
            // whole stream row for the "more" action.
            topGiftersView.setTopGifterListener(
                { item -> topGifterClickListener.onTopGifterClick(item) },
                {
                    // The position is NO_POSITION while the row is being removed or laid out, and
                    // getItem returns null for a placeholder that is not loaded yet; in both cases
                    // the tap is ignored.
                    absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { getItem(it) }
                        ?.also { item -> topGifterClickListener.onMoreClick(item) }
                }
            )

            // Uses the same position check as the top-gifter "more" action, so a tap on a stale or
            // placeholder row is dropped.
            diamondsContainer.setOnClickListener {
                absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { getItem(it) }
                    ?.also { item -> itemsClickListener.onDiamondsClicked(item) }
            }

            newFansContainer.setOnClickListener {
                absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { getItem(it) }
                    ?.also { item -> itemsClickListener.onNewFansClicked(item) }
            }

            viewersContainer.setOnClickListener {
                absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { getItem(it) }
                    ?.also { item -> itemsClickListener.onViewersClicked(item) }
            }
        }

        private fun bindDescription(item: SnsStreamHistoryData) {
            // The header and the text are shown or hidden together, so a header never appears
            // without its text.
            if (item.description.isNullOrEmpty()) {
                descriptionHeader.visibility = View.GONE
                descriptionTextView.visibility = View.GONE
            } else {
                descriptionHeader.visibility = View.VISIBLE
                descriptionTextView.visibility = View.VISIBLE
                descriptionTextView.text = item.description
            }
        }

        private fun bindTopGifters(item: SnsStreamHistoryData) {
            val topGifters = item.topGifters
            // A null list and an empty list both hide the section, so setTopGifters only ever gets
            // a list with at least one gifter.
            if (topGifters.isNullOrEmpty()) {
                topGiftersHeader.visibility = View.GONE
                topGiftersView.visibility = View.GONE
            } else {
                topGiftersHeader.visibility = View.VISIBLE
                topGiftersView.visibility = View.VISIBLE
                topGiftersView.setTopGifters(topGifters)
            }
        }

        /**
         * Sets the divider visibility before calling the section binders, which both read the same
         * null-or-empty checks. The time period string gets the start and end times as its two
         * arguments.
         */
        fun bind(item: SnsStreamHistoryData) {
            startDateTextView.text = dateFormatter.format(item.startOfStream)
            timePeriodTextView.text = itemView.resources.getString(
                R.string.sns_stream_history_time_period,
                timeFormatter.format(item.startOfStream), timeFormatter.format(item.endOfStream)
            )

            diamondsTextView.text = numberFormatter.format(item.diamondsCount)
            viewersTextView.text = numberFormatter.format(item.viewersCount)
            newFansTextView.text = numberFormatter.format(item.newFansCount)

            // A divider between description and gifters appears only when both exist. For example,
            // a description with no gifters gives topGiftersDivider GONE and baseInfoDivider
            // VISIBLE, and neither section gives both GONE.
            val notDivideDescriptionAndTopGifters = item.description.isNullOrEmpty() || item.topGifters.isNullOrEmpty()
            topGiftersDivider.visibility = if (notDivideDescriptionAndTopGifters) View.GONE else View.VISIBLE
            // The base info divider is shown whenever there is a description or any top gifters below it
            baseInfoDivider.visibility =
                if (item.description.isNullOrEmpty() && item.topGifters.isNullOrEmpty()) View.GONE else View.VISIBLE
            bindDescription(item)
            bindTopGifters(item)
        }
    }

    override fun onBindViewHolder(holder: StreamHistoryViewHolder, position: Int) {
        val item = getItem(position)
        // A null item is a placeholder from the paged list and is not bound.
        if (item != null) holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamHistoryViewHolder {
        return StreamHistoryViewHolder(parent)
    }

    /**
     * Each callback receives the whole stream row whose stat container was tapped.
     */
    interface OnItemsClickListener {
        fun onDiamondsClicked(item: SnsStreamHistoryData)
        fun onNewFansClicked(item: SnsStreamHistoryData)
        fun onViewersClicked(item: SnsStreamHistoryData)
    }

    /**
     * onMoreClick receives the stream row, while onTopGifterClick receives only the single gifter
     * that was tapped.
     */
    interface OnTopGifterClickListener {
        fun onMoreClick(item: SnsStreamHistoryData)
        fun onTopGifterClick(item: SnsHistoryTopGifter)
    }
}
