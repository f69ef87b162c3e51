/*
 * Gson model of one favorited user, identified only by networkUserId.
 */
package io.wondrous.sns.api.tmg.relations.model.favorites

import com.google.gson.annotations.SerializedName

data class TmgFavoritedUserData(
    @SerializedName("networkUserId") val networkUserId: String
)
