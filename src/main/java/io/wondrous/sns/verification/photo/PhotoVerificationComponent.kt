package io.wondrous.sns.verification.photo

/**
 * Injects the photo verification dialogs; reached through the fragment component.
 */
interface PhotoVerificationComponent {
    fun inject(fragment: PhotoVerificationIntroDialogFragment)
    fun inject(fragment: PhotoVerificationConfirmationDialogFragment)
}
