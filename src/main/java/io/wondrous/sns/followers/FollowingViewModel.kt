/*
 * Backs the favorites (following) list screen: it turns list content state into a signal for which
 * feed tab to suggest when the list is empty, and bulk-unfollows selected users. It also forwards
 * push-notification settings, nag card and tooltip actions to three use cases and exposes their
 * streams unchanged. The unfollow result and failure are each published through a private subject
 * and exposed as a read-only observable. Push settings are only told the favorites data loaded
 * after a successful, unfiltered initial load from the following data source.
 */
package io.wondrous.sns.followers

import androidx.core.os.bundleOf

import com.meetme.utils.rxjava.emit

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.NetworkState
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUpdateSource
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUserSetting
import io.wondrous.sns.favorites.FollowingDataSource
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation
import io.wondrous.sns.followers.notifications.FavoritesNagCardConfig
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushNagCardUseCase
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushRemoteSettingsUseCase
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushTooltipsUseCase
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.userslist.isEmpty

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import io.reactivex.subjects.Subject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

class FollowingViewModel @Inject constructor(
    repository: FollowRepository,
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository,
    private val tracker: SnsTracker,
    private val pushNagCardUseCase: FavoritesPushNagCardUseCase,
    private val pushSettingsUseCase: FavoritesPushRemoteSettingsUseCase,
    private val pushTooltipsUseCase: FavoritesPushTooltipsUseCase,
    followingFactory: FollowingDataSource.Factory
) : AbsFollowersViewModel(repository, configRepository, tracker, profileRepository, followingFactory) {

    /**
     * Every settings save and toggle below is tagged with this source, so the use case can tell
     * these changes came from the favorites list.
     */
    private val source = PushNotificationsUpdateSource.FAVORITE_LIST

    /**
     * Exposed through hide() so subscribers can only observe, not push values; the same holds for
     * the error subject below.
     */
    private val unfollowCompleteSubject: Subject<Unit> = PublishSubject.create()
    val unfollowCompleted: Observable<Unit> = unfollowCompleteSubject.hide()
    private val unfollowErrorSubject: Subject<Unit> = PublishSubject.create()
    val unfollowError: Observable<Unit> = unfollowErrorSubject.hide()

    val emptyShown: Observable<LiveFeedTab>
    val managePushNotificationsEnabled = pushSettingsUseCase.managePushNotificationsEnabled
    val pushNotificationsMenuEnabled = pushSettingsUseCase.menuEnabled
    val pushNotificationsSettings = pushSettingsUseCase.pushNotificationsSettings
    val fetchPushNotificationsSettingsError = pushSettingsUseCase.fetchPushNotificationsSettingsError
    val savePushNotificationsSettingsError = pushSettingsUseCase.savePushNotificationsSettingsError
    val toggleAllPushNotificationsError = pushSettingsUseCase.toggleAllNotificationsError
    val pushNotificationsNagCardEnabled: Observable<FavoritesNagCardConfig> = pushNagCardUseCase.pageNagCardEnabled
    val openNotificationsOffStateScreen = pushNagCardUseCase.openNotificationsOffStateScreen
    val pushNotificationsTooltips = pushTooltipsUseCase.tooltips

    private var isNagCardShownEventTracked = false

    init {
        // switchMap drops the previous inner subscription on each new content state. An empty
        // state emits the first tab of the current order; a non-empty one maps to UNKNOWN, which
        // the filter removes, so nothing is emitted while the list has items.
        emptyShown = contentState.switchMap { state ->
            feedTabOrder.map { if (state.isEmpty()) it[0] else LiveFeedTab.UNKNOWN }.filter { it != LiveFeedTab.UNKNOWN }
        }

        // Only a successful initial load with no filter active counts as the favorites data being
        // loaded; failed or filtered loads are ignored.
        followingFactory.addInitialLoadListener { networkState, isFilterActive ->
            if (networkState == NetworkState.SUCCESS && !isFilterActive) {
                pushSettingsUseCase.onFavoritesDataLoaded()
            }
        }
    }

    fun fetchPushNotificationsSettings() = pushSettingsUseCase.fetchPushNotificationsSettings()

    fun onNotificationsNagCardClicked(location: NotificationsActionViewLocation) {
        pushNagCardUseCase.onNagCardClicked(location)
    }

    fun onPushNotificationNagCardClosed() {
        pushNagCardUseCase.onPageNagCardClosed()
    }

    fun resetNagCardTimer() {
        pushNagCardUseCase.onPageNagCardClosed(true)
    }

    fun onNotificationIconTooltipShown(areAppNotificationsEnabled: Boolean) {
        pushTooltipsUseCase.onIconTooltipShown(areAppNotificationsEnabled)
    }

    fun onNotificationsMenuTooltipShown() {
        pushTooltipsUseCase.onMenuTooltipShown()
    }

    /**
     * When refreshing, the use case call is fire-and-forget. Otherwise the returned subscription
     * is added via addDisposable so it is tied to this ViewModel's disposables.
     */
    fun saveUserPushNotificationsSettings(savedList: List<PushNotificationsUserSetting>, isRefreshing: Boolean) {
        if (isRefreshing) {
            pushSettingsUseCase.savePushNotificationsSettingsUpdates(savedList, source)
        } else {
            addDisposable(pushSettingsUseCase.updatePushNotificationSettings(savedList, source))
        }
    }

    fun toggleAllNotificationSettings(turnOn: Boolean) {
        pushSettingsUseCase.toggleAllNotificationSettings(turnOn, source)
    }

    fun trackNagCardShownEvent() {
        // The flag is set before tracking, so the shown event fires at most once per ViewModel
        // instance, however often the card is rebound.
        if (isNagCardShownEventTracked) return
        isNagCardShownEventTracked = true

        tracker.track(
            TrackingEvent.SCREEN_VIEW_TRANSITION,
            bundleOf(
                "screen_view_name_current" to "nagCardShown",
                "screen_view_type_current" to NotificationsActionViewLocation.FAVORITES_LIST.locationName
            )
        )
    }

    /**
     * Each user's tmgUserId is unfollowed in parallel on the io scheduler, with results observed
     * on the main thread. Each completed request emits true. A failing request ends the stream and
     * goes to the error handler. An empty list collects nothing and takes the success path with
     * the initial true.
     */
    fun unfollowUsers(users: List<SnsFollowersUserListItem>) {
        addDisposable(
            Observable.fromIterable(users)
                .map { it.details.tmgUserId }
                .flatMap { userId ->
                    profileRepository.follow(userId, false, null, null)
                        .subscribeOn(Schedulers.io())
                        .andThen(Observable.just(true))
                }
                .observeOn(AndroidSchedulers.mainThread())
                // stays true only if every unfollow request succeeded
                .collect({ AtomicBoolean(true) }) { allSuccessful, success ->
                    if (!success) allSuccessful.set(false)
                }
                .subscribe(
                    { allSuccessful ->
                        if (allSuccessful.get()) {
                            // Tracking, notifying listeners and refreshing run only after every
                            // request has completed, so the refreshed list reflects all unfollows.
                            track(TrackingEvent.UNFOLLOWED)
                            unfollowCompleteSubject.emit()
                            requestRefresh()
                        } else {
                            // Either branch leads here and emits an error with no data, so the UI
                            // cannot tell which user failed.
                            unfollowErrorSubject.emit()
                        }
                    },
                    { unfollowErrorSubject.emit() }
                )
        )
    }

}
