/*
 * Manages the favorites (FOLLOWING sender) push notification settings. Fetch, save and toggle-all
 * requests each enter through a subject, run one repository call, and become results whose
 * successes merge into pushNotificationsSettings and whose errors are exposed on separate streams.
 * The latest settings from that stream or from updatedPushNotificationSettings are kept in an
 * atomic reference. Save, toggle-all and the direct update read that reference for the global flag
 * or item list, so a fetch must have delivered settings to a subscriber first. The config streams
 * decide whether the toggle icon and the menu are shown.
 */
package io.wondrous.sns.followers.notifications.usecase

import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PushNotificationsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSenderControl
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUpdateSource
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUserSetting
import io.wondrous.sns.util.extensions.orFalse
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FavoritesPushRemoteSettingsUseCase @Inject constructor(
        configRepository: ConfigRepository,
        profileRepository: SnsProfileRepository,
        private val pushNotificationsRepository: PushNotificationsRepository
) {

    /**
     * Written only in doOnNext on pushNotificationsSettings and updatedPushNotificationSettings,
     * so it stays null until one of them is subscribed and emits. The save and toggle flows
     * dereference it directly.
     */
    private val notificationsSettingsData = AtomicReference<PushNotificationsSettingsData>()

    internal val favoritesDataLoadedSubject: Subject<Unit> = PublishSubject.create()

    /**
     * take(1) keeps just the first user id. replay(1).refCount() shares that id among concurrent
     * subscribers and drops it once none remain.
     */
    internal val currentUser: Observable<String> = profileRepository.currentUserId()
            .take(1)
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    internal val favoritesConfig = configRepository.pushNotificationsConfig
            .map { it.favoritesConfig }
            .replay(1)
            .refCount()

    val managePushNotificationsEnabled = favoritesConfig
            .map { it.isToggleIconEnabled }

    /**
     * Both flags must hold: a config with the toggle icon on and the menu off yields false.
     */
    val menuEnabled = favoritesConfig
            .map { it.isToggleIconEnabled && it.isMenuEnabled }

    private val fetchPushNotificationsUserSettingsSubject: Subject<Unit> = PublishSubject.create()
    private val saveNotificationsSettingsSubject: Subject<Pair<List<PushNotificationsUserSetting>, PushNotificationsUpdateSource>> = PublishSubject.create()
    private val toggleAllNotificationsSettingsSubject: Subject<Pair<Boolean, PushNotificationsUpdateSource>> = PublishSubject.create()

    // update push notifications callbacks
    private val updatePushNotificationsResultSubject: Subject<PushNotificationsSettingsData> = PublishSubject.create()
    private val updatePushNotificationsErrorSubject: Subject<Throwable> = PublishSubject.create()
    val updatePushNotificationsSuccess: Observable<PushNotificationsSettingsData> = updatePushNotificationsResultSubject.hide()
    val updatePushNotificationsError: Observable<Throwable> = updatePushNotificationsErrorSubject.hide()

    /**
     * switchMapSingle discards an in-flight fetch when a newer request arrives. toResult wraps
     * each outcome so success() and error() can split it below.
     */
    private val pushNotificationsSettingsResult = fetchPushNotificationsUserSettingsSubject
            .switchMapSingle {
                pushNotificationsRepository.getPushNotificationSettings(PushNotificationsSenderControl.FOLLOWING)
            }
            .toResult()
            .replay(1)
            .refCount()

    /**
     * Sends only the caller's items, paired with the global enabled flag from the stored settings.
     * A save started while another is running replaces it.
     */
    private val saveNotificationsSettingsResult = saveNotificationsSettingsSubject
            .switchMapSingle { (saveItems, updateSource) ->
                pushNotificationsRepository.updatePushNotificationSettings(
                        PushNotificationsSenderControl.FOLLOWING,
                        saveItems,
                        notificationsSettingsData.get().globalSetting?.enabled.orFalse(),
                        updateSource
                )
            }
            .toResult()
            .replay(1)
            .refCount()

    /**
     * Only items whose state differs are sent, together with turnOn as the global flag. With
     * stored items A enabled and B disabled, turnOn = true sends just B, now enabled.
     */
    private val toggleAllNotificationsSettingsResult = toggleAllNotificationsSettingsSubject
            .switchMapSingle { (turnOn, updateSource) ->
                val savedItems = notificationsSettingsData.get().items
                        .filter { it.enabled != turnOn }
                        .map { it.copy(enabled = turnOn) }

                pushNotificationsRepository.updatePushNotificationSettings(
                        PushNotificationsSenderControl.FOLLOWING,
                        savedItems,
                        turnOn,
                        updateSource
                )
            }
            .toResult()
            .replay(1)
            .refCount()

    /**
     * Every success from fetch, save or toggle-all overwrites the stored settings as it passes.
     * Without a subscriber, nothing is stored.
     */
    val pushNotificationsSettings = Observable.merge(
            pushNotificationsSettingsResult.success(),
            saveNotificationsSettingsResult.success(),
            toggleAllNotificationsSettingsResult.success()
    ).doOnNext { notificationsSettingsData.set(it) }

    /**
     * Carries the results of updatePushNotificationSettings into the stored settings; the success
     * stream above does not.
     */
    val updatedPushNotificationSettings = updatePushNotificationsResultSubject
            .hide()
            .doOnNext { notificationsSettingsData.set(it) }

    val fetchPushNotificationsSettingsError = pushNotificationsSettingsResult.error()

    val savePushNotificationsSettingsError = saveNotificationsSettingsResult.error()
    val toggleAllNotificationsError = toggleAllNotificationsSettingsResult.error()

    /**
     * The result arrives on pushNotificationsSettings or fetchPushNotificationsSettingsError, not
     * from this call.
     */
    fun fetchPushNotificationsSettings() {
        fetchPushNotificationsUserSettingsSubject.onNext(Unit)
    }

    fun onFavoritesDataLoaded() {
        // The subject is a PublishSubject, so only subscribers already attached see this signal.
        favoritesDataLoadedSubject.emit()
    }

    fun savePushNotificationsSettingsUpdates(
            savedList: List<PushNotificationsUserSetting>,
            source: PushNotificationsUpdateSource
    ) {
        saveNotificationsSettingsSubject.onNext(savedList to source)
    }

    fun toggleAllNotificationSettings(turnOn: Boolean, source: PushNotificationsUpdateSource) {
        toggleAllNotificationsSettingsSubject.onNext(turnOn to source)
    }

    /**
     * Unlike the save flow, each call subscribes at once and is not switched, so overlapping calls
     * all run. Outcomes reach callers through the success and error subjects, which is why
     * subscribe's own handlers are empty. The returned Disposable cancels the request.
     */
    fun updatePushNotificationSettings(
            savedList: List<PushNotificationsUserSetting>,
            source: PushNotificationsUpdateSource
    ): Disposable = pushNotificationsRepository.updatePushNotificationSettings(
            PushNotificationsSenderControl.FOLLOWING,
            savedList,
            notificationsSettingsData.get().globalSetting?.enabled.orFalse(),
            source
    ).doOnSuccess { updatePushNotificationsResultSubject.onNext(it) }
            .doOnError { updatePushNotificationsErrorSubject.onNext(it) }
            .subscribe({ }, { })

}
