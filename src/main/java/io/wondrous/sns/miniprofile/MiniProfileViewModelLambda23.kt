/*
 * Extracts the report data from a pair of report data and Boolean, discarding the Boolean part.
 */
package io.wondrous.sns.miniprofile

import android.util.Pair
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

internal object MiniProfileViewModelLambda23 : Function1<Pair<ReportBroadcastData, Boolean>, ReportBroadcastData> {
    override fun invoke(pair: Pair<ReportBroadcastData, Boolean>): ReportBroadcastData =  pair.first

}
