/*
 * Declares one inject overload for each of fifteen fragment types across the live feed, search and
 * preview screens, so a single component can serve them all. Java picks the overload from the
 * argument's static type at compile time, not from its runtime class. A fragment passed through a
 * supertype reference therefore goes to the supertype's overload, or fails to compile if no listed
 * type matches.
 */
package io.wondrous.sns.feed2.di;

import io.wondrous.sns.feed2.FavoriteMarqueeMoreFragment;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment;
import io.wondrous.sns.feed2.LiveFeedDiscoverFragment;
import io.wondrous.sns.feed2.LiveFeedFavoriteFragment;
import io.wondrous.sns.feed2.LiveFeedForYouFragment;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment;
import io.wondrous.sns.feed2.LiveFeedNewFragment;
import io.wondrous.sns.feed2.LiveFeedNextDateFragment;
import io.wondrous.sns.feed2.LiveFeedSpotlightFragment;
import io.wondrous.sns.feed2.LiveFeedTabsFragment;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.feed2.StreamerSearchFragment;
import io.wondrous.sns.livepreview.foryou.ForYouPreviewFragment;

import sns.live.LiveNavigationFragment;

public interface LiveFeedComponent {

    /**
     * To support a new fragment, add an overload here whose parameter is that fragment's exact
     * type.
     */
    void inject(LiveFeedBattlesFragment target);

    void inject(LiveFeedForYouFragment target);

    void inject(LiveFeedNavigationFragment target);

    void inject(LiveFeedFavoriteFragment target);

    void inject(LiveFeedTrendingFragment target);

    void inject(LiveFeedNextDateFragment target);

    void inject(LiveFeedSpotlightFragment target);

    void inject(LiveFeedTabsFragment target);

    void inject(LiveFeedDiscoverFragment target);

    void inject(LiveFeedNearbyFragment target);

    void inject(LiveFeedNewFragment target);

    void inject(FavoriteMarqueeMoreFragment target);

    void inject(StreamerSearchFragment target);

    /**
     * This type comes from the sns.live package rather than feed2, and it still needs its own
     * overload to be accepted.
     */
    void inject(LiveNavigationFragment target);
    void inject(ForYouPreviewFragment target);
}
