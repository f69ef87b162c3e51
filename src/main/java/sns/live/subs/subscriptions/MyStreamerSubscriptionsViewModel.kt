package sns.live.subs.subscriptions

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject
import sns.live.subs.data.SubscriberBadgeUrl
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption

internal class MyStreamerSubscriptionsViewModel @Inject constructor(
    subscriptionsRepository: SubscriptionsRepository,
    configRepository: ConfigRepository
) : ViewModel() {
    private val refreshSubject = PublishSubject.create<Unit>()

    /**
     * None when the live config has no badge URL.
     */
    val badge: Observable<Option<SubscriberBadgeUrl>> =
        configRepository
            .liveConfig
            .map {
                it.streamerSubscriptionConfig.badgeUrl.toOption()
            }

    /**
     * Loading is emitted once, before the first result. Each refresh resubscribes to
     * subscriptions() only after the previous run completes. Any error becomes State.Error and
     * ends that run, so a refresh loads again.
     */
    val contentState: Observable<State> =
        subscriptionsRepository
            .subscriptions()
            .map { State.Content(it) as State }
            .onErrorReturnItem(State.Error)
            .repeatWhen { refreshSubject }
            .startWith(State.Loading)

    fun onRefreshSelected() {
        refreshSubject.onNext(Unit)
    }
}
