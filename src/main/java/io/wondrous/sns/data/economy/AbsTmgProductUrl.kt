/*
 * Builds product resource URLs by appending a per-kind folder name to baseUrl and passing that
 * with the resource name to formatUrl; each nullable variant returns null for a null name.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.economy.ProductUrl

abstract class AbsTmgProductUrl : ProductUrl {
    companion object {
        const val AUDIO_EXTENSION = ".ogg"
    }

    override fun audioUrl(resourceName: String?): String? =
        resourceName?.let { formatUrl(baseUrl + "audio", it + AUDIO_EXTENSION) }

    override fun lottieUrl(resourceName: String?): String? =
        resourceName?.let(this::requiredLottieUrl)

    override fun requiredLottieUrl(resourceName: String): String =
        formatUrl(baseUrl + "lottie", resourceName)

    override fun requiredRiveUrl(resourceName: String): String =
        formatUrl(baseUrl + "rive", resourceName)

    override fun riveUrl(resourceName: String?): String? =
        resourceName?.let(this::requiredRiveUrl)

    override fun thumbnailUrl(resourceName: String?): String? =
        imageUrl(resourceName)

    /**
     * Adds a slash only when missing, so "cdn/gifts" becomes "cdn/gifts/" and an already-slashed
     * value stays unchanged.
     */
    protected fun normalizeUrl(baseUrl: String): String {
        return if (!baseUrl.endsWith("/")) baseUrl + "/" else baseUrl
    }
}
