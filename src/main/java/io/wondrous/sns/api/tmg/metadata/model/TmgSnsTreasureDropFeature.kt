package io.wondrous.sns.api.tmg.metadata.model

import io.wondrous.sns.api.tmg.treasuredrop.model.TmgSnsTreasureDrop
import unnamed.aah

data class TmgSnsTreasureDropFeature(
        @aah(a = "payload") val treasureDrop: TmgSnsTreasureDrop,
        @aah(a = "incompatibleAction") override val incompatibleAction: String

) : TmgSnsFeature {

    companion object {
        /**
         * Type key identifying treasure drop feature metadata.
         */
        const val TYPE = "treasuredrop"
    }
}
