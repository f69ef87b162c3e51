package sns.payments.purchase.flow.google.storage

import com.google.gson.annotations.SerializedName
import com.meetme.utils.rxjava.now
import java.util.concurrent.TimeUnit

/**
 * createdAt defaults to construction time, so the five-minute deauthorization window starts when
 * the entry is built.
 */
data class OrderId(
    @SerializedName("orderId")
    val orderId: String = "",
    @SerializedName("retryCounter")
    val retryCounter: Int = 0,
    @SerializedName("createdAt")
    val createdAt: Long = now()
) {
    // An order may be deauthorized once it is more than five minutes old
    fun canDeauthorize() = now() - createdAt > TimeUnit.MINUTES.toMillis(5)
}
