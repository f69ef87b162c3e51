/*
 * Takes the file out of a file-limitations pair and drops the limitations, reversing the pairing
 * that SelectedMediaWithLimitations builds.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ReportStreamLimitations
import io.wondrous.sns.util.FileData

private object SelectedMediaFile : (Pair<FileData, ReportStreamLimitations>) -> FileData {

    override fun invoke(selectedMediaLimitationsPair: Pair<FileData, ReportStreamLimitations>): FileData =
        selectedMediaLimitationsPair.first

}
