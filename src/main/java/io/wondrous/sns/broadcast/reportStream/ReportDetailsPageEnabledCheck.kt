/*
 * Answers from a reason-config pair whether the report details page is enabled, reading only the
 * config's reportDetailsPageEnabled; the reason is ignored.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason

private object ReportDetailsPageEnabledCheck
    : (Pair<ReportStreamReason, ExtendedReportStreamConfig>) -> Boolean {

    override fun invoke(
        reasonWithConfig: Pair<ReportStreamReason, ExtendedReportStreamConfig>
    ): Boolean = reasonWithConfig.second.reportDetailsPageEnabled

}
