package io.wondrous.sns.api.tmg.match.response

import com.google.gson.annotations.SerializedName

/**
 * The viewer's newest matches, with what the match list shows of each user.
 */
data class TmgMatchNewMatchesResponse(
    @SerializedName("matches") val matches: List<TmgMatchNewMatchEntry>? = null
)

data class TmgMatchNewMatchEntry(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("profilePhoto") val profilePhoto: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("age") val age: Int? = null,
    @SerializedName("messaged") val messaged: Boolean? = null,
    @SerializedName("badges") val badges: List<String>? = null
)
