/*
 * Implements VerificationRepository over the SNS config, the verification API, the OAuth
 * interceptor and the host API. Config, consent, token refresh and the confirmation email go to
 * those collaborators. The liveness and ID validation calls return an error source carrying
 * VerificationException with reason OTHER, and the session token is a fixed string.
 */
package com.selvetor.verification.web.repository

import com.selvetor.verification.VerificationRepository
import com.selvetor.verification.api.VerificationHostApi
import com.selvetor.verification.exception.VerificationException
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.response.VerificationResponse
import io.wondrous.sns.api.tmg.verification.TmgVerificationApi
import io.wondrous.sns.api.tmg.verification.request.VerificationConsentRequest
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.oauth.OAuthInterceptor
import javax.inject.Inject
import okhttp3.OkHttpClient
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Observable

class WebVerificationRepository @Inject constructor(
    configRepo: ConfigRepository,
    private val oAuthInterceptor: OAuthInterceptor,
    private val api: TmgVerificationApi,
    private val hostApi: VerificationHostApi
) : VerificationRepository {
    /**
     * Read once at construction, so every later read of config returns this same Observable.
     */
    override val config: Observable<VerificationConfig> = configRepo.verificationConfig

    /**
     * Single.error holds the exception until subscription, so the failure reaches callers through
     * onError rather than as a throw from this call.
     */
    override fun validateLiveness(
        faceMapBase64: String,
        auditTrailBase64: Array<String>,
        type: VerificationFlowType,
        enroll: Boolean,
        estimateAge: Boolean
    ): Single<VerificationResponse> =
        Single.error(VerificationException(VerificationException.Reason.OTHER))

    /**
     * This is a getter, so each read builds a new Single that emits the same literal.
     */
    override val sessionToken: Single<String>
        get() = Single.just("token")

    /**
     * A new OkHttpClient is built on every call, so refreshes share no connection pool or cache.
     */
    override fun refreshOAuthToken(): Single<String> =
        oAuthInterceptor.refreshTokenSingle(OkHttpClient())

    override fun validateLivenessToken(token: String): Completable {
        return Completable.error(VerificationException(VerificationException.Reason.OTHER))
    }

    /**
     * The outcome depends on the host API bound in VerificationWebModule, which is a
     * NoOpVerificationHostApi when the builder received none.
     */
    override fun sendBiometricsConfirmationEmail(
        email: String?,
        context: VerificationFlowType?
    ): Single<Boolean> = hostApi.sendBiometricsConfirmationEmail(email, context)

    /**
     * A failed request ends the Completable with its error, which the terms screen shows.
     */
    override fun sendConsent(context: String): Completable = api.sendVerificationConsent(
        feature = VerificationConsentRequest(context)
    )

    override fun validateId(
        faceMapBase64: String,
        auditTrailBase64: Array<String>,
        type: VerificationFlowType,
        idScanBase64: String,
        idFrontBase64: String?,
        idBackBase64: String?
    ): Single<VerificationResponse> =
        Single.error(VerificationException(VerificationException.Reason.OTHER))
}
