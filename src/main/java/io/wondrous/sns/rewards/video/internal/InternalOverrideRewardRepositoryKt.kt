@file:JvmName("InternalOverrideRewardRepositoryKt")

package io.wondrous.sns.rewards.video.internal

import androidx.annotation.RestrictTo

import io.wondrous.sns.data.RewardRepository

/**
 * Wraps this repository so that the ad unit of [forProviderName] is replaced with [adUnitOverride].
 */
@RestrictTo(RestrictTo.Scope.TESTS)
fun RewardRepository.overrideAdUnit(forProviderName: String, adUnitOverride: String): RewardRepository =
    InternalOverrideRewardRepository(this, adUnitOverride, forProviderName)
