package io.wondrous.sns.feed2

import io.reactivex.Observable
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.util.SnsFaceUnityAIDownloadManager
import io.wondrous.sns.util.loader.DownloadProgress
import java.io.File
import javax.inject.Inject

/**
 * Loads the AI processor bundles the FaceUnity effects run with into the bundles directory the
 * renderer reads. With FaceUnity off nothing is downloaded, and the load counts as complete.
 */
class FaceUnityLoadingUseCase @Inject constructor(
    private val configRepository: ConfigRepository,
    private val downloadManager: SnsFaceUnityAIDownloadManager
) {

    /**
     * The face processor, which every face effect needs.
     */
    fun faceUnityLoadResult(): Observable<Result<DownloadProgress>> = load(FACE_PROCESSOR)

    /**
     * The human (body) processor, which the streamer's body effects need.
     */
    fun humanProcessorLoadResult(): Observable<Result<DownloadProgress>> = load(HUMAN_PROCESSOR)

    private fun load(processorName: String): Observable<Result<DownloadProgress>> =
        configRepository.faceUnityConfig
            .take(1)
            .switchMap { config -> download(config, processorName) }

    private fun download(config: FaceUnityConfig, processorName: String): Observable<Result<DownloadProgress>> =
        if (!config.enabled) {
            val bundlesDir = File(downloadManager.getDownloadBundlesDir(config.bundles))
            Observable.just(Result.success<DownloadProgress>(DownloadProgress.Complete(bundlesDir)))
        } else {
            downloadManager.download(config.bundles, processorName)
                .map { Result.success(it) }
                .onErrorReturn { Result.fail<DownloadProgress>(it) }
                .toObservable()
        }

    private companion object {
        const val FACE_PROCESSOR = "ai_face_processor.bundle"
        const val HUMAN_PROCESSOR = "ai_human_processor.bundle"
    }
}
