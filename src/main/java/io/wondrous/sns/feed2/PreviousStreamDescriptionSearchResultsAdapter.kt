/*
 * Shows a list of previous stream description strings and passes a tapped one to the caller's
 * click listener. ViewHolder is an inner class, so its click handler can read the adapter's
 * current item at the tapped position rather than keeping its own copy of the bound string.
 */
package io.wondrous.sns.feed2

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.util.extensions.inflate

import sns.core.R

import unnamed.SimpleListAdapter

class PreviousStreamDescriptionSearchResultsAdapter(private val clickListener: (description: String) -> Unit) :
    SimpleListAdapter<String, PreviousStreamDescriptionSearchResultsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.sns_previous_stream_description_search_result_item, attachToRoot = false)
    ) {
        private val descriptionView: TextView = itemView.findViewById(R.id.sns_previous_stream_description_search_title)

        init {
            itemView.setOnClickListener {
                // A holder that is being removed or is not yet laid out reports NO_POSITION, so
                // the lookup is skipped instead of being given an invalid index.
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    clickListener.invoke(getItem(absoluteAdapterPosition))
                }
            }
        }

        fun bind(description: String) {
            descriptionView.text = description
        }
    }
}
