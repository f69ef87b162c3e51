/*
 * Shows video items as tiles in a RecyclerView, drawing them from a private copy of the list.
 * `setItems` and `updateItems` replace that list and redraw every tile. Each tile reads the
 * adapter's current size, age, distance and limit settings at bind time, so settings changed by
 * `updateItems` reach all tiles on that redraw. A bind either loads the streamer's square profile
 * picture through the image loader or shows a fixed blind date drawable. Recycling a tile cancels
 * its pending load, so a reused tile never gets a late picture.
 */
package io.wondrous.sns.marquee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.Locales

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.VideoItem

import kotlin.math.max
import kotlin.math.roundToInt

import sns.core.R

import unnamed.dpToPx

/**
 * The tiles of the nearby broadcasts marquee: the streamer's picture (hidden behind a blind date
 * game where blind date is on), age and distance where enabled. A tap on a tile goes to
 * [onItemClicked]. Distances over [maxDistanceKm] are not shown.
 */
class NearbyMarqueeAdapter(
    private val imageLoader: SnsImageLoader,
    private var maxDistanceKm: Int,
    private var size: Int,
    hideVideoRequested: Boolean,
    private var isPrivateRoomEnabled: Boolean,
    private val isBlindDateEnabled: Boolean,
    private var isStreamerAgeEnabled: Boolean,
    private var isDistanceDisplayEnabled: Boolean,
    useTinyVideo: Boolean,
    private val onItemClicked: (VideoItem) -> Unit
) : RecyclerView.Adapter<NearbyMarqueeAdapter.TileHolder>() {

    /**
     * Replaced as a whole by setItems; positions index straight into it.
     */
    private var items: List<VideoItem> = emptyList()

    /**
     * Gives null rather than throwing for a position outside the list, such as a stale position
     * after setItems shrank it.
     */
    fun getItem(position: Int): VideoItem? = items.getOrNull(position)

    fun setItems(items: List<VideoItem>) {
        // toList makes a new list, so later changes to the caller's list cannot change what
        // getItemCount reports after the notify below.
        this.items = items.toList()
        // A full refresh with no diff: every visible tile is bound again.
        notifyDataSetChanged()
    }

    /** New items and display settings; every tile is drawn again. */
    fun updateItems(
        items: List<VideoItem>,
        maxDistanceKm: Int,
        size: Int,
        isPrivateRoomEnabled: Boolean,
        isStreamerAgeEnabled: Boolean,
        isDistanceDisplayEnabled: Boolean
    ) {
        // The settings are written before setItems so that the rebind it triggers already sees the
        // new values.
        this.maxDistanceKm = maxDistanceKm
        this.size = size
        this.isPrivateRoomEnabled = isPrivateRoomEnabled
        this.isStreamerAgeEnabled = isStreamerAgeEnabled
        this.isDistanceDisplayEnabled = isDistanceDisplayEnabled
        setItems(items)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout id doubles as the one view type, so onCreateViewHolder can inflate it directly.
     */
    override fun getItemViewType(position: Int): Int = R.layout.sns_nearby_marquee_tile

    /**
     * viewType is the layout resource id returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder =
        TileHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onViewRecycled(holder: TileHolder) {
        // Stops a load still in flight for this tile, so it cannot land on the item bound into the
        // tile next.
        imageLoader.cancel(holder.image)
    }

    inner class TileHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Public so that the adapter's onViewRecycled can cancel loads into it.
         */
        val image: ImageView = view.findViewById(R.id.sns_marquee_tile_image)
        private val age: TextView = view.findViewById(R.id.sns_marquee_tile_age)
        private val distance: TextView = view.findViewById(R.id.sns_marquee_tile_distance)

        fun bind(item: VideoItem) {
            // A zero or negative size keeps the layout's own dimensions.
            if (size > 0) {
                // Converts dp to pixels, for width and height alike, so tiles are square; for
                // example, size 80 on a density of 2 gives 160 by 160 px.
                val sizePx = itemView.context.dpToPx(size).toInt()
                itemView.layoutParams = itemView.layoutParams.apply {
                    width = sizePx
                    height = sizePx
                }
            }
            val details = item.video.userDetails
            // Blind date mode needs both the adapter flag and the item's own metadata flag.
            val isBlindDate = isBlindDateEnabled && item.metadata.isBlindDateModeActivated
            if (isBlindDate || details == null) {
                // Cancelling first keeps a load started by an earlier bind of this tile from
                // replacing the drawable; missing user details also get the drawable.
                imageLoader.cancel(image)
                image.setImageResource(R.drawable.sns_ic_blind_date_tile)
            } else {
                imageLoader.loadImage(details.profilePicSquare, image, SnsImageLoader.Options.DEFAULT)
            }

            val streamerAge = details?.age
            // Age is hidden in blind date mode even when enabled and known, so the tile shows no
            // details of the streamer.
            age.visibility = if (isStreamerAgeEnabled && streamerAge != null && !isBlindDate) View.VISIBLE else View.GONE
            // Set even when hidden; a null age clears text left by the item bound before.
            age.text = streamerAge?.toString()

            val distanceInKm = item.metadata.distanceInKm
            // Shown only above zero and up to the limit inclusive; with a limit of 50, distance 0
            // is hidden, 50 is shown and 50.4 is hidden.
            if (isDistanceDisplayEnabled && distanceInKm > 0 && distanceInKm <= maxDistanceKm) {
                distance.text = if (Locales.prefersDistanceInKm()) {
                    // Rounds to whole kilometres but never below 1; for example, 0.3 km shows as 1
                    // and 2.6 km as 3.
                    itemView.context.getString(sns.common.ui.R.string.sns_distance_km, max(1, distanceInKm.roundToInt()))
                } else {
                    // Converts to miles through Locales.getMiles instead of rounding here.
                    itemView.context.getString(sns.common.ui.R.string.sns_distance_mi, Locales.getMiles(distanceInKm))
                }
                distance.visibility = View.VISIBLE
            } else {
                distance.text = null
                distance.visibility = View.GONE
            }

            // Set again on every bind so that a recycled tile reports the item it now shows.
            itemView.setOnClickListener { onItemClicked(item) }
        }
    }
}
