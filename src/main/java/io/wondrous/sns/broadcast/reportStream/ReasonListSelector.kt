/*
 * Extracts the list of report reasons held by the extended report-stream config, with no filtering
 * applied here.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason

internal object ReasonListSelector : (ExtendedReportStreamConfig) -> List<ReportStreamReason> {
    override fun invoke(config: ExtendedReportStreamConfig): List<ReportStreamReason> {
        return config.reasonList
    }
}
