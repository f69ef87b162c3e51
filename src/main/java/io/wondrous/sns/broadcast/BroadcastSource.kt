/*
 * Extension properties that classify a broadcast source string; null and empty sources count as
 * neither marquee nor notification.
 */
package io.wondrous.sns.broadcast

internal inline val String?.isDirectLinkSource: Boolean
    get() = this == "direct"

internal val String?.isMarquee: Boolean
    get() = when {
        isNullOrEmpty() -> false
        else -> when (this) {
            "nearbyMarquee",
            "nearbyMarqueeND",
            "nearby_marquee_bd" -> true
            else -> false
        }
    }

internal val String?.isNotification: Boolean
    get() = when {
        isNullOrEmpty() -> false
        else -> when (this) {
            "direct" -> true
            else -> isPushRelated()
        }
    }
