/*
 * Gson model of a subscriber's profile where only the id is declared non-null; names, images and
 * relations are nullable, so callers must handle any of them being missing from the response.
 */
package io.wondrous.sns.api.tmg.subscriptions.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto
import io.wondrous.sns.api.tmg.profile.model.TmgRelations

data class TmgSubscriberProfile(
    @SerializedName("id") val userId: String,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("images") val images: List<TmgProfilePhoto>?,
    @SerializedName("relations") val relations: TmgRelations?
)
