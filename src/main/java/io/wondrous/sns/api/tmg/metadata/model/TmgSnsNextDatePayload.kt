package io.wondrous.sns.api.tmg.metadata.model

import io.wondrous.sns.api.tmg.nextdate.model.TmgNextDateContestantData
import io.wondrous.sns.api.tmg.nextdate.model.TmgSnsNextDate
import unnamed.aah

/**
 * participantInfo may be absent; gamePreferences is required and maps to nextDateGame.
 */
data class TmgSnsNextDatePayload(

        @aah(a = "gamePreferences")
        val nextDateGame: TmgSnsNextDate,

        @aah(a = "participantInfo")
        val participantInfo: TmgNextDateContestantData?
)
