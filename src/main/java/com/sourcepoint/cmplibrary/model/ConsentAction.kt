package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.exposed.ActionType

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
