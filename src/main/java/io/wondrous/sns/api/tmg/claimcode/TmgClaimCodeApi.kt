package io.wondrous.sns.api.tmg.claimcode

import io.reactivex.Single
import io.wondrous.sns.api.tmg.claimcode.model.TmgClaimCodeRequest
import io.wondrous.sns.api.tmg.claimcode.model.TmgClaimCodeResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Redeems promotional codes. An unknown code fails with 404, a code the user already redeemed with
 * 410, and a code past its limit with 429.
 */
interface TmgClaimCodeApi {

    @POST("/claim-codes/claim")
    fun claimCode(@Body request: TmgClaimCodeRequest): Single<TmgClaimCodeResponse>
}
