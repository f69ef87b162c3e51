/*
 * Drives the shoutout composer for one broadcast, tying config, balance, input length and sending
 * together as Rx streams. Text changes feed a length subject that is checked against the
 * configured minimum to enable sending. Clicks feed a message subject that sends through the
 * repository and splits the outcome into sent and error streams. Each successful send is also
 * reported to the broadcast tracker, paired with the current broadcast.
 */
package io.wondrous.sns.chat.shoutouts

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.onErrorComplete
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.chat.ShoutoutBalanceUseCase
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ShoutoutsRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.ShoutoutsConfig
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.tracking.BroadcastTracker
import javax.inject.Inject
import javax.inject.Named
import sns.rxjava.log.logOnNext

class ShoutoutsViewModel @Inject constructor(
        @Named("broadcastId") private val broadcastId: String,
        configRepository: ConfigRepository,
        videoRepository: VideoRepository,
        private val shoutoutsRepository: ShoutoutsRepository,
        private val broadcastTracker: BroadcastTracker,
        shoutoutBalanceUseCase: ShoutoutBalanceUseCase
) : RxViewModel() {

    companion object {
        const val TAG = "ShoutoutsViewModel"
    }

    private var shoutoutSendSelectedSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Replaying the latest config lets late subscribers, such as the send-button check, get it at
     * once, and refCount drops the upstream when no one listens.
     */
    private val shoutoutsConfig: Observable<ShoutoutsConfig> = configRepository.liveConfig
            .map { it.shoutoutsConfig }
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    val shoutoutMaxCharacters: Observable<Int> = shoutoutsConfig.map { it.maxCharacterCount }

    /**
     * The balance is wrapped as a result and shared, so shoutoutsBalance and shoutoutsBalanceError
     * read one request.
     */
    private val shoutoutsBalanceResult: Observable<Result<Long>> = shoutoutBalanceUseCase.getBalance()
            .toResult()
            .replay(1)
            .refCount()

    val shoutoutsBalance: Observable<Long> = shoutoutsBalanceResult
            .success()

    val shoutoutsBalanceError: Observable<Throwable> = shoutoutsBalanceResult
            .error()

    private val editTextChangedSubject: Subject<Int> = PublishSubject.create()

    /**
     * Input lengths that arrive before any config value are dropped by withLatestFrom; e.g. a
     * minimum of 3 and a trimmed length of 2 gives false.
     */
    val sendButtonEnabled: Observable<Boolean> = editTextChangedSubject
            .withLatestFrom(shoutoutsConfig.map { it.minCharacterCount }, BiFunction { inputSize: Int, minCharacterCount: Int ->
                val validMessageLength = inputSize >= minCharacterCount
                validMessageLength
            })
            .distinctUntilChanged()

    /**
     * A new click cancels a send still in flight; share lets the tracking subscription and UI
     * observers use one send per message.
     */
    private val shoutoutSentResult = shoutoutSendSelectedSubject
            .switchMapSingle { message ->
                shoutoutsRepository.sendShoutout(message, broadcastId)
                        .map { message }
                        .toResult()
            }
            .share()

    val shoutoutSent: Observable<String> = shoutoutSentResult
            .success()

    val shoutoutSendError: Observable<Throwable> = shoutoutSentResult
            .error()

    /**
     * A failed broadcast lookup completes silently, so no tracking is emitted for sends.
     */
    private val currentBroadcast: Observable<SnsVideo> = videoRepository.getBroadcast(broadcastId)
            .subscribeOn(Schedulers.io())
            .toObservable()
            .onErrorComplete<SnsVideo>()

    /**
     * Held in disposables so tracking lives as long as the view model.
     */
    init {
        disposables += shoutoutSentResult
                .success()
                .withLatestFrom(currentBroadcast, BiFunction { mess: String, broadcast: SnsVideo ->
                    broadcastTracker.onChatMessageSent(broadcast, mess)
                })
                .logOnNext(TAG) { "Broadcast tracker. Shoutout chat message sent" }
                .subscribe()
    }

    /**
     * Whitespace-only or null input counts as length 0.
     */
    fun afterInputChanged(input: CharSequence?) {
        editTextChangedSubject.onNext(input?.trim()?.length ?: 0)
    }

    fun onSendShoutoutButtonClicked(message: String) {
        shoutoutSendSelectedSubject.onNext(message)
    }
}
