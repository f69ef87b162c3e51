/*
 * Request body that pairs the device and user identifiers for nonce requests.
 */
package io.wondrous.sns.api.tmg.devicecheck

import com.google.gson.annotations.SerializedName

data class NonceRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("user_id") val userId: String,
)
