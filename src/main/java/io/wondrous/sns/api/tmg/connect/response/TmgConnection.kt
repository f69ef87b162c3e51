/*
 * One linked network for a user, described only by its type string.
 */
package io.wondrous.sns.api.tmg.connect.response

import com.google.gson.annotations.SerializedName

data class TmgConnection(
        @SerializedName("type")
        val type: String
)
