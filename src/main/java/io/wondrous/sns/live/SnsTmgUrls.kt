/*
 * Bundles the TMG API base URL, web socket URL, and economy rewards and gift base URLs into one
 * object that serves both config interfaces.
 */
package io.wondrous.sns.live

import io.wondrous.sns.api.tmg.TmgApiConfig
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig

data class SnsTmgUrls(
    override val tmgApiBaseUrl: String,
    override val webSocketUrl: String,
    private val rewardsBaseUrl: String,
    private val giftBaseUrl: String
) : TmgApiConfig, TmgEconomyConfig {
    /**
     * The rewards and gift URLs stay private and are exposed only through these getters.
     */
    override fun getRewardsBaseUrl(): String = rewardsBaseUrl

    override fun getGiftBaseUrl(): String = giftBaseUrl
}
