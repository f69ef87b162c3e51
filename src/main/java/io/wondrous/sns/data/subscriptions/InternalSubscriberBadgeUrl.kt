/*
 * Builds subscriber badge image URLs by filling in a pattern's placeholders.
 */
package io.wondrous.sns.data.subscriptions

import io.wondrous.sns.api.tmg.common.TmgDpiResolver

import sns.live.subs.data.SubscriberBadgeUrl

class InternalSubscriberBadgeUrl(
    private val pattern: String,
    private val dpiResolver: TmgDpiResolver
) : SubscriberBadgeUrl {

    /**
     * Replaces every {dpi}, {size} and {name} with the resolver's dpi, the size and the type; a
     * null type gives null.
     */
    private fun createBadgeImageUrl(size: Int, type: String?): String? = type?.let {
        pattern
            .replace("{dpi}", dpiResolver.dpi.toString())
            .replace("{size}", size.toString())
            .replace("{name}", it)
    }

    override fun create(type: String?, size: Int): String? {
        return createBadgeImageUrl(size, type)
    }
}
