/*
 * Turns the live config stream and user input into observable state for the subscriptions intro
 * screen. Config flows from liveConfig to subsConfig to config and tosLink. The value stream
 * starts at the config's subscribersDefault and then follows onValueChanged. Each
 * onAcknowledgement call drives a Loading, then Success or Error state that feeds loading and
 * navigateToTools.
 */
package sns.live.subs.intro

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.LiveConfig
import javax.inject.Inject
import sns.live.subs.data.StreamerSubscriptionConfig
import sns.live.subs.data.SubscriptionsRepository
import sns.rxjava.log.logOnEach
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class StreamerSubIntroViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val subscriptionsRepository: SubscriptionsRepository,
) : ViewModel() {

    companion object {
        const val TAG = "sns-subs-intro"
    }

    sealed class AcknowledgementState {
        object Success : AcknowledgementState()
        object Error : AcknowledgementState()
        object Loading : AcknowledgementState()
    }

    data class ToS(val tosUrl: String?, val streamerTosUrl: String?)

    private val valueSubject = BehaviorSubject.create<Float>()
    private val acknowledgement = PublishSubject.create<Unit>()

    /**
     * switchMap drops an unfinished request when a new acknowledgement arrives; replay(1) lets
     * loading and navigateToTools share one request and hands late subscribers the latest state.
     */
    private val acknowledgementState: Observable<AcknowledgementState> =
        acknowledgement
            .switchMap {
                subscriptionsRepository.acknowledgeStreamerEligibility()
                    .andThen(Observable.just<AcknowledgementState>(AcknowledgementState.Success))
                    .onErrorReturn { AcknowledgementState.Error }
                    .startWith(AcknowledgementState.Loading)
            }
            .logOnEach(TAG, "acknowledgement state")
            .replay(1)
            .refCount()

    /**
     * Shared through replay(1) so that subsConfig and tosLink reuse one upstream config
     * subscription.
     */
    private val liveConfig =
        configRepository.liveConfig
            .toResult()
            .success()
            .replay(1)
            .refCount()

    private val subsConfig =
        liveConfig
            .map(LiveConfig::streamerSubscriptionConfig)
            .replay(1)
            .refCount()

    val config =
        subsConfig
            .map(StreamerSubscriptionConfig::calculatorConfig)
            .logOnEach(TAG, "Calc config")
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    /**
     * take(1) emits the default only once, before any user value; distinctUntilChanged then drops
     * repeats, so a default of 10 followed by a user value of 10.0 emits once.
     */
    val value =
        valueSubject.hide()
            .startWith(config.take(1).map { it.subscribersDefault.toFloat() })
            .distinctUntilChanged()
            .logOnEach(TAG, "Subscribers count")

    /**
     * startWith(false) reports not loading before any acknowledgement happens.
     */
    val loading =
        acknowledgementState
            .map { it is AcknowledgementState.Loading }
            .startWith(false)

    /**
     * map {} turns each Success into a plain Unit navigation event.
     */
    val navigateToTools =
        acknowledgementState
            .filter { it is AcknowledgementState.Success }
            .map {}

    /**
     * Emits only after both configs have emitted at least once.
     */
    val tosLink =
        Observable.combineLatest(
            liveConfig,
            subsConfig,
            { live, subs -> ToS(live.termsOfServiceUrl, subs.streamerTosUrl) }
        )

    fun onAcknowledgement() {
        acknowledgement.emit()
    }

    fun onValueChanged(newValue: Float) {
        valueSubject.onNext(newValue)
    }
}
