/*
 * Turns the subscriber list into a stream of Loading, Content and Error states, and restarts
 * paging on each refresh request or sort order change. The sort order starts from the stored
 * preference and then follows sortOrderChanged. It is stored again only when saveSortOrder is
 * called. A paging run reports its first total into totalNumberOfSubscribers, and a failed follow
 * call is reported on favoriteError.
 */
package sns.live.subs.subscribers

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.userids.TmgUserId
import javax.inject.Inject
import sns.live.subs.data.SortOrder
import sns.live.subs.subscribers.pref.SubscribersSortPreference
import sns.rxjava.log.logOnEach
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class StreamerSubSubscribersViewModel @Inject constructor(
    private val preference: SubscribersSortPreference,
    private val subscribersPagingBuilder: SubscribersPagingBuilder,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    private val refreshSubject = PublishSubject.create<Unit>()

    private val selectedUser = BehaviorSubject.create<String>()
    /**
     * fromCallable is lazy, so the preference is read on the io scheduler each time sortOrder
     * gains its first subscriber.
     */
    private val savedSortOrder = Observable.fromCallable { preference.get() }
        .subscribeOn(Schedulers.io())
    private val currentSortOrder = BehaviorSubject.create<SortOrder>()
    /**
     * The stored order comes first and chosen orders follow it; distinctUntilChanged keeps paging
     * from restarting for the order already in use, and replay(1) hands late subscribers the
     * current one.
     */
    val sortOrder = Observable.concat(savedSortOrder, currentSortOrder)
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Keeps the last reported total, so a new subscriber gets it at once.
     */
    private val loadingTotalNumberOfSubscribers = BehaviorSubject.create<Int>()
    val totalNumberOfSubscribers: Observable<Int> = loadingTotalNumberOfSubscribers

    private val stateSubject = PublishSubject.create<State>()

    private fun createPagingContent(sortOrder: SortOrder): Observable<State> {
        // A failed first page ends this paging run as Error, also when it fails before the empty list arrives.
        val initialError = BehaviorSubject.create<State>()
        // Each paged list becomes Content; takeUntil passes the first Error and then ends the run,
        // and a failure of the paging stream itself becomes a final Error instead of an error
        // signal.
        return subscribersPagingBuilder.build(
            sortOrder = sortOrder,
            onInitialTotalNumberOfSubscribersReceived = loadingTotalNumberOfSubscribers::onNext,
            onInitialDataLoaded = { initialError.onNext(State.Error) }
        )
            .map<State> { State.Content(it) }
            .mergeWith(initialError)
            .takeUntil { it == State.Error }
            .onErrorReturnItem(State.Error)
    }

    val selectedProfile = selectedUser.map { it }

    // Every refresh or sort order change restarts paging, emitting Loading first.
    private val subscribers: Observable<State> = Observable.combineLatest(
        refreshSubject.startWith(Unit),
        sortOrder
    ) { _, sortOrder -> createPagingContent(sortOrder).startWith(State.Loading) }
        .switchMap { it }
        .logOnEach(tag = "sns-subs", prefix = "subscribers")

    internal val contentState = Observable.merge(stateSubject, subscribers)
        .logOnEach(tag = "sns-subs", prefix = "contentState")

    private val favoriteErrorSubject = PublishSubject.create<Pair<String, Boolean>>()
    /**
     * Each pair holds the user id and the opposite of the requested isFollowing, which is the
     * state to restore after the follow call failed.
     */
    val favoriteError: Observable<Pair<String, Boolean>> = favoriteErrorSubject

    fun onFavoriteClicked(@TmgUserId userId: String, isFollowing: Boolean) {
        // onErrorComplete turns a failure into completion after it is reported, so the
        // subscription ends without an error.
        profileRepository.follow(
            userId,
            isFollowing,
            "subscribersList",
            null
        )
            .doOnError { favoriteErrorSubject.onNext(userId to !isFollowing) }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun onRefreshSelected() {
        refreshSubject.onNext(Unit)
    }

    /**
     * Only an order chosen through sortOrderChanged is written; if none was chosen, the stored
     * preference stays as it is.
     */
    fun saveSortOrder() {
        currentSortOrder.value
            ?.let(preference::set)
    }

    fun selectUser(userId: String) {
        selectedUser.onNext(userId)
    }

    fun sortOrderChanged(sortOrder: SortOrder) {
        currentSortOrder.onNext(sortOrder)
    }
}
