/*
 * Verification parameters carrying whether the current user is already verified.
 */
package io.wondrous.sns.verification

data class ExplanationVerificationParams(val isCurrentUserVerified: Boolean) : VerificationParams()
