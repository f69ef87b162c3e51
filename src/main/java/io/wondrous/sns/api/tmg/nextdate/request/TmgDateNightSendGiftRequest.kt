/*
 * Gson request body for sending a date night gift, naming the card, the recipient's email and the
 * participant's network user id.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgDateNightSendGiftRequest(
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("recipientEmail")
    val recipientEmail: String,
    @SerializedName("participantUserNetworkId")
    val participantUserNetworkId: String
)
