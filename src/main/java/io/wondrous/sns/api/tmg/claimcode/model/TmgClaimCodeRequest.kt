package io.wondrous.sns.api.tmg.claimcode.model

import com.google.gson.annotations.SerializedName

/**
 * The code the user typed in.
 */
data class TmgClaimCodeRequest(
    @SerializedName("code") val code: String
)
