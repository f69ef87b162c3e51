/*
 * Combines a chosen report reason with the extended report-stream config into one pair, the type
 * that the page-disabled filter in this package reads.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason
import kotlin.Pair

internal object ReasonWithConfigPair :
    (ReportStreamReason, ExtendedReportStreamConfig) -> Pair<ReportStreamReason, ExtendedReportStreamConfig> {

    override fun invoke(reason: ReportStreamReason, extendedReportConfig: ExtendedReportStreamConfig) =
        reason to extendedReportConfig
}
