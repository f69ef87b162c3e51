/*
 * Takes the report data out of a (data, flag) pair, discarding the Boolean flag.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

internal object ReportBroadcastDataSelector : (Pair<ReportBroadcastData, Boolean>) -> ReportBroadcastData {
    override fun invoke(pair: Pair<ReportBroadcastData, Boolean>) = pair.first
}
