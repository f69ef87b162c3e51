package io.wondrous.sns.data

import io.wondrous.sns.data.model.claimcode.ClaimCodeInfo

import io.reactivex.Observable

interface ClaimCodeRepository {

    /**
     * Claiming a code returns an Observable stream, not a single result.
     */
    fun claimCode(codeName: String): Observable<ClaimCodeInfo>

}
