/*
 * Returns the report data from a (data, flag) pair and ignores the Boolean flag.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

internal object ReportReasonsDataSelector : (Pair<ReportBroadcastData, Boolean>) -> ReportBroadcastData {

    override fun invoke(pair: Pair<ReportBroadcastData, Boolean>) = pair.first
}
