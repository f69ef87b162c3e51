/*
 * Pairs report broadcast data with the live config flag for the extended report stream, so a
 * consumer gets both in one value.
 */
package io.wondrous.sns.miniprofile

import android.util.Pair
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

internal object ExtendedReportPair : (ReportBroadcastData, LiveConfig) -> Pair<ReportBroadcastData, Boolean> {

    override operator fun invoke(data: ReportBroadcastData, config: LiveConfig): Pair<ReportBroadcastData, Boolean> {
        return Pair(data, config.reportStreamConfig.extendedReportStream.enabled)
    }
}
