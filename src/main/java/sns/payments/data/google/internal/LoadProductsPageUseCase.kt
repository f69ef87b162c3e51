/*
 * Builds a shared stream of Google Play products, either the regular purchase catalog or
 * consumables, each priced with store data. In getProducts, each repository emission is checked
 * and tracked if it is an error or empty. It is then unwrapped, reduced to purchasable items and
 * replaced by a billing-client query whose details overwrite price and currency. The result is
 * shared and replayed to later subscribers. Two throttled subjects let callers request at most one
 * repository read every three seconds, through a one-item subscription to the matching catalog.
 */
package sns.payments.data.google.internal

import android.util.Log
import androidx.core.os.bundleOf
import com.meetme.utils.rxjava.emit
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.model.payments.ProductCatalogFeature
import io.wondrous.sns.data.model.payments.ProductCatalogFeature.CONSUMABLES
import io.wondrous.sns.data.model.payments.ProductCatalogFeature.PURCHASES
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLogger
import java.net.UnknownHostException
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.payments.data.events.ConsumableProductsLoadingErrorEvent
import sns.payments.data.events.RechargeProductsLoadingErrorEvent
import sns.payments.google.billing.SnsGoogleBillingClient
import sns.payments.google.billing.SnsProductDetails
import sns.payments.google.billing.SnsSkuType
import sns.rxjava.log.logOnEach
import sns.rxjava.log.logOnNext

@GooglePaymentsDataScope
class LoadProductsPageUseCase @Inject constructor(
        private val paymentsRepository: PaymentsRepository,
        private val client: SnsGoogleBillingClient,
        private val snsLogger: SnsLogger
) {

    /**
     * Each subject is subscribed once in init, and its emissions only trigger a repository read
     * whose result nothing here consumes.
     */
    private val tryToRefreshSubject = PublishSubject.create<Unit>()
    private val tryToRefreshConsumablesSubject = PublishSubject.create<Unit>()

    init {
        // throttleFirst accepts a trigger and then ignores others for three seconds, so calls at
        // 0s, 1s and 3.5s start reads at 0s and 3.5s only; take(1) ends each inner read after its
        // first item.
        tryToRefreshSubject
                .throttleFirst(3, TimeUnit.SECONDS)
                .flatMap {
                    paymentsRepository
                            .paymentProducts(PaymentType.GOOGLE)
                            .take(1)
                }
                .subscribe()

        tryToRefreshConsumablesSubject
                .throttleFirst(3, TimeUnit.SECONDS)
                .flatMap {
                    paymentsRepository
                            .consumableProducts(PaymentType.GOOGLE)
                            .take(1)
                }
                .subscribe()
    }

    fun tryRefreshProducts() {
        tryToRefreshSubject.emit()
    }

    fun tryRefreshConsumableProducts() {
        tryToRefreshConsumablesSubject.emit()
    }

    fun getPaymentProducts(): Observable<List<PaymentProduct>> = getProducts(PURCHASES)

    fun getConsumableProducts(): Observable<List<PaymentProduct>> = getProducts(CONSUMABLES)

    private fun getProducts(feature: ProductCatalogFeature): Observable<List<PaymentProduct>> {
        // Merging with never keeps this stream from completing when the repository stream
        // completes, so subscribers keep the replayed last list instead of receiving onComplete.
        return Observable.merge(getCatalogObservable(feature), Observable.never())
                .doOnNext {
                    // Runs before filterValue so every Resource, including errors, is inspected
                    // for tracking.
                    checkError(feature, it)
                }
                .filterValue()
                .filterPurchasable()
                .switchMap {
                    syncProductsWithGoogle(feature, it)
                }
                .replay(1)
                .refCount()
    }

    private fun getCatalogObservable(feature: ProductCatalogFeature) =
            when (feature) {
                PURCHASES -> loadProductCatalog()
                ProductCatalogFeature.CONSUMABLES -> loadConsumableCatalog()
            }

    private fun loadProductCatalog() = paymentsRepository.paymentProducts(PaymentType.GOOGLE)
            .subscribeOn(Schedulers.io())
            .logOnEach("sns-payments-google","Loading products from repo")

    private fun loadConsumableCatalog() = paymentsRepository.consumableProducts(PaymentType.GOOGLE)
            .subscribeOn(Schedulers.io())
            .logOnEach("sns-payments-google","Loading consumable products from repo")

    private fun Observable<List<PaymentProduct>>.filterPurchasable() = this
            .map { products ->
                products.filter { it.purchasable }
            }.logOnNext("sns-payments-google") {
                "Filtering purchasable products, result size=${it.size}"
            }

    private fun syncProductsWithGoogle(feature: ProductCatalogFeature, products: List<PaymentProduct>): Observable<List<PaymentProduct>> {
        // Products without a storeSku are not queried and later pass through unpriced.
        val productIds = products.mapNotNull { it.storeSku }
        return loadGoogleInAppProductDetails(productIds)
            .map { updateWith(products, it.associateBy(SnsProductDetails::id)) }
            .doOnError { trackGoogleError(feature, it) }
    }

    /**
     * Queries only the INAPP type and converts the client's result to an Observable so switchMap
     * can use it.
     */
    private fun loadGoogleInAppProductDetails(productIds: List<String>) = client
        .queryProductDetails(SnsSkuType.INAPP, productIds)
        .toObservable()
        .logOnEach("sns-payments-google","Loading Google product details, request size=${productIds.size}")

    private fun trackGoogleError(feature: ProductCatalogFeature, error: Throwable) {
        val errorMsg = "Sync products with Google error ${error.localizedMessage}"
        val errorStack = Log.getStackTraceString(error)
        logLoadingError(feature, "$errorMsg $errorStack")
    }

    /**
     * Keeps order and count; a product whose SKU has no matching details is returned unchanged.
     */
    private fun updateWith(products: List<PaymentProduct>,
                           productDetailsMap: Map<String, SnsProductDetails>)
            = products.map { product ->
                productDetailsMap[product.storeSku]?.let {
                    updateWith(product, it)
                } ?: product
            }

    /**
     * Copies the product rather than mutating it; for example, details with code "EUR" and 4990000
     * micros give currency EUR and amount 4.99.
     */
    private fun updateWith(product: PaymentProduct, productDetails: SnsProductDetails): PaymentProduct {
        val currency = getCurrencyFromProductDetails(productDetails.priceCurrencyCode())
        return product.copy(
                humanReadableCost = productDetails.priceFormatted(),
                purchaseValue = product.purchaseValue.copy(
                        currencyCode = currency.currencyCode,
                        amount = productDetails.price()
                ),
                currency = currency
        )
    }

    private fun getCurrencyFromProductDetails(priceCurrencyCode: String): Currency {
        // An empty code falls back to the US locale's currency, while a non-empty unknown code
        // makes Currency.getInstance throw.
        return if (priceCurrencyCode.isNotEmpty()) Currency.getInstance(priceCurrencyCode)
                else Currency.getInstance(Locale.US)
    }

    private fun checkError(feature: ProductCatalogFeature, response: Resource<List<PaymentProduct>>) {
        val requestName = errorTag(feature)
        when (response) {
            is Resource.Error -> {
                val errorMsg = "LoadProductsPageUseCase $requestName error " +
                        "${response.exception.localizedMessage}"
                // UnknownHostException is not tracked; all other errors are tracked with their
                // stack trace.
                if (response.exception !is UnknownHostException) {
                    val errorStack = Log.getStackTraceString(response.exception)
                    logLoadingError(feature, "$errorMsg $errorStack")
                }
            }
            is Resource.Value ->
                if (response.value.isEmpty()) {
                    val errorMsg = "LoadProductsPageUseCase $requestName empty response"
                    logLoadingError(feature, errorMsg)
                }
        }
    }

    /**
     * Names the request in tracked messages so purchase and consumable failures can be told apart.
     */
    private fun errorTag(feature: ProductCatalogFeature) =
            when (feature) {
                PURCHASES -> "loadProductCatalog"
                ProductCatalogFeature.CONSUMABLES -> "loadConsumableCatalog"
            }

    private fun logLoadingError(feature: ProductCatalogFeature, details: String) {
        // The event class follows the feature, and the text goes under the "details" key.
        val event: SnsLoggedEvent = when (feature) {
            PURCHASES -> RechargeProductsLoadingErrorEvent()
            ProductCatalogFeature.CONSUMABLES -> ConsumableProductsLoadingErrorEvent()
        }
        snsLogger.track(
                /*event = */event,
                /*properties = */bundleOf("details" to details)
        )
    }

    /**
     * Subscription details throw, and inside the mapping in syncProductsWithGoogle that becomes a
     * stream error tracked by trackGoogleError.
     */
    private fun SnsProductDetails.priceCurrencyCode() = when (this) {
        is SnsProductDetails.Subscription -> throw IllegalStateException("Unsupported product type")
        is SnsProductDetails.SkuDetails -> priceCurrencyCode
        is SnsProductDetails.OneTimePurchase -> priceCurrencyCode
    }

    private fun SnsProductDetails.priceFormatted() = when (this) {
        is SnsProductDetails.Subscription -> throw IllegalStateException("Unsupported product type")
        is SnsProductDetails.SkuDetails -> priceFormatted
        is SnsProductDetails.OneTimePurchase -> priceFormatted
    }

    private fun SnsProductDetails.price(): Float {
        val priceInMicros = when (this) {
            is SnsProductDetails.Subscription -> throw IllegalStateException("Unsupported product type")
            is SnsProductDetails.SkuDetails -> priceInMicros
            is SnsProductDetails.OneTimePurchase -> priceInMicros
        }
        // Micros are millionths of a currency unit, so 990000 becomes 0.99; Float may round large
        // or very precise values.
        return priceInMicros / 1000000f
    }
}
