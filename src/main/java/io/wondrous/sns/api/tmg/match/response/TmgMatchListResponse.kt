package io.wondrous.sns.api.tmg.match.response

import com.google.gson.annotations.SerializedName

/**
 * One page of the viewer's matches or likes; [nextCursor] is null on the last page.
 */
data class TmgMatchListResponse(
    @SerializedName("items") val items: List<TmgMatchEntry>? = null,
    @SerializedName("nextCursor") val nextCursor: String? = null,
    /** How many days a match lasts (matches only). */
    @SerializedName("expirationDays") val expirationDays: Int? = null
)

/**
 * A match or a like: the other user, when it expires and was made (epoch seconds), and its badges
 * ("match", "boost").
 */
data class TmgMatchEntry(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("expiration") val expiration: Long? = null,
    @SerializedName("dateCreated") val dateCreated: Long? = null,
    @SerializedName("badges") val badges: List<String>? = null
)
