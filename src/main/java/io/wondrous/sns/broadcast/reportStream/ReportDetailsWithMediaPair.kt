/*
 * Pairs report details with the optional selected media file as one value, the pair type that the
 * empty-media filter and details extractor here consume.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.broadcast.report.ReportDetails
import io.wondrous.sns.util.FileData
import kotlin.Pair
import sns.option.Option

internal object ReportDetailsWithMediaPair : (ReportDetails, Option<FileData>) -> Pair<ReportDetails, Option<FileData>> {
    override fun invoke(
        reportDetails: ReportDetails,
        selectedMedia: Option<FileData>
    ): Pair<ReportDetails, Option<FileData>> {
        return reportDetails to selectedMedia
    }
}
