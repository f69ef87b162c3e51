package sns.payments.data.google.internal

import io.wondrous.sns.data.model.PaymentProduct
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.Observable

/**
 * Every new subscriber triggers a refresh attempt, even when a replayed page is already cached.
 */
@GooglePaymentsDataScope
internal class LoadProductsUseCase @Inject constructor(pageUseCase: LoadProductsPageUseCase) {

    // Shared replay of the last page; upstream is kept alive for 5 seconds after the last subscriber leaves
    val paymentProducts: Observable<List<PaymentProduct>> =
        pageUseCase
            .getPaymentProducts()
            .replay(1)
            .refCount(5, TimeUnit.SECONDS)
            .doOnSubscribe { pageUseCase.tryRefreshProducts() }

    /**
     * Same sharing as paymentProducts, but subscribing triggers the consumable-products refresh
     * instead.
     */
    val consumableProducts: Observable<List<PaymentProduct>> =
        pageUseCase
            .getConsumableProducts()
            .replay(1)
            .refCount(5, TimeUnit.SECONDS)
            .doOnSubscribe { pageUseCase.tryRefreshConsumableProducts() }
}
