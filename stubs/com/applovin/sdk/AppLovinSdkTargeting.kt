// Stand-in for AppLovinSdk.getTargetingData() of the AppLovin SDK 12.x, removed in the served 13.1.0:
// one AppLovinTargetingData per SDK instance, kept while the instance lives.
@file:JvmName("AppLovinSdkTargeting")

package com.applovin.sdk

import java.util.WeakHashMap

private val targetingDataBySdk = WeakHashMap<AppLovinSdk, AppLovinTargetingData>()

val AppLovinSdk.targetingData: AppLovinTargetingData
    get() = synchronized(targetingDataBySdk) { targetingDataBySdk.getOrPut(this) { AppLovinTargetingData() } }
