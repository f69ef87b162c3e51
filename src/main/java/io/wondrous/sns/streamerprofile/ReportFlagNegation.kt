/*
 * Returns the negation of the pair's Boolean flag, so a pair holding true yields false.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

internal object ReportFlagNegation : (Pair<ReportBroadcastData, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<ReportBroadcastData, Boolean>) = pair.second.not()
}
