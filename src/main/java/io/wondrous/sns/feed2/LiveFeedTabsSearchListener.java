package io.wondrous.sns.feed2;

/**
 * Told by LiveFeedTabsFragment when the streamer search opens or closes.
 */
public interface LiveFeedTabsSearchListener {

    void onSearchVisibilityToggled(boolean visible);
}
