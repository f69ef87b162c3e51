/*
 * Body for optOut, which sends timeoutSecs as a JSON number.
 */
package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

data class VideoCallOptOutRequest(
        @SerializedName("timeoutSecs")
        val timeoutSecs: Long
)
