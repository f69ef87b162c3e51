/*
 * Works out which favorites-notification tooltips to show for the current user, and records when
 * one has been shown. Each time the settings use case signals that favorites data has loaded, the
 * stream switches to the current user paired with the favorites config. It rebuilds the
 * per-profile "shown" flags from SharedPreferences and emits a tooltips value only when the toggle
 * icon is enabled. The on…Shown methods write through those flags. They throw if called before the
 * stream has processed a user/config pair, because the lateinit fields are still unset.
 */
package io.wondrous.sns.followers.notifications.usecase

import android.content.SharedPreferences
import com.meetme.utils.rxjava.combineWith
import io.reactivex.Observable
import io.wondrous.sns.followers.notifications.FavoritesNotificationIconActiveTooltipShownPreference
import io.wondrous.sns.followers.notifications.FavoritesNotificationIconDisabledTooltipShownPreference
import io.wondrous.sns.followers.notifications.FavoritesNotificationMenuTooltipShownPreference
import io.wondrous.sns.followers.notifications.FavoritesNotificationsTooltips
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FavoritesPushTooltipsUseCase @Inject constructor(
    private val settingsUseCase: FavoritesPushRemoteSettingsUseCase,
    private val preferences: SharedPreferences
) {

    companion object {
        // 500ms
        const val TOOLTIP_DELAY_IN_MILLIS = 500L
    }

    /**
     * These are reassigned for every user/config pair, before the filter runs, so they always
     * track the latest profile.
     */
    private lateinit var iconActivePreference: FavoritesNotificationIconActiveTooltipShownPreference

    private lateinit var iconDisabledPreference: FavoritesNotificationIconDisabledTooltipShownPreference

    private lateinit var menuPreference: FavoritesNotificationMenuTooltipShownPreference

    /**
     * Example: the menu is enabled, the menu tooltip is enabled and the menu flag is false, so
     * showMenuTooltip is true. The value is delayed 500ms, and replay(1).refCount() gives later
     * subscribers the last value.
     */
    internal val tooltips: Observable<FavoritesNotificationsTooltips> =
        settingsUseCase.favoritesDataLoadedSubject
            .switchMap {
                settingsUseCase.currentUser.combineWith(
                    settingsUseCase.favoritesConfig,
                    { profileId, config -> profileId to config }
                )
            }
            .doOnNext { (profileId) ->
                iconActivePreference = FavoritesNotificationIconActiveTooltipShownPreference(
                    preferences, profileId
                )
                iconDisabledPreference = FavoritesNotificationIconDisabledTooltipShownPreference(
                    preferences, profileId
                )
                menuPreference = FavoritesNotificationMenuTooltipShownPreference(preferences, profileId)
            }
            .filter { (_, config) -> config.isToggleIconEnabled }
            .map { (_, config) ->
                FavoritesNotificationsTooltips(
                    showIconActiveTooltip = config.isIconTooltipEnabled && !iconActivePreference.get(),
                    showIconDisabledTooltip = config.isIconDisabledStateTooltipEnabled && !iconDisabledPreference.get(),
                    showMenuTooltip = config.isMenuEnabled && config.isMenuTooltipEnabled && !menuPreference.get()
                )
            }
            .delay(TOOLTIP_DELAY_IN_MILLIS, TimeUnit.MILLISECONDS)
            .replay(1)
            .refCount()

    /**
     * When notifications are on, this marks the active-icon tooltip as shown; otherwise it marks
     * the disabled-icon tooltip, so each variant is tracked per profile.
     */
    fun onIconTooltipShown(areAppNotificationsEnabled: Boolean) {
        if (areAppNotificationsEnabled) {
            iconActivePreference.set(true)
        } else {
            iconDisabledPreference.set(true)
        }
    }

    fun onMenuTooltipShown() {
        menuPreference.set(true)
    }

}
