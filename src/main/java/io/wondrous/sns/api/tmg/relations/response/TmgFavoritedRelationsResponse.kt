package io.wondrous.sns.api.tmg.relations.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.relations.model.favorites.TmgFavoritedUserData
import io.wondrous.sns.api.tmg.relations.model.favorites.TmgFavoritedUsersMetadata

/**
 * A page of favorited users (or of the fans who favorited the user).
 */
data class TmgFavoritedRelationsResponse(
    @SerializedName("data") val data: List<TmgFavoritedUserData> = emptyList(),
    @SerializedName("metadata") val metadata: TmgFavoritedUsersMetadata
)
