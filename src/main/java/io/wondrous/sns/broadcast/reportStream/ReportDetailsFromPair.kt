/*
 * Pulls the report details out of a details-and-media pair and discards the media option, whether
 * or not it holds a file.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.broadcast.report.ReportDetails
import io.wondrous.sns.util.FileData
import kotlin.Pair
import sns.option.Option

internal object ReportDetailsFromPair : (Pair<ReportDetails, Option<FileData>>) -> ReportDetails {
    override fun invoke(pair: Pair<ReportDetails, Option<FileData>>): ReportDetails {
        return pair.first
    }
}
