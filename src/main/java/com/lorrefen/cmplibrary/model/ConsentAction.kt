package com.lorrefen.cmplibrary.model

import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.exposed.ActionType

/**
 * A user action in a consent message, handed to the client before it is applied.
 */
data class ConsentAction(
    val actionType: ActionType,
    val campaignType: CampaignType,
    val pubData: Map<String, Any?> = emptyMap(),
    val customActionId: String? = null,
    val privacyManagerId: String? = null
)
