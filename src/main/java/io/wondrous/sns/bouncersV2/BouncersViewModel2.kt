/*
 * Shows a bouncer list whose user clicks either toggle selection or open a profile, depending on
 * action mode and a live config setting. Clicks enter a subject, are paired with the latest
 * click-display value, and are split into two public streams by that value. Removing selected
 * bouncers and undoing that removal both go through the repository. Undo also writes the users
 * back into the shared page cache and reloads the list. Subscriptions are held in the base class's
 * compositeDisposable.
 */
package io.wondrous.sns.bouncersV2

import com.meetme.utils.rxjava.plusAssign

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.ClickOnUserDisplay
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.userslist.AbsUserListItem
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.userslist.AbsUsersListViewModel

import javax.inject.Inject

class BouncersViewModel2 @Inject constructor(
    private val bouncerRepository: BouncerRepository,
    private val tracker: SnsTracker,
    private val rxTransformer: RxTransformer,
    configRepository: ConfigRepository,
    appSpecifics: SnsAppSpecifics
) : AbsUsersListViewModel(appSpecifics, configRepository) {

    /**
     * Receives only clicks made while action mode is off, because the click handler toggles
     * selection instead in that mode.
     */
    private val userClickedSubject: PublishSubject<SnsBouncerUserListItem> = PublishSubject.create()
    /**
     * Config is read on the io scheduler, and repeated values are dropped, so only changes of the
     * click-display setting pass through.
     */
    private val openOnUserClickConfig: Observable<ClickOnUserDisplay> = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .map { it.clickOnUserDisplay }
        .distinctUntilChanged()

    // Each clicked user paired with the latest click-display setting, shared between subscribers
    private val openOnUserClick: Observable<OpenOnUserClickData> = userClickedSubject.withLatestFrom(
        openOnUserClickConfig,
        BiFunction { user: SnsBouncerUserListItem, config: ClickOnUserDisplay -> OpenOnUserClickData(user, config) }
    ).replay(1).refCount()
    /**
     * withLatestFrom drops clicks that arrive before the config has emitted once. replay(1) hands
     * the last click to a subscriber that joins while another is still connected.
     */
    val openMiniProfile: Observable<SnsBouncerUserListItem> = openOnUserClick
        .filter { it.config == ClickOnUserDisplay.OPEN_MINI_PROFILE }
        .map { it.user }
    val openProfile: Observable<SnsBouncerUserListItem> = openOnUserClick
        .filter { it.config == ClickOnUserDisplay.OPEN_PROFILE }
        .map { it.user }

    /**
     * The cast throws ClassCastException for any item that is not a SnsBouncerUserListItem.
     */
    override fun onUserClick(item: AbsUserListItem, position: Int) {
        onUserClick(item as SnsBouncerUserListItem, position)
    }

    /**
     * The tracking event fires only when the repository reports true, but onActionSuccess runs on
     * every successful emission.
     */
    override fun performActionOnUsers(selectedUserIds: List<String>) {
        compositeDisposable.plusAssign(
            bouncerRepository.removeBouncers(selectedUserIds, null)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(
                    {
                        if (it) {
                            tracker.track(TrackingEvent.REMOVE_BOUNCER)
                        }
                        onActionSuccess()
                    }, {
                        onActionFail(selectedUserIds, it)
                    }
                )
        )
    }

    /**
     * Map keys are list positions and are passed as the cache insertion index.
     */
    override fun undoAction(users: Map<Int, SnsBouncerUserListItem>) {
        // flatMap issues all addBouncer calls at once, and collect waits for every one. A single
        // failure goes to onUndoUsersActionFail for the whole map.
        compositeDisposable.plusAssign(
            Flowable.fromIterable(users.values.map { it.id })
                .flatMap { bouncerRepository.addBouncer(it, null).toFlowable() }
                .collect(ArrayList<SnsBouncer>()) { list, bouncer -> list.add(bouncer) }
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({
                    // Entries are inserted in ascending key order. For example, keys 2 then 5 each
                    // land back at their old index.
                    users.toSortedMap().entries.forEach { user ->
                        sourceFactory.usersPagesCache.add(user.key, user.value)
                    }
                    invalidateDataSource()
                }, {
                    onUndoUsersActionFail(users, it)
                })
        )
    }

    fun onUserClick(user: SnsBouncerUserListItem, position: Int) {
        // A null LiveData value counts as not in action mode.
        if (actionModeVisibility.value == true) {
            toggleUserSelection(user, position)
        } else {
            userClickedSubject.onNext(user)
        }
    }
}
