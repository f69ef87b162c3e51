/*
 * Pairs report broadcast data with the extended report stream switch from live config, keeping the
 * data unchanged and putting the flag second.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import kotlin.Pair

internal object IsExtendedReportEnabledFunction :
    Function2<ReportBroadcastData, LiveConfig, Pair<ReportBroadcastData, Boolean>> {

    override operator fun invoke(data: ReportBroadcastData, config: LiveConfig): Pair<ReportBroadcastData, Boolean> {
        return data to config.reportStreamConfig.extendedReportStream.enabled
    }
}
