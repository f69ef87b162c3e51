package io.wondrous.sns.data

import io.wondrous.sns.data.model.claimcode.ClaimCodeInfo

import unnamed.Observable2

interface ClaimCodeRepository {

    /**
     * Claiming a code returns an Observable2 stream, not a single result.
     */
    fun claimCode(codeName: String): Observable2<ClaimCodeInfo>

}
