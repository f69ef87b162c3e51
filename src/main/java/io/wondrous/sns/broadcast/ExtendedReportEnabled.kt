/*
 * Pairs report data, kept first, with the live config's extended-report-stream enabled flag.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

internal object ExtendedReportEnabled : (
    ReportBroadcastData,
    LiveConfig
) -> Pair<ReportBroadcastData, Boolean> {
    override fun invoke(
        data: ReportBroadcastData,
        config: LiveConfig
    ) = data to config.reportStreamConfig.extendedReportStream.enabled
}
