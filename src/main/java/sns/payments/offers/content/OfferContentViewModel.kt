/*
 * Turns a stream of payment product lists into view-ready fields for the one product whose id
 * equals productId. The promoted product feeds the subclass's mapProduct to build an offer, and
 * each public stream reads either the product or the offer. Amounts are paired with
 * currencyNameResource so views can format them. Both shared streams use replay(1).refCount(), so
 * all observers share one upstream subscription and a late subscriber gets the latest value.
 */
package sns.payments.offers.content

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.countDownUntilExpires
import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.payments.PaymentOfferPlacement
import io.wondrous.sns.data.rx.filterValue
import javax.inject.Named
import sns.option.Option
import sns.option.toOption
import sns.payments.data.PaymentProductUpdatesUseCase
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Helper class that standardizes the values for our views that display an offer or
 * product.
 */
abstract class OfferContentViewModel(
    @Named("product-id") private val productId: String,
    @Named("currency-name-resource") @StringRes private val currencyNameResource: Int,
    paymentUpdates: PaymentProductUpdatesUseCase
) : ViewModel() {

    private val promotedProduct: Observable<PaymentProduct> = paymentUpdates
        .paymentProductUpdates()
        .filterValue()
        .switchMap {
            // When no product in an update matches, the empty result emits nothing, so subscribers
            // keep the last matched product.
            val product = it.firstOrNull { candidate -> candidate.id == productId }
            if (product == null) Observable.empty<PaymentProduct>() else Observable.just(product)
        }
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())

    /**
     * If mapProduct completes empty, no offer is emitted, and offer-based fields keep the previous
     * offer while product-based fields update.
     */
    private val offer: Observable<PaymentOfferPlacement> = promotedProduct
        .flatMapMaybe { mapProduct(it) } // transform it into our abstraction
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())

    val icon: Observable<Option<String>> = offer.map { it.iconUrl.toOption() }

    val imageUrl: Observable<Option<String>> = offer.map { it.imageUrl.toOption() }

    val upsell: Observable<Option<String>> = promotedProduct.map { it.upsellText.toOption() }

    val title: Observable<String> = offer.map { it.titleText }

    /**
     * A null base amount becomes an empty Option rather than a pair.
     */
    val offerBaseAmount: Observable<Option<Pair<CurrencyAmount, Int>>> =
        offer.map { it.offerBaseAmount?.let { it to currencyNameResource }.toOption() }

    val exchangeAmount: Observable<Pair<CurrencyAmount, Int>> =
        promotedProduct.map { it.exchangeValue to currencyNameResource }

    val purchaseAmount: Observable<CharSequence> = promotedProduct.map { it.humanReadableCost }

    val product: Observable<PaymentProduct> = promotedProduct

    /**
     * Returning an empty Maybe suppresses the offer for that product.
     */
    protected abstract fun mapProduct(product: PaymentProduct): Maybe<PaymentOfferPlacement>

    private val buttonText: Observable<String> = offer.map { it.buttonText }

    /**
     * switchMap drops the previous countdown when a new product arrives, and a product without
     * purchasableUntilMs yields one empty Option.
     */
    private val productExpiresIn: Observable<Option<Long>> = product.switchMap { product ->
        product.purchasableUntilMs
            ?.let {
                countDownUntilExpires(it).map { it.toOption() }
            }
            ?: Observable.just(Option.empty())
    }

    /**
     * combineLatest emits only after both sources have emitted, so there is no claim text until an
     * offer exists.
     */
    val claimText: Observable<ClaimText> = Observable.combineLatest(
        buttonText,
        productExpiresIn
    ) { text, time -> ClaimText(text, time.orNull()) }

    data class ClaimText(val text: String, val expiresIn: Long?)
}
