/*
 * Wraps the connections list that getConnections returns for a user.
 */
package io.wondrous.sns.api.tmg.connect.response

import com.google.gson.annotations.SerializedName

data class TmgConnections(
        @SerializedName("connections")
        val connections: List<TmgConnection>
)
