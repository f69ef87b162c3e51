/*
 * Adds each of the app's four push destination adapters to the graph's set of
 * SnsPushDestinationAdapter. Each function returns its argument unchanged and only widens its
 * type. The notification component receives that set, with the match and live destinations added
 * after these four.
 */
package com.belranix.android.di

import com.belranix.android.push.destinations.BelranixBrowseDestinationAdapter
import com.belranix.android.push.destinations.BelranixChatDestinationAdapter
import com.belranix.android.push.destinations.BelranixLandingPageDestinationAdapter
import com.belranix.android.push.destinations.BelranixUserProfileDestinationAdapter

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import io.wondrous.sns.push.router.SnsPushDestinationAdapter

/**
 * The app's own push destinations for the push router.
 */
@Module
object BelranixDestinationsPushModule {
    /**
     * The chat and user profile adapters are built with a UserIdResolver; the browse and landing
     * page adapters take no arguments.
     */
    @Provides
    @IntoSet
    @JvmStatic
    fun chatDestinationAdapter(adapter: BelranixChatDestinationAdapter): SnsPushDestinationAdapter = adapter

    @Provides
    @IntoSet
    @JvmStatic
    fun browseDestinationAdapter(adapter: BelranixBrowseDestinationAdapter): SnsPushDestinationAdapter = adapter

    @Provides
    @IntoSet
    @JvmStatic
    fun landingPageDestinationAdapter(adapter: BelranixLandingPageDestinationAdapter): SnsPushDestinationAdapter = adapter

    @Provides
    @IntoSet
    @JvmStatic
    fun userProfileDestinationAdapter(adapter: BelranixUserProfileDestinationAdapter): SnsPushDestinationAdapter = adapter
}
