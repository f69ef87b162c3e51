/*
 * Gson paging metadata for favorites lists; besides nextCursor and limit it holds the current
 * cursor and a count.
 */
package io.wondrous.sns.api.tmg.relations.model.favorites

import com.google.gson.annotations.SerializedName

data class TmgFavoritedUsersMetadata(
    @SerializedName("nextCursor") val nextCursor: String?,
    @SerializedName("cursor") val cursor: String,
    @SerializedName("count") val count: Int = 0,
    @SerializedName("limit") val limit: Int = 0
)
