package io.wondrous.sns.data.tmg

import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize
import io.wondrous.sns.data.economy.AbsTmgProductUrl

/**
 * The URLs of product assets under a fixed [baseUrl] given whole by the config. Images come from
 * the folder of the device's [productImageSize].
 */
class TmgFullyQualifiedProductUrl(
    baseUrl: String,
    private val productImageSize: TmgProductImageSize
) : AbsTmgProductUrl() {

    override val baseUrl: String = normalizeUrl(baseUrl)

    override fun formatUrl(folderUrl: String, resourceName: String): String = "$folderUrl/$resourceName"

    override fun imageUrl(resourceName: String?): String? =
        resourceName?.let { formatUrl(baseUrl + productImageSize.value, it) }
}
