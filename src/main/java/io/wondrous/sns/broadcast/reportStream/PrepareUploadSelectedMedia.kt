/*
 * Takes the report details and the current selection but returns only the selection, unchanged;
 * reportDetails is never read.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.broadcast.report.ReportDetails
import io.wondrous.sns.util.FileData
import sns.option.Option

private object PrepareUploadSelectedMedia
    : (ReportDetails, Option<FileData>) -> Option<FileData> {

    override fun invoke(
        reportDetails: ReportDetails,
        selectedMedia: Option<FileData>
    ): Option<FileData> = selectedMedia

}
