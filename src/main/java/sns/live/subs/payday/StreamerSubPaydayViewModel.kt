/*
 * Exposes the payday state for a streamer's subscription screen, gated by the live config's payday
 * flag. When the flag is on, it combines a re-fetchable payday result with the latest subscriber
 * count and emits Loading first, then Hide, Content or Error. onRefreshSelected re-runs the fetch,
 * and setSubscribersCount feeds the count into the same combine.
 */
package sns.live.subs.payday

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import sns.live.subs.data.SubscriptionsRepository
import javax.inject.Inject

class StreamerSubPaydayViewModel @Inject constructor(
    configRepository: ConfigRepository,
    subscriptionsRepository: SubscriptionsRepository,
) : ViewModel() {

    private val refreshSubject = PublishSubject.create<Unit>()

    private val subscribersCountSubject = BehaviorSubject.create<Int>()

    private val paydayEnabled: Observable<Boolean> = configRepository.liveConfig.map {
        it.streamerSubscriptionConfig.paydayEnabled
    }

    /**
     * repeatWhen re-subscribes to the fetch each time refreshSubject emits after the previous
     * fetch completes. startWith(0) lets the combine emit before any count is set.
     */
    private val payday: Observable<PaydayState> = Observable.combineLatest(
        subscriptionsRepository.getPayday("DMD").repeatWhen { refreshSubject },
        subscribersCountSubject.startWith(0),
    ) { payday, subscriberCount ->
        if (subscriberCount <= 0 && payday.account.balance == 0L) {
            PaydayState.Hide
        } else {
            PaydayState.Content(payDay = payday)
        }
    }.onErrorReturnItem(PaydayState.Error)
        .subscribeOn(Schedulers.io())

    /**
     * switchMap drops the running payday subscription whenever the flag value changes, so turning
     * the flag off stops fetches.
     */
    val contentPaydayState: Observable<PaydayState> = paydayEnabled.switchMap {
        if (it) payday.startWith(PaydayState.Loading) else Observable.just(PaydayState.Hide)
    }

    fun onRefreshSelected() = refreshSubject.onNext(Unit)

    fun setSubscribersCount(count: Int) = subscribersCountSubject.onNext(count)
}
