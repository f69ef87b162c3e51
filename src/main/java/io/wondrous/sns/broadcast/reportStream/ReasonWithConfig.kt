/*
 * Packs a report reason and the extended config into a pair, reason first, which is the shape
 * ReasonWithSexualContentTextEnabled and ReportDetailsPageEnabledCheck take.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason

private object ReasonWithConfig
    : (ReportStreamReason, ExtendedReportStreamConfig) -> Pair<ReportStreamReason, ExtendedReportStreamConfig> {

    override fun invoke(
        reason: ReportStreamReason,
        extendedReportConfig: ExtendedReportStreamConfig
    ): Pair<ReportStreamReason, ExtendedReportStreamConfig> = reason to extendedReportConfig

}
