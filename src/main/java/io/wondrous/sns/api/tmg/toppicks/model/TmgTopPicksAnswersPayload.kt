/*
 * Body of TmgTopPicksApi.updateAnswers: each Answer pairs a question id with the user's text for
 * it.
 */
package io.wondrous.sns.api.tmg.toppicks.model

import com.google.gson.annotations.SerializedName

/**
 * The current user's new answers.
 */
data class TmgTopPicksAnswersPayload(
    @SerializedName("answers") val answers: List<Answer>
) {
    data class Answer(
        @SerializedName("questionId") val questionId: String,
        @SerializedName("text") val text: String
    )
}
