package io.wondrous.sns.api.tmg.profile.request

import com.google.gson.annotations.SerializedName

/**
 * One profile to look up in a batch request, by TMG user id.
 */
data class ProfileBatchRequest(
    @SerializedName("userId") val userId: String
) {
    companion object {
        @JvmStatic
        fun from(userId: String): ProfileBatchRequest = ProfileBatchRequest(userId)
    }
}
