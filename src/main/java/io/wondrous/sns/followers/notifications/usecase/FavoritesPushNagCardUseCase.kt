/*
 * Decides whether the favorites push nag card is shown on the page and on the tab, from the remote
 * favorites config and the current user. nagCardConfigPair is the shared source: its doOnNext
 * fills the lateinit fields, and both card streams read them. The close handlers read the same
 * fields, so they must only run after some subscriber has received a config and user pair. Clicks
 * go through a subject, are throttled, and are mapped to the config's takeover off-state flag.
 */
package io.wondrous.sns.followers.notifications.usecase

import android.content.SharedPreferences

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.data.config.FavoritesPushNotificationsConfig
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation
import io.wondrous.sns.followers.notifications.FavoritesNagCardConfig
import io.wondrous.sns.followers.notifications.FavoritesPushNagTimerPreference
import io.wondrous.sns.followers.notifications.FavoritesPushPageNagTimerPreference
import io.wondrous.sns.followers.notifications.FavoritesPushTabNagTimerPreference

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import io.wondrous.sns.util.SnsClock

@Singleton
class FavoritesPushNagCardUseCase @Inject constructor(
    private val settingsUseCase: FavoritesPushRemoteSettingsUseCase,
    private val preferences: SharedPreferences,
    private val snsClock: SnsClock
) {

    /**
     * These are assigned only in nagCardConfigPair's doOnNext, so reading them before its first
     * emission throws UninitializedPropertyAccessException.
     */
    private lateinit var userConfigPair: Pair<FavoritesPushNotificationsConfig, String>
    private lateinit var tabNagTimerPreference: FavoritesPushTabNagTimerPreference
    private lateinit var pageNagTimerPreference: FavoritesPushPageNagTimerPreference

    /**
     * combineLatest emits once both sources have emitted, then again whenever either changes.
     * replay(1).refCount() shares one upstream, so the preferences are rebuilt once per pair
     * rather than once per subscriber, and late subscribers get the last pair.
     */
    private val nagCardConfigPair: Observable<Pair<FavoritesPushNotificationsConfig, String>> =
        Observable.combineLatest(
            settingsUseCase.favoritesConfig,
            settingsUseCase.currentUser,
            BiFunction { config: FavoritesPushNotificationsConfig, user: String -> Pair(config, user) }
        ).doOnNext { pair ->
            userConfigPair = pair
            // Both timer preferences are rebuilt with the user from each new pair, so a user
            // change replaces the previous user's preferences.
            tabNagTimerPreference =
                FavoritesPushTabNagTimerPreference(preferences, snsClock, pair.second)
            pageNagTimerPreference =
                FavoritesPushPageNagTimerPreference(preferences, snsClock, pair.second)
        }.replay(1).refCount()

    private val nagCardClickedSubject: Subject<NotificationsActionViewLocation> =
        PublishSubject.create()

    val pageNagCardEnabled: Observable<FavoritesNagCardConfig> =
        nagCardConfigPair
            .map {
                val remoteFlagEnabled = it.first.isFavoritesPageNagCardEnabled
                val displayDays = it.first.pageDisplayDaysInMillis
                val hiddenDays = it.first.pageHiddenDaysInMillis

                // This map has a side effect: when the remote flag is off, shouldShowNagCard
                // deletes the page timer.
                return@map FavoritesNagCardConfig(
                    shouldShowNagCard(
                        pageNagTimerPreference,
                        remoteFlagEnabled,
                        displayDays,
                        hiddenDays
                    ),
                    it.first.pageCloseButtonEnabled,
                    it.first.nagCardCopyVersion
                )
            }.replay(1).refCount()

    /**
     * This stream is not replayed, so each subscriber runs this map, and any timer delete in it,
     * separately.
     */
    val tabNagCardEnabled: Observable<FavoritesNagCardConfig> =
        nagCardConfigPair
            .map {
                val remoteFlagEnabled = it.first.isFavoritesTabNagCardEnabled
                val displayDays = it.first.tabDisplayDaysInMillis
                val hiddenDays = it.first.tabHiddenDaysInMillis

                return@map FavoritesNagCardConfig(
                    shouldShowNagCard(
                        tabNagTimerPreference,
                        remoteFlagEnabled,
                        displayDays,
                        hiddenDays
                    ),
                    it.first.tabCloseButtonEnabled,
                    it.first.nagCardCopyVersion
                )
            }

    /**
     * throttleFirst keeps the first click and drops others for 500 ms. For clicks at 0, 200 and
     * 600 ms, the ones at 0 and 600 pass. switchMap then follows favoritesConfig and cancels the
     * previous click's inner subscription. The click location is not used here.
     */
    val openNotificationsOffStateScreen: Observable<Boolean> =
        nagCardClickedSubject
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .switchMap { settingsUseCase.favoritesConfig }
            .map { it.isTakeoverOffStateScreenEnabled }

    fun onNagCardClicked(location: NotificationsActionViewLocation) {
        nagCardClickedSubject.onNext(location)
    }

    /**
     * With forceDelete the stored timer is removed; otherwise the card is hidden for the config's
     * page hidden duration.
     */
    fun onPageNagCardClosed(forceDelete: Boolean = false) {
        if (forceDelete) {
            pageNagTimerPreference.delete()
        } else {
            pageNagTimerPreference.hide(userConfigPair.first.pageHiddenDaysInMillis)
        }
    }

    /**
     * This mirrors onPageNagCardClosed, using the tab timer and the tab hidden duration.
     */
    fun onTabNagCardClosed(forceDelete: Boolean = false) {
        if (forceDelete) {
            tabNagTimerPreference.delete()
        } else {
            tabNagTimerPreference.hide(userConfigPair.first.tabHiddenDaysInMillis)
        }
    }

    // When the remote flag is off, the stored timer is cleared and the card stays hidden.
    private fun shouldShowNagCard(
        timerPref: FavoritesPushNagTimerPreference,
        remoteFlagEnabled: Boolean,
        displayDays: Long,
        hiddenDays: Long
    ): Boolean {
        // With the flag on, the timer preference decides from the display and hidden durations.
        return if (remoteFlagEnabled) {
            timerPref
                .shouldShow(displayDays, hiddenDays)
        } else {
            timerPref.delete()
            false
        }
    }

}
