/*
 * Answer to starting a next date game: its new id.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgStartGameResponse(
    @SerializedName("gameId") val gameId: String
)
