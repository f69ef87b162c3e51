/*
 * Bingo message reporting a filled slot with its product SKU, integer award and sender id, and its
 * type defaults to BINGO_SLOT_FILLED.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

internal data class TmgBingoSlotFilledMessage(
    @SerializedName("productSku")
    val productSku: String,
    @SerializedName("award")
    val award: Int,
    @SerializedName("senderId")
    val senderId: String,
    override val type: MessageType = MessageType.BINGO_SLOT_FILLED
) : TmgBingoMessage()
