/*
 * Keeps the reason from a reason-config pair and replaces the config with its
 * sexualContentReasonNonNudeTextEnabled flag.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason

private object ReasonWithSexualContentTextEnabled
    : (Pair<ReportStreamReason, ExtendedReportStreamConfig>) -> Pair<ReportStreamReason, Boolean> {

    override fun invoke(
        reasonWithConfig: Pair<ReportStreamReason, ExtendedReportStreamConfig>
    ): Pair<ReportStreamReason, Boolean> {
        // Destructuring takes first as the reason and second as the config; the config is not
        // passed on.
        val (reason, config) = reasonWithConfig

        return reason to config.sexualContentReasonNonNudeTextEnabled
    }
}
