package io.wondrous.sns.api.tmg.shoutouts.response

import com.google.gson.annotations.SerializedName

/**
 * The product a shoutout is bought as.
 */
data class TmgShoutoutConfigResponse(
    @SerializedName("productId") val productId: String
)
