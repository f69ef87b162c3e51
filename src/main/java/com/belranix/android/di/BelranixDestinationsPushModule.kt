package com.belranix.android.di

import com.belranix.android.push.destinations.BelranixBrowseDestinationAdapter
import com.belranix.android.push.destinations.BelranixChatDestinationAdapter
import com.belranix.android.push.destinations.BelranixLandingPageDestinationAdapter
import com.belranix.android.push.destinations.BelranixUserProfileDestinationAdapter

import dagger.Module

import io.wondrous.sns.push.router.SnsPushDestinationAdapter

/**
 * The app's own push destinations for the push router.
 */
@Module
object BelranixDestinationsPushModule {
    @JvmStatic
    fun chatDestinationAdapter(adapter: BelranixChatDestinationAdapter): SnsPushDestinationAdapter = adapter

    @JvmStatic
    fun browseDestinationAdapter(adapter: BelranixBrowseDestinationAdapter): SnsPushDestinationAdapter = adapter

    @JvmStatic
    fun landingPageDestinationAdapter(adapter: BelranixLandingPageDestinationAdapter): SnsPushDestinationAdapter = adapter

    @JvmStatic
    fun userProfileDestinationAdapter(adapter: BelranixUserProfileDestinationAdapter): SnsPushDestinationAdapter = adapter
}
