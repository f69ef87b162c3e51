/*
 * Copies the report details, replacing only the media URL with the given string.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.broadcast.report.ReportDetails

internal object CopyReportDetailsWithUrl : (String, ReportDetails) -> ReportDetails {
    override fun invoke(url: String, reportDetails: ReportDetails) = reportDetails.copy(mediaUrl = url)
}
