/*
 * Identifies the broadcaster: networkUserId and the social network's name together form userId, so
 * "net" and "42" give "net:user:42".
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

data class TmgBroadcastUserMeta(
        @SerializedName("networkUserId")
        val networkUserId: String,

        @SerializedName("socialNetwork")
        val socialNetwork: TmgBroadcastNetworkMeta
)
