/*
 * Decides whether the safety pledge is due by combining a feature and config check with time rules
 * kept in two preferences. isEnabled zips the two per-config results in pairs on the IO scheduler,
 * ANDs them and passes the result to trueOrEmpty; setShown stores the time that later checks
 * measure from.
 */
package com.selvetor.safety

import com.meetme.utils.rxjava.trueOrEmpty
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.data.ConfigRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import javax.inject.Inject

class SafetyPledgeInterstitial @Inject constructor(
    private val features: SnsFeatures,
    configRepository: ConfigRepository,
    private val startTimePreference: SafetyPledgeStartTimePreference,
    private val seenPreference: SafetyPledgeSeenPreference
) {

    /**
     * Both the feature flag and the config's pledge flag must hold, and an enabled result starts
     * the timer that the first delay is measured from.
     */
    private val featureEnabled = configRepository.safetyConfig
        .map { features.isActive(SnsFeature.SAFETY_PLEDGE) && it.pledgeEnabled }
        // Start the pledge timer only once the feature is known to be enabled.
        .doOnNext { enabled ->
            if (enabled) {
                startTimePreference.initializeIfNeeded()
            }
        }

    /**
     * At most one side can be true: the start-time check needs the pledge never shown, the seen
     * check needs it shown.
     */
    private val shouldShow: Observable<Boolean> = configRepository.safetyConfig
        .map { config ->
            seenPreference.shouldShow(config.recurringPledgeMillis) || startTimePreference.shouldShow(
                if (config.showPledgeBackgroundCheckText) {
                    config.initialPledgeMillisBackgroundCheck
                } else {
                    config.initialPledgeMillis
                }
            )
        }

    val isEnabled: Observable<Boolean> = Observable.zip(
        featureEnabled.subscribeOn(Schedulers.io()),
        shouldShow.subscribeOn(Schedulers.io()),
        { enabled: Boolean, show: Boolean -> enabled && show }
    ).flatMap { it.trueOrEmpty() }
        .subscribeOn(Schedulers.io())

    fun setShown() {
        seenPreference.shown()
    }
}
