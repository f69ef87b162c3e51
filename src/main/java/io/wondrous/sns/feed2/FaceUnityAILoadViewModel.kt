package io.wondrous.sns.feed2

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.util.loader.DownloadProgress
import javax.inject.Inject

/**
 * Fetches the FaceUnity AI processors ahead of the screens that use them, so effects are ready
 * when a broadcast starts. [faceUnityLoadResult] follows the face processor's download.
 */
class FaceUnityAILoadViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val faceUnityLoadingUseCase: FaceUnityLoadingUseCase
) : RxViewModel() {

    private val faceLoadResultSubject = BehaviorSubject.create<Result<DownloadProgress>>()

    /**
     * Emits the config's FaceUnity switch, on or off; with it off the load reports complete at once.
     */
    val faceUnityEnabled: Observable<Boolean> = configRepository.faceUnityConfig
        .map { it.enabled }
        .distinctUntilChanged()

    val faceUnityLoadResult: Observable<Result<DownloadProgress>> = faceLoadResultSubject.hide()

    fun prefetchFaceAIProcessors() {
        disposables += faceUnityLoadingUseCase.faceUnityLoadResult()
            .subscribe(faceLoadResultSubject::onNext)
    }

    /**
     * The download is kept by the download manager; nothing here waits for it.
     */
    fun prefetchHumanAIProcessors() {
        disposables += faceUnityLoadingUseCase.humanProcessorLoadResult()
            .subscribe()
    }
}
