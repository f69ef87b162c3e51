/*
 * Returns the pair's Boolean flag as is, without negating it, and ignores the report data.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

internal object ReportReasonsFlagSelector : (Pair<ReportBroadcastData, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<ReportBroadcastData, Boolean>) = pair.second
}
