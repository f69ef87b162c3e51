/*
 * Report-stream settings where every field has a default, so calling the constructor with no
 * arguments gives a disabled configuration.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason

/**
 * With no arguments, reasonList holds only OTHER and limitations takes the ReportStreamLimitations
 * defaults.
 */
data class ExtendedReportStreamConfig(
    val enabled: Boolean = false,
    val contentPolicyUrl: String? = null,
    val reasonList: List<ReportStreamReason> = listOf(ReportStreamReason.OTHER),
    val reportDetailsPageEnabled: Boolean = false,
    val addTextEnabled: Boolean = false,
    val uploadFileEnabled: Boolean = false,
    val limitations: ReportStreamLimitations = ReportStreamLimitations(),
    val sexualContentReasonNonNudeTextEnabled: Boolean = false
)
