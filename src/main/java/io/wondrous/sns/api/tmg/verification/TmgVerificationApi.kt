/*
 * Retrofit endpoints for identity verification: fetching a provider session token, recording
 * consent, and submitting face-scan liveness data. Calls return RxJava types, so nothing is sent
 * until they are subscribed.
 */
package io.wondrous.sns.api.tmg.verification

import io.wondrous.sns.api.tmg.internal.Timeout
import io.wondrous.sns.api.tmg.verification.request.TmgLivenessRequest
import io.wondrous.sns.api.tmg.verification.request.VerificationConsentRequest
import io.wondrous.sns.api.tmg.verification.response.TmgSessionTokenResponse
import io.wondrous.sns.api.tmg.verification.response.TmgVerificationResponse
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TmgVerificationApi {

    @GET("verification/session-token")
    fun getSessionToken(
            @Query("provider") provider: String
    ): Single<TmgSessionTokenResponse>

    /**
     * As a Completable, this call reports only success or failure, and any response body is
     * ignored.
     */
    @POST("verification/verification/consent")
    fun sendVerificationConsent(@Body feature: VerificationConsentRequest): Completable

    /**
     * Only this call carries the one-minute Timeout annotation; enroll, age and context travel as
     * query strings, not in the body.
     */
    @Timeout(duration = 1, timeUnit = TimeUnit.MINUTES)
    @POST("verification/liveness")
    fun verifyLiveness(@Body request: TmgLivenessRequest, @Query("enroll") enroll: String, @Query("age") estimateAge: String, @Query("context") context: String): Single<TmgVerificationResponse>
}
