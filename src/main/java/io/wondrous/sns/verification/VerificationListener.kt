/*
 * Callback a verification flow uses to report success to its host screen.
 */
package io.wondrous.sns.verification

interface VerificationListener {

    fun onSuccessfulVerification()

    @Deprecated("Should be removed, VerificationManager handles errors")
    fun onVerificationError(error: Throwable) { }
}
