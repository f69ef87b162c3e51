/*
 * Gson-mapped response holding the single token returned by verification.
 */
package io.wondrous.sns.api.tmg.verification.model

import com.google.gson.annotations.SerializedName

data class TmgVerificationResponse(
    @SerializedName(value = "token")
    val token: String
)
