/*
 * Fetches the PaymentOfferComponent from this context's service locator, requiring that it was
 * registered.
 */
@file:JvmName("PaymentOfferComponentKt")

package sns.payments.offers

import android.content.Context
import io.wondrous.sns.services.AndroidServiceLocator

internal fun Context.requireComponent(): PaymentOfferComponent {
    return AndroidServiceLocator.requireSnsLocator(this).requireService(PaymentOfferComponent::class.java)
}
