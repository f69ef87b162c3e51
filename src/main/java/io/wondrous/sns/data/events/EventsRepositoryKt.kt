@file:JvmName("EventsRepositoryKt")

package io.wondrous.sns.data.events

import io.wondrous.sns.data.events.model.SnsSendGiftAttemptedEvent
import io.wondrous.sns.data.model.ProductTrackingInfo

/**
 * Reports an attempt to send a gift: the order [orderId] and, from [trackingInfo], where the gift
 * was sent from and the view it was sent in. An unknown source is reported as "unknown".
 */
fun EventsRepository.trackSendGift(orderId: String, trackingInfo: ProductTrackingInfo?) {
    trackEvent(
        SnsSendGiftAttemptedEvent(
            source = trackingInfo?.source ?: UNKNOWN_SOURCE,
            orderId = orderId,
            viewId = trackingInfo?.viewId?.toString()
        )
    )
}

private const val UNKNOWN_SOURCE = "unknown"
