/*
 * Combines the current selection with the config's limitations into one pair, keeping the Option
 * as is, so an empty selection still yields a pair.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.config.ReportStreamLimitations
import io.wondrous.sns.util.FileData
import sns.option.Option

private object FileSizeLimitationsPairing
    : (Option<FileData>, ExtendedReportStreamConfig) -> Pair<Option<FileData>, ReportStreamLimitations> {

    override fun invoke(
        selectedMedia: Option<FileData>,
        extendedReportStreamConfig: ExtendedReportStreamConfig
    ): Pair<Option<FileData>, ReportStreamLimitations>
            = selectedMedia to extendedReportStreamConfig.limitations

}
