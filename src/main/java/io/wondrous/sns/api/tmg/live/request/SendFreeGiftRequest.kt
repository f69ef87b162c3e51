package io.wondrous.sns.api.tmg.live.request

import com.google.gson.annotations.SerializedName

/**
 * Moves an existing free gift order to [status].
 */
data class SendFreeGiftRequest(
    @SerializedName("status")
    val status: Status
) {
    enum class Status {
        @SerializedName("FULFILLED")
        FULFILLED
    }
}
