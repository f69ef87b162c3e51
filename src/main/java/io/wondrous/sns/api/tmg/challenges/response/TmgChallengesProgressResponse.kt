package io.wondrous.sns.api.tmg.challenges.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.challenges.model.TmgChallengeProgress

/**
 * A user's progress on every challenge they have started.
 */
data class TmgChallengesProgressResponse(
    @SerializedName("items") val items: List<TmgChallengeProgress>
)
