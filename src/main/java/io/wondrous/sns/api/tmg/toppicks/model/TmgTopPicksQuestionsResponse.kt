package io.wondrous.sns.api.tmg.toppicks.model

import com.google.gson.annotations.SerializedName

/**
 * The questions to answer, how many answers make a profile, and the texts of the selection screen.
 */
data class TmgTopPicksQuestionsResponse(
    @SerializedName("minimumAnswers") val minimumAnswers: Int,
    @SerializedName("questions") val questions: List<Question> = emptyList(),
    @SerializedName("selection") val selection: Map<String, String> = emptyMap()
) {
    data class Question(
        @SerializedName("id") val id: String,
        @SerializedName("text") val text: String,
        @SerializedName("category") val category: String?
    )
}
