/*
 * Drives the bouncers list screen by removing the selected bouncers, re-adding them on undo, and
 * turning user clicks into streams that open a profile. Each click goes into a subject and is
 * paired with the latest click-display setting from live config. That one shared stream is then
 * split by the setting into mini-profile and full-profile outputs. Subscriptions are added to
 * disposables.
 */
package io.wondrous.sns.bouncers

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.ClickOnUserDisplay
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.userslist.AbsUsersListViewModel
import javax.inject.Inject
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class BouncersViewModel @Inject constructor(
    private val bouncerRepository: BouncerRepository,
    private val tracker: SnsTracker,
    private val rxTransformer: RxTransformer,
    configRepository: ConfigRepository,
    appSpecifics: SnsAppSpecifics,
    factory: BouncersDataSource.Factory
) : AbsUsersListViewModel<SnsBouncerUserListItem>(appSpecifics, configRepository, factory) {

    /**
     * Clicks reach this subject only while action mode is not visible.
     */
    private val userClickedSubject = PublishSubject.create<SnsBouncerUserListItem>()
    private val openOnUserClickConfig = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .map { it.bouncersConfig.clickOnUserDisplay }
        .distinctUntilChanged()
    /**
     * withLatestFrom drops clicks that arrive before config has emitted once. replay(1).refCount()
     * shares one upstream subscription between the two outputs below and replays the last pairing
     * to a late subscriber.
     */
    private val openOnUserClick = userClickedSubject
        .withLatestFrom(openOnUserClickConfig) { user, config ->
            OpenOnUserClickData(user, config)
        }
        .replay(1)
        .refCount()

    val openMiniProfile = openOnUserClick
        .filter { it.profileToDisplay == ClickOnUserDisplay.OPEN_MINI_PROFILE }
        .map { it.user }

    val openProfile = openOnUserClick
        .filter { it.profileToDisplay == ClickOnUserDisplay.OPEN_PROFILE }
        .map { it.user }

    override fun performActionOnUsers(selectedUserIds: List<String>) {
        // The tracking event fires only when the result is true, but onActionSuccess runs either
        // way, and an error hands the ids to onActionFail.
        disposables += bouncerRepository.removeBouncers(selectedUserIds, null)
            .compose(rxTransformer.composeSingleSchedulers())
            .subscribe({
                if (it) {
                    tracker.track(TrackingEvent.REMOVE_BOUNCER)
                }
                onActionSuccess()
            }, {
                onActionFail(selectedUserIds, it)
            })
    }

    override fun undoAction(users: Map<Int, SnsBouncerUserListItem>) {
        // flatMap re-adds the ids concurrently, so any failed add sends the whole chain to the
        // error handler.
        disposables += Flowable.fromIterable(users.values.map { it.id })
            .flatMap { bouncerRepository.addBouncer(it, null).toFlowable() }
            .collectInto(arrayListOf<SnsBouncer>()) { list, item -> list.add(item) }
            .compose(rxTransformer.composeSingleSchedulers())
            .subscribe({
                // Items go back into the cache in ascending key order, for example key 2 before
                // key 5, and then the list is invalidated.
                users.toSortedMap().forEach {
                    sourceFactory.usersPagesCache.add(it.key, it.value)
                }
                invalidateDataSource()
            }, {
                onUndoUsersActionFail(users, it)
            })
    }

    override fun onUserClick(user: SnsBouncerUserListItem, position: Int) {
        // A null visibility counts as not visible, so the click opens a profile.
        if (actionModeVisibility.value == true) {
            toggleUserSelection(user, position)
        } else {
            userClickedSubject.onNext(user)
        }
    }
}
