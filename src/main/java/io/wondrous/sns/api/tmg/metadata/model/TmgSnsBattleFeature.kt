/*
 * Broadcast feature carrying a battle, read from the JSON "payload" field.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle

class TmgSnsBattleFeature(
    @SerializedName("payload")
    val battle: TmgSnsBattle
) : TmgSnsBroadcastFeature() {

    companion object {
        /**
         * The "type" value routed to this class.
         */
        const val TYPE = "battles"
    }
}
