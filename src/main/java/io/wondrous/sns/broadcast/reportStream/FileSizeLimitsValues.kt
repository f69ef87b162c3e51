/*
 * Drops the selection from the pair and returns the photo and video byte limits, in that order.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ReportStreamLimitations
import io.wondrous.sns.util.FileData
import sns.option.Option

/**
 * For limitations with photo 5000000 and video 50000000, the result is (5000000, 50000000); the
 * Option is never read.
 */
private object FileSizeLimitsValues : (Pair<Option<FileData>, ReportStreamLimitations>) -> Pair<Long, Long> {

    override fun invoke(selectedMediaLimitationsPair: Pair<Option<FileData>, ReportStreamLimitations>): Pair<Long, Long>
        = selectedMediaLimitationsPair.second.let { limitations ->
            limitations.photoMaxFileSizeInBytes to limitations.videoMaxFileSizeInBytes
        }

}
