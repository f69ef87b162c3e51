/*
 * Response body holding the single nonce string returned by the server.
 */
package io.wondrous.sns.api.tmg.devicecheck

import com.google.gson.annotations.SerializedName

data class NonceResponse(
    @SerializedName("nonce") val nonce: String,
)
