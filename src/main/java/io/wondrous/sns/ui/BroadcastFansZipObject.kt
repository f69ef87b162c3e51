/*
 * Bundles the paginated viewer collection, two feature flags and an optional subscriber badge URL
 * into one immutable value.
 */
package io.wondrous.sns.ui

import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection

import sns.live.subs.data.SubscriberBadgeUrl

internal data class BroadcastFansZipObject(
    val viewersCollection: SnsVideoViewerPaginatedCollection,
    val isModbotViewerEnabled: Boolean,
    val isLocationDisplayEnabled: Boolean,
    val subscriberBadgeUrl: SubscriberBadgeUrl?
)
