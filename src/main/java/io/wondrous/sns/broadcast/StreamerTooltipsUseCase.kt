/*
 * Decides which streamer tooltips to show by zipping three boolean streams, each built from
 * config, feature flags and a stored preference. Each preference is set to true once its tooltip
 * is emitted, so later emissions suppress that tooltip. Turning off the guest or next-guest
 * feature in config deletes its preference, so that tooltip can appear again if the feature
 * returns. Results are limited to buttons present in the bottom bar.
 */
package io.wondrous.sns.broadcast

import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Observable
import io.wondrous.sns.broadcast.guest.prefs.GuestNewIconTooltipPreference
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.goals.GoalsStreamerMenuTooltipPreference
import io.wondrous.sns.nextguest.NextGuestIconTooltipPreference
import javax.inject.Inject

class StreamerTooltipsUseCase @Inject constructor(
    configRepository: ConfigRepository,
    private val snsFeatures: SnsFeatures,
    private val guestNewIconTooltipPref: GuestNewIconTooltipPreference,
    private val nextGuestIconTooltipPref: NextGuestIconTooltipPreference,
    private val goalsStreamerMenuTooltipPref: GoalsStreamerMenuTooltipPreference
) {

    /**
     * Shared by two streams below so both read one upstream subscription; the latest config is
     * replayed to late subscribers while any subscriber stays active.
     */
    private val liveConfig = configRepository.liveConfig.replay(1).refCount()

    private val showGoalsStreamerMenuToolTip = liveConfig
        .map { it.goalsConfig }
        .map { it.enabled && it.streamerMenuTooltipEnabled }
        .map { it && !goalsStreamerMenuTooltipPref.get() }

    private val showNextGuestIconTooltip = configRepository.nextGuestConfig
        .map { (snsFeatures.isActive(SnsFeature.NEXT_GUEST) && it.streamerIconTooltipEnabled && !it.showInGuestMenu) }
        .doOnNext { enabled -> if (!enabled) nextGuestIconTooltipPref.delete() }
        .map { it && !nextGuestIconTooltipPref.get() }

    private val showNewGuestIconTooltip = liveConfig
        .map { it.guestStreamingConfig.newStreamerIcon }
        .doOnNext { config -> if (!config.enabled) guestNewIconTooltipPref.delete() }
        .map { it.enabled && it.tooltipEnabled && !guestNewIconTooltipPref.get() }

    fun execute(bottomBarButtons: List<String>): Observable<StreamerTooltipsConfig> {
        // Zip pairs the nth value of each stream; for example true, false, true with buttons
        // [guest] yields only showGuestIconTooltip as true.
        return Observable.zip(
            showNewGuestIconTooltip,
            showNextGuestIconTooltip,
            showGoalsStreamerMenuToolTip
        ) { newGuestIconTooltip, nextGuestIconTooltip, goalsStreamerMenuToolTip ->
            // Tooltips are only to be shown for buttons that exist
            StreamerTooltipsConfig(
                showGuestIconTooltip = newGuestIconTooltip && bottomBarButtons.contains("guest"),
                showNextGuestIconTooltip = nextGuestIconTooltip && bottomBarButtons.contains("nextGuest"),
                showGoalsStreamerMenuTooltip = goalsStreamerMenuToolTip && bottomBarButtons.contains("goals")
            )
        }.doOnNext { config ->
            // Remember the tooltips that are about to be shown
            if (config.showGuestIconTooltip) {
                // Marking before delivery means the next emission computes false for this tooltip,
                // so it shows once.
                guestNewIconTooltipPref.set(true)
            }
            if (config.showNextGuestIconTooltip) {
                nextGuestIconTooltipPref.set(true)
            }
            if (config.showGoalsStreamerMenuTooltip) {
                goalsStreamerMenuTooltipPref.set(true)
            }

        }.filter {
            // Emissions with no tooltip to show are dropped.
            it.showGuestIconTooltip || it.showNextGuestIconTooltip || it.showGoalsStreamerMenuTooltip
        }
    }
}
