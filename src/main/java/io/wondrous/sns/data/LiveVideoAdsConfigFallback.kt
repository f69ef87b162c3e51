/*
 * Turns any Throwable into a new TmgLiveVideoAdsConfig built with no arguments; the error is not
 * read.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.LiveVideoAdsConfig
import io.wondrous.sns.data.config.internal.TmgLiveVideoAdsConfig

internal object LiveVideoAdsConfigFallback : (Throwable) -> LiveVideoAdsConfig {
    override fun invoke(error: Throwable) = TmgLiveVideoAdsConfig()
}
