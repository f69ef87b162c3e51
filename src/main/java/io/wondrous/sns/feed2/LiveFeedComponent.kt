/*
 * Declares the member-injection entry points for the live feed screens, one overload per fragment
 * type. The overload is chosen by the argument's static type, so each fragment gets its own fields
 * filled.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.livepreview.foryou.ForYouPreviewFragment

import sns.live.LiveNavigationFragment

/**
 * A new fragment that needs injection must get its own `inject` overload here.
 */
interface LiveFeedComponent {
    fun inject(fragment: FavoriteMarqueeMoreFragment)
    fun inject(fragment: LiveFeedBattlesFragment)
    fun inject(fragment: LiveFeedDiscoverFragment)
    fun inject(fragment: LiveFeedFavoriteFragment)
    fun inject(fragment: LiveFeedForYouFragment)
    fun inject(fragment: LiveFeedNavigationFragment)
    fun inject(fragment: LiveFeedNearbyFragment)
    fun inject(fragment: LiveFeedNewFragment)
    fun inject(fragment: LiveFeedNextDateFragment)
    fun inject(fragment: LiveFeedSpotlightFragment)
    fun inject(fragment: LiveFeedTabsFragment)
    fun inject(fragment: LiveFeedTrendingFragment)
    fun inject(fragment: StreamerSearchFragment)
    fun inject(fragment: LiveNavigationFragment)
    fun inject(fragment: ForYouPreviewFragment)
}
