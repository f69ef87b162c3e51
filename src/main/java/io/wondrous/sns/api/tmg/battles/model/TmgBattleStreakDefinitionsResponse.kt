package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

/**
 * The streak milestones: the streak count and the animation played when it is reached.
 */
data class TmgBattleStreakDefinitionsResponse(
    @SerializedName("definitions")
    val definitions: List<Definition> = emptyList()
) {
    data class Definition(
        @SerializedName("number")
        val number: Int,
        @SerializedName("animation")
        val animation: String
    )
}
