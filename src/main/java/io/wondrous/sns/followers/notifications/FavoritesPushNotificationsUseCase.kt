/*
 * Turns remote config, the current user id and UI events into Rx streams for the favorites
 * push-notification UI: whether the toggle icon and menu show, whether page and tab nag cards
 * show, which tooltips appear, and the user's push settings for the FOLLOWING sender. Config and
 * user id streams are shared with replay(1).refCount() and combined. The last known settings live
 * in an AtomicReference that is written only while a settings stream is subscribed. Save, toggle
 * and direct update read that reference, so settings must have arrived first.
 */
package io.wondrous.sns.followers.notifications

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PushNotificationsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.FavoritesPushNotificationsConfig
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSenderControl
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUpdateSource
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUserSetting
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation
import io.wondrous.sns.util.extensions.orFalse
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import io.wondrous.sns.util.SnsClock

@VisibleForTesting
class FavoritesPushNotificationsUseCase @Inject constructor(
    configRepository: ConfigRepository,
    private val preferences: SharedPreferences,
    profileRepository: SnsProfileRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val snsClock: SnsClock,
) {

    companion object {
        /**
         * Delay applied to every tooltips emission, so tooltips appear a moment after the
         * favorites data loads.
         */
        const val TOOLTIP_DELAY_IN_MILLIS = 500L
    }

    /**
     * Set only as a side effect of currentUser emitting. While it is null, the tooltip-shown
     * callbacks silently do nothing.
     */
    private var userId: String? = null
    /**
     * Written by nagCardConfigPair. The nag card close handlers are no-ops until that stream has
     * emitted.
     */
    private var userConfigPair: Pair<FavoritesPushNotificationsConfig, String>? = null
    /**
     * Holds the latest settings from any successful fetch, save, toggle or direct update. It
     * supplies the global flag and item list for later writes.
     */
    private val notificationsSettingsData = AtomicReference<PushNotificationsSettingsData>()

    /**
     * A BehaviorSubject, so a tooltips subscriber that arrives after the load signal still
     * receives it.
     */
    private val favoritesDataLoadedSubject = BehaviorSubject.create<Unit>()

    /**
     * take(1) keeps only the first user id. replay(1).refCount() shares one io-thread subscription
     * among all subscribers and re-subscribes after all of them dispose.
     */
    private val currentUser = profileRepository.currentUserId()
        .doOnNext { userId = it }
        .take(1)
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val favoritesConfig = configRepository.pushNotificationsConfig
        .map { it.favoritesConfig }
        .replay(1)
        .refCount()

    private val nagCardClickedSubject = PublishSubject.create<NotificationsActionViewLocation>()

    /**
     * Clicks within 500 ms of an accepted one are dropped. The click location is discarded, and
     * the replayed config supplies the current takeover flag immediately.
     */
    val openNotificationsOffStateScreen = nagCardClickedSubject
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .switchMap { favoritesConfig }
        .map { it.isTakeoverOffStateScreenEnabled }

    val managePushNotificationsEnabled = favoritesConfig
        .map { it.isToggleIconEnabled }

    /**
     * The menu requires both the toggle icon and menu flags. For example, toggle off and menu on
     * yields false.
     */
    val menuEnabled = favoritesConfig
        .map { it.isToggleIconEnabled && it.isMenuEnabled }

    /**
     * Emits once both sources have emitted. Because the user id is taken once, later emissions
     * come only from config changes, each paired with the same user.
     */
    private val nagCardConfigPair = Observable.combineLatest(
        favoritesConfig,
        currentUser,
        BiFunction { config: FavoritesPushNotificationsConfig, currentUser: String ->
            (config to currentUser)
        })
        .doOnNext { userConfigPair = it }
        .replay(1)
        .refCount()

    /**
     * The timer preference is keyed by user id. The visibility decision is made once per
     * config/user emission and replayed, so it does not change as time passes until config emits
     * again.
     */
    val pageNagCardEnabled = nagCardConfigPair
        .map {
            val config = it.first
            val userId = it.second
            FavoritesNagCardConfig(
                isEnabled = shouldShowNagCard(
                    FavoritesPushPageNagTimerPreference(preferences, snsClock, userId),
                    config.isFavoritesPageNagCardEnabled,
                    config.pageDisplayDaysInMillis,
                    config.pageHiddenDaysInMillis
                ),
                isCloseButtonEnabled = config.pageCloseButtonEnabled,
                copyVersion = config.nagCardCopyVersion
            )
        }
        .replay(1)
        .refCount()

    /**
     * Unlike the page card, this stream is not replayed. Each subscriber runs the map, and so
     * shouldShowNagCard, on its own.
     */
    val tabNagCardEnabled = nagCardConfigPair
        .map {
            val config = it.first
            val userId = it.second
            FavoritesNagCardConfig(
                isEnabled = shouldShowNagCard(
                    FavoritesPushTabNagTimerPreference(preferences, snsClock, userId),
                    config.isFavoritesTabNagCardEnabled,
                    config.tabDisplayDaysInMillis,
                    config.tabHiddenDaysInMillis
                ),
                isCloseButtonEnabled = config.tabCloseButtonEnabled,
                copyVersion = config.nagCardCopyVersion
            )
        }

    // A disabled nag card also clears its stored timer
    private fun shouldShowNagCard(
        nagTimerPreference: FavoritesPushNagTimerPreference,
        isNagEnabled: Boolean,
        displayDaysInMillis: Long,
        hiddenDaysInMillis: Long
    ): Boolean {
        // When enabled, the per-user timer decides using the display and hidden durations from
        // config.
        return if (isNagEnabled) {
            nagTimerPreference.shouldShow(
                displayDaysInMillis = displayDaysInMillis,
                hiddenDaysInMillis = hiddenDaysInMillis
            )
        } else {
            nagTimerPreference.delete()
            false
        }
    }

    /**
     * Each load signal restarts the user/config combination. Emissions where the toggle icon is
     * disabled are dropped entirely. Each flag needs its config switch on and its per-user "shown"
     * preference unset. For example, with the icon tooltip enabled but already marked shown,
     * showIconActiveTooltip is false. The menu tooltip also needs the menu enabled.
     */
    val tooltips: Observable<FavoritesNotificationsTooltips> =
        favoritesDataLoadedSubject.switchMap {
            Observable
                .combineLatest(currentUser, favoritesConfig, BiFunction { userId: String, config: FavoritesPushNotificationsConfig ->
                    (userId to config)
                })
        }
        .filter { it.second.isToggleIconEnabled }
        .map {
            val userId = it.first
            val config = it.second
            FavoritesNotificationsTooltips(
                showIconActiveTooltip = config.isIconTooltipEnabled && !FavoritesNotificationIconActiveTooltipShownPreference(preferences, userId).get(),
                showIconDisabledTooltip = config.isIconDisabledStateTooltipEnabled && !FavoritesNotificationIconDisabledTooltipShownPreference(preferences, userId).get(),
                showMenuTooltip = config.isMenuEnabled && config.isMenuTooltipEnabled && !FavoritesNotificationMenuTooltipShownPreference(preferences, userId).get()
            )
        }
        .delay(TOOLTIP_DELAY_IN_MILLIS, TimeUnit.MILLISECONDS)
        .replay(1)
        .refCount()

    private val fetchPushNotificationsUserSettingsSubject = PublishSubject.create<Unit>()
    private val saveNotificationsSettingsSubject = PublishSubject.create<Pair<List<PushNotificationsUserSetting>, PushNotificationsUpdateSource>>()
    private val toggleAllNotificationsSettingsSubject = PublishSubject.create<Pair<Boolean, PushNotificationsUpdateSource>>()
    /**
     * Fed only by updatePushNotificationSettings. It backs both the success stream and
     * updatedPushNotificationSettings.
     */
    private val updatePushNotificationsResultSubject = PublishSubject.create<PushNotificationsSettingsData>()
    private val updatePushNotificationsErrorSubject = PublishSubject.create<Throwable>()

    val updatePushNotificationsSuccess = updatePushNotificationsResultSubject.hide()

    val updatePushNotificationsError = updatePushNotificationsErrorSubject.hide()

    /**
     * switchMapSingle drops the result of an in-flight fetch when a new fetch is requested.
     * toResult lets the success() and error() streams below be split from one shared source.
     */
    private val pushNotificationsSettingsResult = fetchPushNotificationsUserSettingsSubject
        .switchMapSingle { pushNotificationsRepository.getPushNotificationSettings(PushNotificationsSenderControl.FOLLOWING) }
        .toResult()
        .replay(1)
        .refCount()

    /**
     * The global flag comes from the stored settings and falls back to false when no global
     * setting exists. A newer save request discards the result of an older one still in flight.
     */
    private val saveNotificationsSettingsResult = saveNotificationsSettingsSubject
        .switchMapSingle { list ->
            pushNotificationsRepository.updatePushNotificationSettings(
                sender = PushNotificationsSenderControl.FOLLOWING,
                items = list.first,
                globalEnabled = notificationsSettingsData.get().globalSetting?.enabled.orFalse(),
                source = list.second
            )
        }
        .toResult()
        .replay(1)
        .refCount()

    // Only the settings that differ from the requested state are sent
    private val toggleAllNotificationsSettingsResult = toggleAllNotificationsSettingsSubject
        .switchMapSingle { result ->
            pushNotificationsRepository.updatePushNotificationSettings(
                sender = PushNotificationsSenderControl.FOLLOWING,
                items = notificationsSettingsData.get().items
                    .filter { it.enabled != result.first }
                    .map { it.copy(enabled = result.first) },
                globalEnabled = result.first,
                source = result.second
            )
        }
        .toResult()
        .replay(1)
        .refCount()

    /**
     * Successful fetch, save and toggle results all refresh the stored settings here, but only
     * while this stream has a subscriber.
     */
    val pushNotificationsSettings = Observable.merge(
        pushNotificationsSettingsResult.success(),
        saveNotificationsSettingsResult.success(),
        toggleAllNotificationsSettingsResult.success()
    )
        .doOnNext { notificationsSettingsData.set(it) }

    /**
     * The direct-update path refreshes the stored settings only while this stream is subscribed.
     */
    val updatedPushNotificationSettings = updatePushNotificationsResultSubject.hide()
        .doOnNext { notificationsSettingsData.set(it) }

    val fetchPushNotificationsSettingsError = pushNotificationsSettingsResult.error()

    val savePushNotificationsSettingsError = saveNotificationsSettingsResult.error()

    val toggleAllNotificationsError = toggleAllNotificationsSettingsResult.error()

    /**
     * Triggers, or re-triggers, evaluation of the tooltips stream.
     */
    fun onFavoritesDataLoaded() = favoritesDataLoadedSubject.emit()

    /**
     * Marks whichever icon tooltip matches the app-notification state as shown, so later tooltip
     * evaluations hide it.
     */
    fun onIconTooltipShown(areAppNotificationsEnabled: Boolean) {
        userId?.let { userId ->
            if (areAppNotificationsEnabled) {
                FavoritesNotificationIconActiveTooltipShownPreference(preferences, userId).set(true)
            } else {
                FavoritesNotificationIconDisabledTooltipShownPreference(preferences, userId).set(true)
            }
        }
    }

    fun onMenuTooltipShown() {
        userId?.let { FavoritesNotificationMenuTooltipShownPreference(preferences, it).set(true) }
    }

    fun onNagCardClicked(location: NotificationsActionViewLocation) {
        nagCardClickedSubject.onNext(location)
    }

    /**
     * forceDelete removes the stored timer entirely. Otherwise the card is hidden for the
     * configured page hidden duration.
     */
    fun onPageNagCardClosed(forceDelete: Boolean = false) {
        userConfigPair?.let {
            FavoritesPushPageNagTimerPreference(preferences, snsClock, it.second).apply {
                if (forceDelete) {
                    delete()
                } else {
                    hide(it.first.pageHiddenDaysInMillis)
                }
            }
        }
    }

    /**
     * Same as the page handler, but uses the tab timer and the tab hidden duration.
     */
    fun onTabNagCardClosed(forceDelete: Boolean = false) {
        userConfigPair?.let {
            FavoritesPushTabNagTimerPreference(preferences, snsClock, it.second).apply {
                if (forceDelete) {
                    delete()
                } else {
                    hide(it.first.tabHiddenDaysInMillis)
                }
            }
        }
    }

    fun fetchPushNotificationsSettings() = fetchPushNotificationsUserSettingsSubject.onNext(Unit)

    /**
     * For example, with items A on and B off and turnOn true, only B is sent, with enabled true
     * and globalEnabled true.
     */
    fun toggleAllNotificationSettings(turnOn: Boolean, source: PushNotificationsUpdateSource) {
        toggleAllNotificationsSettingsSubject.onNext(turnOn to source)
    }

    fun savePushNotificationsSettingsUpdates(savedList: List<PushNotificationsUserSetting>, source: PushNotificationsUpdateSource) {
        saveNotificationsSettingsSubject.onNext(savedList to source)
    }

    /**
     * Unlike save, this subscribes immediately and returns the Disposable; disposing it cancels
     * the request. Outcomes reach callers only through the result and error subjects, so the
     * subscribe handlers are empty.
     */
    fun updatePushNotificationSettings(savedList: List<PushNotificationsUserSetting>, source: PushNotificationsUpdateSource): Disposable {
        return pushNotificationsRepository.updatePushNotificationSettings(
            sender = PushNotificationsSenderControl.FOLLOWING,
            items = savedList,
            globalEnabled = notificationsSettingsData.get().globalSetting?.enabled.orFalse(),
            source = source
        )
            .doOnSuccess { updatePushNotificationsResultSubject.onNext(it) }
            .doOnError { updatePushNotificationsErrorSubject.onNext(it) }
            .subscribe({ }, { })
    }
}
