/*
 * Gson model for the broadcast's "result" object, holding the broadcaster's "userDetails" and the
 * broadcast "objectId".
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

data class TmgBroadcastMeta(
        @SerializedName("userDetails")
        val user: TmgBroadcastUserMeta,

        @SerializedName("objectId")
        val objectId: String
)
