package com.belranix.android.verification.photo

import io.reactivex.Observable
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIsSelfVerifiedUseCase

import javax.inject.Inject

/**
 * The photo verification badge of the logged-in user: shown in a placement when the live config
 * enables the badge there and the user holds it.
 */
class BelranixPhotoVerificationBadge @Inject constructor(
    private val configRepository: ConfigRepository,
    private val isSelfVerified: PhotoVerificationBadgeIsSelfVerifiedUseCase
) {

    fun shouldShowPhotoBadgeForSelf(placement: String): Observable<Boolean> =
        configRepository.verificationConfig
            .map { it.photoBadgeConfig.isEnabled && it.photoBadgeConfig.isPlacementEnabled(placement) }
            .distinctUntilChanged()
            .switchMap { enabled -> if (enabled) isSelfVerified() else Observable.just(false) }
}
