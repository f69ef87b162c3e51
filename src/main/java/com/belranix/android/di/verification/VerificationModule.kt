/*
 * Exposes one use case from the verification UI component to the app's graph.
 */
package com.belranix.android.di.verification

import dagger.Module
import dagger.Provides

import io.wondrous.sns.verification.VerificationUiComponent
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIsSelfVerifiedUseCase

/**
 * The verification UI's objects that the app's screens use.
 */
@Module
object VerificationModule {
    /**
     * Unscoped; each injection asks the injected VerificationUiComponent again.
     */
    @Provides
    @JvmStatic
    fun providesPhotoVerificationBadgeIsSelfVerifiedUseCase(uiComponent: VerificationUiComponent): PhotoVerificationBadgeIsSelfVerifiedUseCase =
        uiComponent.photoBadgeIsSelfVerifiedUseCase()
}
