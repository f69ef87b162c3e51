/*
 * Realtime notice that a treasure drop has ended.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.treasuredrop.TreasureDropMessage

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key treasureDropId onto this field.
 */
data class TmgTreasureDropEndMessage(
    @SerializedName("treasureDropId")
    override val treasureDropId: String
) : TmgTreasureDropRealtimeMessage(), TreasureDropMessage
