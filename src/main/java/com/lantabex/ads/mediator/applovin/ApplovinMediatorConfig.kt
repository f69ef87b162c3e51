/*
 * Holds AppLovin mediation settings; forRequest returns a copy whose adUnitId is the id for the
 * request's ad type.
 */
package com.lantabex.ads.mediator.applovin

import com.lantabex.ads.AdType
import com.lantabex.ads.mediator.TmgAdRequest

internal data class ApplovinMediatorConfig(
  val sdkKey: String,
  val adUnitId: String = "",
  val adUnitId_banner: String = adUnitId,
  val adUnitId_mrec: String = adUnitId,
  val adUnitId_reward: String? = null
) {
  internal fun forRequest(request: TmgAdRequest): ApplovinMediatorConfig {
    return when (request.adType) {
      AdType.Banner -> copy(adUnitId = adUnitId_banner)
      AdType.Mrec -> copy(adUnitId = adUnitId_mrec)
      // Rewarded video has no fallback to adUnitId, so a null id throws IllegalStateException;
      // unlisted ad types also throw.
      AdType.RewardedVideo -> copy(adUnitId = checkNotNull(adUnitId_reward, { "adUnitId_reward must be set for RewardedVideo." }))
      else -> error("Unexpected ad type ${request.adType}")
    }
  }
}
