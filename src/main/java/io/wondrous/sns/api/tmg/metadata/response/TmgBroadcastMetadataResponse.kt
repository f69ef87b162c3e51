package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBroadcastFeature

/**
 * userId is worked out on each read, so it holds also for an instance that Gson builds without
 * its constructor, and is null when broadcast.result is null. Network name "net" and user id
 * "42" give "net:user:42".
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
    val userId: String? get() = broadcast.result?.user?.let { user ->
        "${user.socialNetwork.name}:user:${user.networkUserId}"
    }
}
