package io.wondrous.sns.feed2;

import io.wondrous.sns.data.model.feed.LiveFeedTab;

/**
 * Told by LiveFeedTabsFragment each time the user selects a live feed tab.
 */
public interface LiveFeedTabsSelectedListener {

    void onLiveFeedTabChanged(LiveFeedTab tab);
}
