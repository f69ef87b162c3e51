/*
 * Gson model for a verification response holding a token, a scan result blob and whether an ID
 * scan is required.
 */
package io.wondrous.sns.api.tmg.verification.response

import com.google.gson.annotations.SerializedName

data class TmgVerificationResponse(
    @field:SerializedName("token")
    val token: String,

    @field:SerializedName("scanResultBlob")
    val scanResultBlob: String,

    @field:SerializedName("idScanRequired")
    val idScanRequired: Boolean
)
