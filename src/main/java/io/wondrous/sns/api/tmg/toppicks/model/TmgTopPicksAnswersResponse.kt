/*
 * Reply of getAnswers and getMatchingAnswers in TmgTopPicksApi; userId may be null.
 */
package io.wondrous.sns.api.tmg.toppicks.model

import com.google.gson.annotations.SerializedName

/**
 * A user's answers to top picks questions.
 */
data class TmgTopPicksAnswersResponse(
    @SerializedName("userId") val userId: String?,
    @SerializedName("answers") val answers: List<Answer> = emptyList()
) {
    /**
     * Each answer has its own id besides its question's id, and createdAt may be absent.
     */
    data class Answer(
        @SerializedName("id") val id: String,
        @SerializedName("questionId") val questionId: String,
        @SerializedName("text") val text: String,
        @SerializedName("createdAt") val createdAt: Long?
    )
}
