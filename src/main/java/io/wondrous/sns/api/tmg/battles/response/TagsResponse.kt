/*
 * Maps the battle tags response; each tag has a required name and an optional display name, score,
 * suggestion and authorization flags, and a list of allowed features.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

/**
 * The battle tags; suggested ones are offered first when starting a battle.
 */
data class TagsResponse(
    @SerializedName("tags")
    val tags: List<Tag> = emptyList()
) {
    /**
     * The flags are nullable Booleans, so an absent flag stays distinct from false.
     */
    data class Tag(
        @SerializedName("name")
        val name: String,
        @SerializedName("displayName")
        val displayName: String? = null,
        @SerializedName("score")
        val score: Double? = null,
        @SerializedName("suggested")
        val suggested: Boolean? = null,
        @SerializedName("authorized")
        val authorized: Boolean? = null,
        @SerializedName("allowedFeatures")
        val allowedFeatures: List<String>? = null
    )
}
