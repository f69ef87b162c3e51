/*
 * Forwards each report data value to the captured use case's report call and returns that call's
 * result typed as Any.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.broadcast.ReportBroadcasterUseCase
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

internal class ReportBroadcastMapper(private val reportBroadcasterUseCase: ReportBroadcasterUseCase) : (ReportBroadcastData) -> Any {
    override fun invoke(it: ReportBroadcastData) = reportBroadcasterUseCase.report(it)
}
