/*
 * Reason, optional text and optional media URL of a report, defaulting to OTHER.
 */
package io.wondrous.sns.data.model.broadcast.report

data class ReportDetails(
    val reason: ReportStreamReason = ReportStreamReason.OTHER,
    val reportText: String? = null,
    val mediaUrl: String? = null
)
