/*
 * Combines remote config, a stored tooltip-shown flag and the viewer role into a replayed stream
 * of favorites icon flags, re-emitted whenever any source changes.
 */
package io.wondrous.sns.streamerprofile.notifications

import android.content.SharedPreferences

import androidx.annotation.RestrictTo

import io.reactivex.Observable
import io.wondrous.sns.data.ConfigRepository

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import sns.live.broadcast.SnsPluginBroadcastUserRole

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ProfileNotificationsUseCase @Inject constructor(
    configRepository: ConfigRepository,
    pluginBroadcastUserRole: SnsPluginBroadcastUserRole,
    preferences: SharedPreferences
) {

    private val isViewingStream = AtomicBoolean(false)

    private val tooltipPref = FavoritesNotificationsIconActiveTooltipShownPreference(preferences)

    private val tooltipPrefObservable = tooltipPref.toObservable()

    private val notificationsConfig = configRepository.pushNotificationsConfig
        .map { it.favoritesConfig }
        .replay(1)
        .refCount()

    /**
     * The branch is picked when the shared subscription starts, so setViewingBroadcaster affects
     * it only if called before the first subscriber. A user who is not viewing a stream counts as
     * a viewer.
     */
    private val isViewer = Observable.defer {
        if (isViewingStream.get()) {
            pluginBroadcastUserRole.isViewerInStream
        } else {
            Observable.just(true)
        }
    }.publish().autoConnect()

    /**
     * Once the tooltip has been shown, both tooltip flags are cleared; for example, config tooltip
     * enabled with preference true gives false. The toggle icon shows only to viewers.
     */
    val notificationsToggleIconData = Observable.combineLatest(
        notificationsConfig, tooltipPrefObservable, isViewer, { config, preference, isViewer ->
            FavoritesNotificationsIconData(
                toggleIconEnabled = config.profileToggleIconEnabled && isViewer,
                toggleIconTooltipEnabled = config.profileToggleIconTooltipEnabled && !preference,
                toggleIconDisabledStateTooltipEnabled = config.profileToggleIconDisabledStateTooltipEnabled && !preference,
                takeoverOffStateScreenEnabled = config.profileToggleIconEnabled && config.isTakeoverOffStateScreenEnabled
            )
        }).replay(1).refCount()

    /**
     * Persists the shown flag that turns both tooltip flags off in notificationsToggleIconData.
     */
    fun onIconTooltipShown() {
        tooltipPref.set(true)
    }

    fun setViewingBroadcaster(viewingBroadcaster: Boolean) {
        isViewingStream.set(viewingBroadcaster)
    }
}
