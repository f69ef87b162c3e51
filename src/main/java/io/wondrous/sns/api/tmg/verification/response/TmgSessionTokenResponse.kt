/*
 * Gson model for a response body that carries only a session token.
 */
package io.wondrous.sns.api.tmg.verification.response

import com.google.gson.annotations.SerializedName

data class TmgSessionTokenResponse(
    @field:SerializedName("sessionToken")
    val sessionToken: String
)
