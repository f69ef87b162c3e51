/*
 * Hands out single repositories taken from the live SnsDataComponent. Each method calls the
 * matching accessor on the component it is given and builds nothing itself, so a repository is
 * whatever that component returns.
 */
package com.belranix.android.di

import dagger.Module

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.di.SnsDataComponent

/**
 * Repositories of the live data component that the app's graph binds directly.
 */
@Module
object SnsDataBindModule {
    /**
     * Like the five methods after it, this takes no part in building the component; it only reads
     * one repository off it.
     */
    @JvmStatic
    fun providesVideoCallRepository(snsDataComponent: SnsDataComponent): VideoCallRepository = snsDataComponent.videoCall()

    @JvmStatic
    fun providesConfigRepository(snsDataComponent: SnsDataComponent): ConfigRepository = snsDataComponent.config()

    @JvmStatic
    fun providesGiftsRepository(snsDataComponent: SnsDataComponent): GiftsRepository = snsDataComponent.gifts()

    @JvmStatic
    fun providesProfileRepository(snsDataComponent: SnsDataComponent): SnsProfileRepository = snsDataComponent.profile()

    @JvmStatic
    fun providesRewardRepository(snsDataComponent: SnsDataComponent): RewardRepository = snsDataComponent.rewards()

    @JvmStatic
    fun providesInventoryRepository(snsDataComponent: SnsDataComponent): InventoryRepository = snsDataComponent.inventory()
}
