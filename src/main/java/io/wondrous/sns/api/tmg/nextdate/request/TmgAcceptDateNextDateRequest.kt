/*
 * Request body naming the participant whose date is accepted.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgAcceptDateNextDateRequest(
    @SerializedName("participantId") val participantId: String
)
