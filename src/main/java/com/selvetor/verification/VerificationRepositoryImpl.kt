/*
 * Implements VerificationRepository with deferred errors instead of real requests. Each token,
 * email, consent and validation call returns an Rx error wrapping VerificationException, so
 * failures reach subscribers through onError and are not thrown at the call site. Only config
 * succeeds: it emits the shared VerificationConfigImpl once and then completes. Since the
 * repository holds no state, separate instances behave alike.
 */
package com.selvetor.verification

import com.selvetor.verification.exception.VerificationException
import com.selvetor.verification.exception.VerificationException.Reason
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.response.VerificationResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.wondrous.sns.data.config.VerificationConfig

// Verification is unavailable in this build: every request fails with Reason.OTHER.
class VerificationRepositoryImpl : VerificationRepository {

    /**
     * This is a getter, so each access builds a new Single and a new exception.
     */
    override val sessionToken: Single<String>
        get() = Single.error(VerificationException(Reason.OTHER))

    /**
     * This is built once per repository, and every subscriber receives the same singleton config.
     */
    override val config: Observable<VerificationConfig> = Observable.just(VerificationConfigImpl)

    override fun refreshOAuthToken(): Single<String> {
        return Single.error(VerificationException(Reason.OTHER))
    }

    override fun sendBiometricsConfirmationEmail(email: String?, context: VerificationFlowType?): Single<Boolean> {
        return Single.error(VerificationException(Reason.OTHER))
    }

    override fun sendConsent(context: String): Completable {
        return Completable.error(VerificationException(Reason.OTHER))
    }

    override fun validateId(faceMapBase64: String, auditTrailBase64: Array<String>, type: VerificationFlowType, idScanBase64: String, idFrontBase64: String?, idBackBase64: String?): Single<VerificationResponse> {
        return Single.error(VerificationException(Reason.OTHER))
    }

    override fun validateLiveness(faceMapBase64: String, auditTrailBase64: Array<String>, type: VerificationFlowType, enroll: Boolean, estimateAge: Boolean): Single<VerificationResponse> {
        return Single.error(VerificationException(Reason.OTHER))
    }

    override fun validateLivenessToken(token: String): Completable {
        return Completable.error(VerificationException(Reason.OTHER))
    }

    companion object {
        @JvmStatic
        fun instance() = VerificationRepositoryImpl()
    }
}
