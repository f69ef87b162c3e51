package io.wondrous.sns.feed2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.feed2.discover.DiscoverCategoryArgs
import io.wondrous.sns.tracker.SnsTracker

/**
 * The trailing "view all" card of a discover row: tapping it opens the row's whole category.
 */
internal class DiscoverViewAllViewHolder(
    view: View,
    private val listener: DiscoverLiveFeedListener,
    private var discoverCategoryArgs: DiscoverCategoryArgs,
    private val tracker: SnsTracker
) : RecyclerView.ViewHolder(view) {

    init {
        view.setOnClickListener { listener.onViewAllClicked(discoverCategoryArgs, tracker) }
    }

    /**
     * Rebinding to another row's category makes the card open that one.
     */
    fun bind(discoverCategoryArgs: DiscoverCategoryArgs) {
        this.discoverCategoryArgs = discoverCategoryArgs
    }
}
