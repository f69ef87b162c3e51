/*
 * Unwraps the selected file and pairs it with the config's limitations.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.config.ReportStreamLimitations
import io.wondrous.sns.util.FileData
import sns.option.Option

private object SelectedMediaWithLimitations
    : (Option<FileData>, ExtendedReportStreamConfig) -> Pair<FileData, ReportStreamLimitations> {

    // selectedMedia.get() needs a defined Option, so call this only after a check such as
    // MediaItemDefinedCheck returns true.
    override fun invoke(
        selectedMedia: Option<FileData>,
        extendedReportStreamConfig: ExtendedReportStreamConfig
    ): Pair<FileData, ReportStreamLimitations> = selectedMedia.get() to extendedReportStreamConfig.limitations

}
