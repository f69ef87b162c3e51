/*
 * Drops every tracked event and writes only exceptions to ads debug logging, tagged with TAG.
 */
package com.lantabex.ads.config.api

import android.os.Bundle
import com.lantabex.ads.AdsLogging
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLogger

internal class TmgAdsLogger : SnsLogger {
    override fun track(snsLoggedEvent: SnsLoggedEvent) = Unit

    override fun track(snsLoggedEvent: SnsLoggedEvent, bundle: Bundle) = Unit

    override fun trackException(throwable: Throwable) {
        AdsLogging.logd("trackException: $throwable", TAG)
    }
}
