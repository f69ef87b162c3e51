package com.selvetor.verification.api

import com.selvetor.verification.model.VerificationFlowType
import io.reactivex.Single

/**
 * What verification asks of the host app's own backend.
 */
interface VerificationHostApi {

    /**
     * Asks the host's backend to send the biometrics consent confirmation to the email address,
     * for a verification of the given flow; true when it was sent.
     */
    fun sendBiometricsConfirmationEmail(email: String?, context: VerificationFlowType?): Single<Boolean>
}
