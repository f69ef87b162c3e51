package io.wondrous.sns.verification.badge

import com.selvetor.verification.VerificationRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.SnsUserDetails
import javax.inject.Inject

class SnsVerificationBadgeManager @Inject constructor(verificationRepository: VerificationRepository) {

    /**
     * Callers share one upstream subscription on the io scheduler, and late subscribers get the
     * latest config at once.
     */
    private val config =
        verificationRepository.config.subscribeOn(Schedulers.io()).replay(1).refCount()

    companion object {
        @JvmStatic
        fun isVerified(details: SnsUserDetails): Boolean = SnsUserDetails.isVerified(details)
    }

    /**
     * Emits whether the verification badge is enabled for the given placement in the config.
     * Use this method to determine if somewhere in your UI you can display its respective
     * verification badge.
     */
    fun isEnabled(placement: String) =
        this.config
            .map { config ->
                config.badgeConfig.run {
                    // The plain badge stays off whenever the photo badge is enabled, even for an
                    // enabled placement.
                    isEnabled &&
                            !config.photoBadgeConfig.isEnabled &&
                            isPlacementEnabled(placement)
                }
            }

    /** Checks if a user is verified and if the placement is enabled */
    fun shouldShow(details: SnsUserDetails, placement: String): Observable<Boolean> {
        return isEnabled(placement)
            .map { isEnabled ->
                isEnabled && isVerified(details)
            }
    }

}
