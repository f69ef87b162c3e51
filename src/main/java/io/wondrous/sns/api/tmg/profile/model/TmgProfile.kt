package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

/**
 * The short profile that lists (top fans, leaderboards, spotlights, chats) embed: who the user is
 * and how the current user relates to them. [userId] is the TMG user id ("network:id");
 * [lastSeen] is in seconds since the epoch. Fields the server leaves out read as null.
 */
data class TmgProfile(
    @SerializedName("userId") val userId: String,
    @SerializedName("network") val network: String,
    @SerializedName("networkUserId") val networkUserId: String,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("age") val age: Int?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("searchGender") val searchGender: String?,
    @SerializedName("location") val location: TmgLocation?,
    @SerializedName("images") val images: List<TmgProfilePhoto>?,
    @SerializedName("verificationBadges") val verificationBadges: List<TmgVerificationBadge>?,
    @SerializedName("languages") val languages: List<String>?,
    @SerializedName("lastSeen") val lastSeen: Long?,
    @SerializedName("official") val isOfficial: Boolean?,
    @SerializedName("relations") val relations: TmgRelations?
)
