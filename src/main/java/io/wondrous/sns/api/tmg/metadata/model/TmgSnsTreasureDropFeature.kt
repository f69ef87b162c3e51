/*
 * Treasure-drop feature read by Gson: the drop data sits under the JSON key payload.
 */
package io.wondrous.sns.api.tmg.metadata.model

import io.wondrous.sns.api.tmg.treasuredrop.model.TmgSnsTreasureDrop
import com.google.gson.annotations.SerializedName

data class TmgSnsTreasureDropFeature(
        @SerializedName("payload") val treasureDrop: TmgSnsTreasureDrop,
        @SerializedName("incompatibleAction") override val incompatibleAction: String

) : TmgSnsFeature {

    companion object {
        /**
         * Type tag for this feature, readable without an instance.
         */
        const val TYPE = "treasuredrop"
    }
}
