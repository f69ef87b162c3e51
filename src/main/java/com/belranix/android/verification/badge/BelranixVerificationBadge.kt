/*
 * Decides whether a user's verification badge should be shown by combining the remote verification
 * config with the user's badge list. isEnabled and shouldShow share one config stream. The
 * verified check is synchronous, and a static copy of it is exposed for callers without an
 * instance.
 */
package com.belranix.android.verification.badge

import com.belranix.android.connector.User
import com.belranix.android.connector.VerificationBadge
import io.reactivex.Observable
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.VerificationBadgeConfig
import io.wondrous.sns.util.extensions.orFalse
import javax.inject.Inject

class BelranixVerificationBadge @Inject constructor(
    configRepository: ConfigRepository
) {

    /**
     * With replay(1).refCount(), the upstream is subscribed when the first subscriber arrives, and
     * late subscribers get the last config at once. The upstream is dropped when the subscriber
     * count falls to zero.
     */
    private val config: Observable<VerificationBadgeConfig> = configRepository.verificationConfig
        .map { it.badgeConfig }
        .replay(1)
        .refCount()

    fun isEnabled(@BelranixVerificationBadgePlacement placement: String): Observable<Boolean> =
        config.map { it.isEnabled && it.isPlacementEnabled(placement) }

    @JvmName("isVerifiedNonStatic")
    fun isVerifiedNonStatic(profile: User): Boolean =
        profile.verificationBadges.isVerified()

    /**
     * Shows the badge when:
     *   1. The badge is enabled by the remote config
     *           AND
     *   2. The badge is enabled in the `placement`
     *           AND
     *   3. The given profile has a voluntary verification badge
     */
    fun shouldShow(
        profile: User,
        @BelranixVerificationBadgePlacement placement: String
        ): Observable<Boolean> =
        isEnabled(placement).map { it && isVerifiedNonStatic(profile) }

    companion object {

        @JvmStatic
        fun isVerified(profile: User) = profile.verificationBadges.isVerified()

        @JvmStatic
        fun List<VerificationBadge>?.isVerified() =
            this?.any { it.type == "voluntary" }.orFalse()
    }
}
