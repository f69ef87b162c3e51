package com.sourcepoint.cmplibrary.model.exposed

import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage

/**
 * The account and property the consent messages belong to, the campaigns to run, the message
 * language and how long a message request may take.
 */
data class SpConfig(
    val accountId: Int,
    val propertyName: String,
    val campaigns: List<CampaignType>,
    val messageLanguage: MessageLanguage = MessageLanguage.ENGLISH,
    val messageTimeout: Long = 5000
)
