package io.wondrous.sns.api.tmg.claimcode.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.TmgProductAward

/**
 * What redeeming a code gave the user. Gson skips Kotlin defaults, so an absent list reads as
 * null.
 */
data class TmgClaimCodeResponse(
    @SerializedName("awards") val awards: List<TmgProductAward>?,
    @SerializedName("alreadyRedeemed") val alreadyRedeemed: Boolean
)
