package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBroadcastFeature

/**
 * userId is worked out once, at construction, and is null when broadcast.result is null. Network
 * name "net" and user id "42" give "net:user:42".
 */
data class TmgBroadcastMetadataResponse(
        @SerializedName("broadcast")
        val broadcast: TmgBroadcastResultMeta,

        @SerializedName("level")
        val level: TmgBroadcastResultLevel? = null,

        @SerializedName("features")
        val features: List<TmgSnsBroadcastFeature> = emptyList()
) {
    /**
     * Broadcaster id built from the social network name and the network user id.
     */
    val userId: String? = broadcast.result?.user?.let { user ->
        "${user.socialNetwork.name}:user:${user.networkUserId}"
    }
}
