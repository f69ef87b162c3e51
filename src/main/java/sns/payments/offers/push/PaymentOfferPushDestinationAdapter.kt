/*
 * Maps a push destination string to a destination, where only the exact value "tmg:offers" yields
 * a PaymentOfferPushDestination and any other value yields null.
 */
package sns.payments.offers.push

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import javax.inject.Inject

class PaymentOfferPushDestinationAdapter @Inject constructor() : SnsPushDestinationAdapter {
    override fun createDestination(destination: String): SnsPushDestination? {
        return when {
            destination == "tmg:offers" -> PaymentOfferPushDestination()

            else -> null
        }
    }
}
