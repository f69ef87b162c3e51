/*
 * Sealed base, so the verification parameter subtypes form a closed set that `when` can check
 * exhaustively.
 */
package io.wondrous.sns.verification

sealed class VerificationParams
