/*
 * Wraps "broadcast.result"; when result is null, TmgBroadcastMetadataResponse.userId is null too.
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

data class TmgBroadcastResultMeta(
        @SerializedName("result")
        val result: TmgBroadcastMeta?
)
