package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize

/**
 * The URLs of gift assets under the economy's gift base URL, which is read on every call. Images
 * come from the folder of the device's [imageSize].
 */
class TmgGiftUrl(
    private val economyConfig: TmgEconomyConfig,
    private val imageSize: TmgProductImageSize
) : AbsTmgProductUrl() {

    override val baseUrl: String
        get() = normalizeUrl(economyConfig.giftBaseUrl)

    override fun formatUrl(folderUrl: String, resourceName: String): String = "$folderUrl/$resourceName"

    override fun imageUrl(resourceName: String?): String? =
        resourceName?.let { formatUrl(baseUrl + imageSize.value, it) }
}
