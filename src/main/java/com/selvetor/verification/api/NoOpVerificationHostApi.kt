package com.selvetor.verification.api

import com.selvetor.verification.model.VerificationFlowType
import io.reactivex.Single

/**
 * The host API of an app that has none: no confirmation email is sent, which is answered as such
 * (false).
 */
class NoOpVerificationHostApi : VerificationHostApi {

    override fun sendBiometricsConfirmationEmail(email: String?, context: VerificationFlowType?): Single<Boolean> = Single.just(false)
}
