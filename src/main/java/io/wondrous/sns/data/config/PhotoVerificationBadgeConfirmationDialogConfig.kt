/*
 * Single flag for the photo verification badge confirmation dialog, off by default.
 */
package io.wondrous.sns.data.config

data class PhotoVerificationBadgeConfirmationDialogConfig(
    val isEnabled: Boolean = false
)
