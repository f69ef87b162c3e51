/*
 * Decides whether to show the badge intro by combining the photo badge config with the last-seen
 * preference, and stamps that preference when the intro is marked seen.
 */
package io.wondrous.sns.verification.photo

import io.reactivex.Observable
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject

class PhotoVerificationBadgeIntroLastSeenTrackerImpl @Inject constructor(
    private val configRepository: ConfigRepository,
    private val preference: PhotoVerificationBadgeIntroLastSeenPreference
) : PhotoVerificationBadgeIntroLastSeenTracker() {

    override fun markSeen() {
        preference.set()
    }

    /**
     * Emits true only when the badge and its login interstitial are both enabled and the interval
     * has elapsed. The preference is read only when the config emits, so markSeen alone never
     * triggers a new emission.
     */
    override fun shouldShow(): Observable<Boolean> =
        configRepository.verificationConfig
            .map { it.photoBadgeConfig }
            .map { it.isEnabled && it.loginInterstitial.isEnabled && preference.shouldShow(it.loginInterstitial.intervalMillis) }
}
