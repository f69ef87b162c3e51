/*
 * Narrows the shared offer content view model to the modal section of a product's offer.
 * mapProduct passes product.offer?.modal, which is null when the product has no offer, through
 * maybeOrEmpty.
 */
package sns.payments.offers.modal

import androidx.annotation.StringRes
import com.meetme.utils.rxjava.maybeOrEmpty
import io.wondrous.sns.data.model.PaymentProduct
import javax.inject.Inject
import javax.inject.Named
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.payments.offers.content.OfferContentViewModel

class ModalContentViewModel @Inject constructor(
    @Named("product-id") private val productId: String,
    @StringRes @Named("currency-name-resource") private val currencyNameResource: Int,
    paymentUpdates: PaymentProductUpdatesUseCase
) : OfferContentViewModel(productId, currencyNameResource, paymentUpdates) {

    override fun mapProduct(product: PaymentProduct) = product.offer?.modal.maybeOrEmpty()
}
