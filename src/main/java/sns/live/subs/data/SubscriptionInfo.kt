/*
 * Models a purchased subscription as a sealed hierarchy with exactly two cases, premium and
 * per-streamer. Both share SKU, expiry, duration and an optional badge, and callers decide whether
 * it is active through subscribed.
 */
package sns.live.subs.data

import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

/**
 * A [SubscriptionInfo] is a base class for all purchased subscriptions (premium and streamer subs).
 */
sealed class SubscriptionInfo {
    abstract val badgeType: String?
    abstract val sku: String
    abstract val expiresAt: Long
    abstract val duration: Long

    /**
     * Recomputed on each read: true only while expiresAt is strictly later than the computation
     * scheduler's current millisecond time, so equality counts as expired.
     */
    val subscribed
        get() = expiresAt > Schedulers.computation().now(TimeUnit.MILLISECONDS)

    data class Premium(
        override val sku: String,
        override val expiresAt: Long,
        override val duration: Long = 0,
        override val badgeType: String? = null
    ) : SubscriptionInfo()

    data class Streamer(
        val streamerId: String,
        override val sku: String,
        override val expiresAt: Long,
        override val duration: Long = 0,
        override val badgeType: String? = null
    ) : SubscriptionInfo()
}
