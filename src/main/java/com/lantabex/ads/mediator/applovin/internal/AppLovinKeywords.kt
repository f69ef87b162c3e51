/*
 * Copies TMG keyword values into an AppLovin SDK's targeting data: year of birth, gender and an
 * allowed set of key:value keywords.
 */
package com.lantabex.ads.mediator.applovin.internal

import com.applovin.sdk.AppLovinGender
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.targetingData
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.data.TmgAdsKeywordProvider

private val appLovinKeywords = listOf(
  "app_version",
  "bundle",
  "consent_status",
  "first_request",
  "customer_lifetime",
  "test"
)

internal fun AppLovinSdk.addTmgKeywords(
  keywords: Map<String, String>
) {
  val targetingData = this.targetingData
  // Clearing first means a value from an earlier call is dropped when its key is now absent.
  targetingData.clearAll()
  // A non-numeric year throws from toInt, and a zero or negative year is skipped.
  keywords["tmg_ads_year_of_birth"]
    ?.toInt()
    ?.takeIf { it > 0 }
    ?.also { targetingData.setYearOfBirth(it) }

  keywords["tmg_ads_gender"]
    ?.let { TmgAdsKeywordProvider.Gender.valueOf(it) }
    ?.also {
      val gender = when (it) {
        TmgAdsKeywordProvider.Gender.MALE -> AppLovinGender.MALE
        TmgAdsKeywordProvider.Gender.FEMALE -> AppLovinGender.FEMALE
        else -> AppLovinGender.UNKNOWN
      }
      targetingData.setGender(gender)
  }

  // For example, test mapped to 1 becomes "test:1". setKeywords is skipped when nothing matches,
  // but the log still runs.
  val data = keywords
    .filterKeys { it in appLovinKeywords }
    .map { (key, value) -> "$key:$value" }
    .also { if (it.isNotEmpty()) targetingData.setKeywords(it) }
  AdsLogging.logd("Keywords: $data", "TargetingData")
}
