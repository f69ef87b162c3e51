/*
 * Gson model pairing a fan's user ID and integer "amount" with that fan's profile.
 */
package io.wondrous.sns.api.tmg.topfans

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfile

data class TmgTopFan(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("profile")
    val profile: TmgProfile
)
