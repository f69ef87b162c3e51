package io.wondrous.sns.api.tmg.relations.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.relations.model.TmgBlockedUserData
import io.wondrous.sns.api.tmg.relations.model.TmgBlockedUsersMetadata

/**
 * A page of blocked users.
 */
data class TmgRelationsResponse(
    @SerializedName("data") val data: List<TmgBlockedUserData> = emptyList(),
    @SerializedName("metadata") val metadata: TmgBlockedUsersMetadata
)
