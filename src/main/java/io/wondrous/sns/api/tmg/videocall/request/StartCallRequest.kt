/*
 * Body for startCall. userId is sent under the JSON key calleeId.
 */
package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

data class StartCallRequest(
    @SerializedName("calleeId")
    val userId: String,

    @SerializedName("publicKey")
    val publicKey: String? = null
)
