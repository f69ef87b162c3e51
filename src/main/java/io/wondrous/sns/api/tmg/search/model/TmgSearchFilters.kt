package io.wondrous.sns.api.tmg.search.model

import com.google.gson.annotations.SerializedName

/**
 * The filters of a live search, as the API names them. Null values are left out of the request.
 */
data class TmgSearchFilters(
    @SerializedName("gender") val gender: String?,
    @SerializedName("wantsToMeet") val wantsToMeet: String?,
    @SerializedName("nearMyAge") val nearMyAge: Boolean?,
    @SerializedName("country") val country: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("world") val world: Boolean?,
    @SerializedName("languages") val languages: List<String>?,
    @SerializedName("ethnicities") val ethnicities: List<String>?
)
