/*
 * Callback handed to each view-all card holder, receiving the category arguments and the tracker.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.feed2.discover.DiscoverCategoryArgs
import io.wondrous.sns.tracker.SnsTracker

interface DiscoverLiveFeedListener {

    fun onViewAllClicked(discoverCategoryArgs: DiscoverCategoryArgs, tracker: SnsTracker)

}
