/*
 * Retrofit endpoints that post a NonceRequest and emit one NonceResponse each, with both calls
 * marked for worker threads.
 */
package io.wondrous.sns.api.tmg.devicecheck

import androidx.annotation.WorkerThread
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

interface TmgDeviceCheckApi {

    @WorkerThread
    @Deprecated(
        message = "This call returns nonce for SafetyNet. To get Play Integrity nonce use getIntegrityNonce.",
        replaceWith = ReplaceWith("getIntegrityNonce(nonceRequest: NonceRequest)")
    )
    /**
     * This is the older SafetyNet nonce path; the integrity endpoint below uses the same body and
     * response types.
     */
    @POST("/device-check/devices/android/nonce")
    fun getNonce(@Body nonceRequest: NonceRequest): Single<NonceResponse>

    @WorkerThread
    @POST("/device-check/devices/android/integrity/nonce")
    fun getIntegrityNonce(@Body nonceRequest: NonceRequest): Single<NonceResponse>
}
