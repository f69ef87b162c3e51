/*
 * Holds "socialNetworkName", which supplies the network prefix of
 * TmgBroadcastMetadataResponse.userId.
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

data class TmgBroadcastNetworkMeta(
        @SerializedName("socialNetworkName")
        val name: String
)
