/*
 * Shows a paged list of battles. Each row inflates sns_battles_feed_item, and binding hands the
 * loaded SnsBattle and the shared image loader to the holder. Diffing uses the package-level
 * COMPARATOR.
 */
package io.wondrous.sns.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.battles.SnsBattle
import sns.core.R
import unnamed.StringSanitizer
import androidx.paging.PagedListAdapter

internal class LiveFeedBattlesAdapter(
    private val layoutInflater: LayoutInflater,
    private val imageLoader: SnsImageLoader,
) :
    PagedListAdapter<SnsBattle, LiveFeedBattlesViewHolder>(COMPARATOR) {

    override fun onBindViewHolder(holder: LiveFeedBattlesViewHolder, position: Int) {
        // requireNotNull throws IllegalArgumentException if the position is an unloaded
        // placeholder.
        holder.bind(requireNotNull(getItem(position)), imageLoader)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveFeedBattlesViewHolder {
        return LiveFeedBattlesViewHolder(
            layoutInflater.inflate(
                R.layout.sns_battles_feed_item,
                parent,
                false)
        )
    }


}

/**
 * A top-level internal value, so any code in the module can reach it by this name.
 */
internal val COMPARATOR: DiffUtil.ItemCallback<SnsBattle> =
    object : DiffUtil.ItemCallback<SnsBattle>() {
        override fun areItemsTheSame(
            oldItem: SnsBattle,
            newItem: SnsBattle,
        ): Boolean {
            // Value comparison: two battles match when their battleId
            // text is equal.
            return oldItem.battleId == newItem.battleId
        }

        // Relies on SnsBattle's own equals, so what counts as changed content depends on how that
        // type defines equality.
        override fun areContentsTheSame(
            oldItem: SnsBattle,
            newItem: SnsBattle,
        ): Boolean =
            oldItem == newItem
    }
