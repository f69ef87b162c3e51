/*
 * Offer content view model for single-item recharge: it passes its injected product id, currency
 * name resource and product updates to the base class and reduces each product to its offer's
 * single-item recharge menu.
 */
package sns.payments.offers.sirm

import androidx.annotation.StringRes
import com.meetme.utils.rxjava.maybeOrEmpty
import io.wondrous.sns.data.model.PaymentProduct
import javax.inject.Inject
import javax.inject.Named
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.payments.offers.content.OfferContentViewModel

class SirmContentViewModel @Inject constructor(
    @Named("product-id") productId: String,
    @Named("currency-name-resource") @StringRes currencyNameResource: Int,
    paymentUpdates: PaymentProductUpdatesUseCase
): OfferContentViewModel(productId, currencyNameResource, paymentUpdates) {

    override fun mapProduct(product: PaymentProduct) =
        product.offer?.singleItemRechargeMenu.maybeOrEmpty()
}
