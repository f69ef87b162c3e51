/*
 * Collects the account, property, language, timeout and campaigns through chainable setters, and
 * produces an SpConfig in build. config runs a builder block and then builds. Defaults are
 * English, a 5000 ms timeout and no campaigns.
 */
package com.sourcepoint.cmplibrary.creation

import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

/**
 * Builds an SpConfig; `+CampaignType.GDPR` adds a campaign.
 */
class SpConfigDataBuilder {
    private var accountId: Int? = null
    private var propertyName: String? = null
    private var messageLanguage = MessageLanguage.ENGLISH
    private var messageTimeout = 5000L
    /**
     * Duplicates are kept: adding GDPR twice lists it twice in the built config.
     */
    private val campaigns = mutableListOf<CampaignType>()

    fun setAccountId(accountId: Int) = apply { this.accountId = accountId }

    fun setPropertyName(propertyName: String) = apply { this.propertyName = propertyName }

    fun setMessLanguage(language: MessageLanguage) = apply { this.messageLanguage = language }

    fun setMessageTimeout(timeoutMillis: Long) = apply { this.messageTimeout = timeoutMillis }

    fun addCampaign(campaignType: CampaignType) = apply { campaigns.add(campaignType) }

    /**
     * This is a member extension, so +CampaignType works only inside the builder's scope, such as
     * config's block.
     */
    operator fun CampaignType.unaryPlus() {
        addCampaign(this)
    }

    /**
     * Throws IllegalStateException when accountId or propertyName was never set. The campaigns are
     * copied, so later additions do not change a config that was already built.
     */
    fun build(): SpConfig = SpConfig(
        accountId = checkNotNull(accountId) { "accountId is missing" },
        propertyName = checkNotNull(propertyName) { "propertyName is missing" },
        campaigns = campaigns.toList(),
        messageLanguage = messageLanguage,
        messageTimeout = messageTimeout
    )
}

/**
 * `config { setAccountId(...); setPropertyName(...); +CampaignType.GDPR }`
 */
fun config(block: SpConfigDataBuilder.() -> Unit): SpConfig = SpConfigDataBuilder().apply(block).build()
