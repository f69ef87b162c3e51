/*
 * Tests a pair of report data and flag, returning true only when the pair's Boolean part is false.
 */
package io.wondrous.sns.miniprofile

import android.util.Pair
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

internal object MiniProfileViewModelLambda22 : Function1<Pair<ReportBroadcastData, Boolean>, Boolean> {

    override fun invoke(pair: Pair<ReportBroadcastData, Boolean>): Boolean = !pair.second

}
