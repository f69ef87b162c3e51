/*
 * Passes a reason-and-config pair only when the config turns off the report details page; the
 * reason itself is never inspected.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason
import kotlin.Pair

internal object ReportPageDisabledFilter :
    (Pair<ReportStreamReason, ExtendedReportStreamConfig>) -> Boolean {

    override fun invoke(pair: Pair<ReportStreamReason, ExtendedReportStreamConfig>): Boolean =
        !pair.second.reportDetailsPageEnabled
}
