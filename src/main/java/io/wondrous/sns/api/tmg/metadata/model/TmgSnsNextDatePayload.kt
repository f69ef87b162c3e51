/*
 * Gson-mapped payload pairing game preferences with optional participant info, a queue count and
 * an incompatible action.
 */
package io.wondrous.sns.api.tmg.metadata.model

import io.wondrous.sns.api.tmg.nextdate.model.TmgNextDateContestantData
import io.wondrous.sns.api.tmg.nextdate.model.TmgSnsNextDate
import com.google.gson.annotations.SerializedName

/**
 * participantInfo is the only nullable field; when built in Kotlin, queueCount defaults to 0 and
 * incompatibleAction to the empty string.
 */
data class TmgSnsNextDatePayload(

        @SerializedName("gamePreferences")
        val nextDateGame: TmgSnsNextDate,

        @SerializedName("participantInfo")
        val participantInfo: TmgNextDateContestantData?,

        @SerializedName("queueCount")
        val queueCount: Int = 0,

        @SerializedName("incompatibleAction")
        val incompatibleAction: String = ""
)
