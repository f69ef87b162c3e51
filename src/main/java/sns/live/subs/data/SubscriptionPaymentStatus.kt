/*
 * Holds one provider's payment record; subscribed is rechecked per read against the computation
 * scheduler's millisecond clock, regardless of isCancelled.
 */
package sns.live.subs.data

import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

data class SubscriptionPaymentStatus(
    val provider: String,
    val expiresAt: Long,
    val storeSku: String? = null,
    val isCancelled: Boolean = false
) {
    val subscribed
        get() = expiresAt > Schedulers.computation().now(TimeUnit.MILLISECONDS)
}
