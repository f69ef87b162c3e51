/*
 * Reports a broadcaster through the video repository and passes along whether the live config
 * enables blocking. Each config emission starts one report. That report emits the block flag on
 * success, or false if it fails.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ReportBroadcasterUseCase @Inject constructor(
    configRepository: ConfigRepository,
    private val videoRepository: VideoRepository
) {
    private val isBlockEnabled: Observable<Boolean> = configRepository.liveConfig
        .map { it.reportStreamConfig.blockEnabled }
        .subscribeOn(Schedulers.io())

    /**
     * Emits one value per config emission. For example, blockEnabled true with a successful report
     * yields true. False can mean either that blocking is disabled or that the report failed.
     */
    fun report(reportData: ReportBroadcastData): Observable<Boolean> {
        return isBlockEnabled
            .flatMapSingle { shouldBlock ->
                videoRepository.reportBroadcaster(reportData, shouldBlock)
                    .map { shouldBlock }
                    // A failed report emits false instead of an error
                    .onErrorReturnItem(false)
                    .subscribeOn(Schedulers.io())
            }
    }
}
