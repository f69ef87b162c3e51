package com.belranix.android.di.verification

import dagger.Module

import io.wondrous.sns.verification.VerificationUiComponent
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIsSelfVerifiedUseCase

/**
 * The verification UI's objects that the app's screens use.
 */
@Module
object VerificationModule {
    @JvmStatic
    fun providesPhotoVerificationBadgeIsSelfVerifiedUseCase(uiComponent: VerificationUiComponent): PhotoVerificationBadgeIsSelfVerifiedUseCase =
        uiComponent.photoBadgeIsSelfVerifiedUseCase()
}
