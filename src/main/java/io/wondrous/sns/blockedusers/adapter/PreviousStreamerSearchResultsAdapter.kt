/*
 * Lists streamer search results, with each row showing the avatar, the name and an age, gender and
 * location line. The inner holder draws each row, reads the adapter's current render config at
 * bind time and passes a tapped row's user to the click listener. setRenderConfig redraws every
 * row when the config changes.
 */
package io.wondrous.sns.blockedusers.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import unnamed.SimpleListAdapter

internal class PreviousStreamerSearchResultsAdapter(
    private val imageLoader: SnsImageLoader,
    renderConfig: UserRenderConfig,
    private val clickListener: (SnsUserDetails) -> Unit
) : SimpleListAdapter<SnsUserDetails, PreviousStreamerSearchResultsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    /**
     * This is a mutable copy of the constructor value, and rows read it each time they bind.
     */
    private var renderConfig = renderConfig

    /**
     * An equal config is ignored. A different one rebinds every row so that the details line
     * follows the new flags.
     */
    fun setRenderConfig(config: UserRenderConfig) {
        if (renderConfig != config) {
            renderConfig = config
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.sns_previous_streamer_search_result_item, false)) {
        private val streamerPhoto: ImageView = itemView.findViewById(R.id.sns_previous_streamer_search_photo)
        private val streamerName: TextView = itemView.findViewById(R.id.sns_previous_streamer_search_name)
        private val streamerDetails: TextView = itemView.findViewById(R.id.sns_previous_streamer_search_details)

        init {
            itemView.setOnClickListener {
                // Taps made during a removal or a data change report NO_POSITION and are ignored.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                clickListener(getItem(absoluteAdapterPosition))
            }
        }

        fun bind(searchResult: SnsUserDetails) {
            imageLoader.loadVideoProfileAvatar(searchResult.profilePicSquare, streamerPhoto, SnsImageLoader.Options.ROUNDED)
            streamerName.text = searchResult.fullName
            // The four config flags are passed straight to Users.formatAgeGenderLocation, which
            // builds the details text for this user.
            streamerDetails.text = Users.formatAgeGenderLocation(
                itemView.context,
                searchResult,
                renderConfig.showGender,
                renderConfig.showLocation,
                renderConfig.showAge,
                renderConfig.hideIfNotEnoughData
            )
        }
    }
}
