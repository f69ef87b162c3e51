package io.wondrous.sns.verification

/**
 * Implemented by the application class to hand out its [VerificationUiComponent]; see
 * Context.verificationUiComponent(), which asks the application first.
 */
interface VerificationUiComponentProvider {
    fun provideVerificationUi(): VerificationUiComponent
}
