/*
 * Declares the reactive verification contract: config arrives as an Observable, tokens and results
 * as Singles, and actions with no result as Completables.
 */
package com.selvetor.verification

import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.response.VerificationResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.wondrous.sns.data.config.VerificationConfig

interface VerificationRepository {
    val config: Observable<VerificationConfig>
    val sessionToken: Single<String>

    fun refreshOAuthToken(): Single<String>
    fun sendBiometricsConfirmationEmail(email: String?, context: VerificationFlowType?): Single<Boolean>
    fun sendConsent(context: String): Completable
    fun validateId(faceMapBase64: String, auditTrailBase64: Array<String> = emptyArray(), type: VerificationFlowType, idScanBase64: String, idFrontBase64: String?, idBackBase64: String?): Single<VerificationResponse>
    /**
     * Defaults declared here also apply through implementations, because Kotlin overrides inherit
     * default values and cannot restate them.
     */
    fun validateLiveness(faceMapBase64: String, auditTrailBase64: Array<String> = emptyArray(), type: VerificationFlowType, enroll: Boolean, estimateAge: Boolean = false): Single<VerificationResponse>
    fun validateLivenessToken(token: String): Completable
}
