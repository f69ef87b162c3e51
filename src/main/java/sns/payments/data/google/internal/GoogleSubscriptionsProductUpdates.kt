/*
 * Builds a live list of purchasable subscription products by matching subscription catalog
 * products to Google Play subscription details and turning each match into a PaymentProduct. The
 * SubsType given at construction picks one of two pipelines. The premium pipeline queries store
 * skus in groups of five and drops catalog products that have no match. The streamer pipeline
 * takes its group size from live config, skips skus the server reported as used or that active
 * Google purchases already hold, and fails when a product has no match. Both pipelines run
 * blocking billing queries on the io scheduler, never complete, wrap results in a Resource and are
 * shared through one replayed stream.
 */
package sns.payments.data.google.internal

import android.content.Context
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.payments.AuthorizeOrderStoreSkuConflict
import io.wondrous.sns.data.model.payments.GoogleSubscriptionProduct
import io.wondrous.sns.data.model.payments.ProductSubscriptionInfo
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.data.rx.toRemoteResource
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import sns.live.subs.data.SubsType
import sns.payments.data.SubscriptionsProductUpdatesUseCase
import sns.payments.data.google.GoogleSubscriptionsSource
import sns.payments.data.google.R
import sns.payments.google.billing.SnsGoogleBillingClient
import sns.payments.google.billing.SnsProductDetails.Subscription
import sns.payments.google.billing.SnsSkuType
import sns.rxjava.log.logOnEach
import sns.time.SimplePeriod
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import com.squareup.phrase.Phrase

/**
 * Serves subscription product updates for one user and one SubsType, and keeps no state between
 * emissions except the shared stream.
 */
internal class GoogleSubscriptionsProductUpdates internal constructor(
        private val userId: String,
        private val subsType: SubsType,
        private val context: Context,
        private val paymentsRepository: PaymentsRepository,
        private val client: SnsGoogleBillingClient,
        private val configRepository: ConfigRepository,
        private val subscriptionsSource: GoogleSubscriptionsSource
) : SubscriptionsProductUpdatesUseCase {

    /**
     * Builds an instance from the per-call context, subscription type and user id; the
     * repositories, billing client and subscriptions source are not parameters of this method.
     */
    internal interface Factory {
        fun create(context: Context, subsType: SubsType, userId: String): GoogleSubscriptionsProductUpdates
    }

    /**
     * defer waits until the first subscription to build the pipeline. replay(1).refCount() shares
     * one upstream, hands the latest Resource to late subscribers and disposes the upstream when
     * the last subscriber leaves, so the next subscription builds it again and queries again.
     */
    private val updatesObservable = Observable
            .defer {
                // The when is an expression with no else branch, so it must cover every SubsType
                // value.
                when (subsType) {
                    SubsType.PREMIUM -> createPremiumSubsUpdatesObservable()
                    SubsType.STREAMER -> createStreamerSubsUpdatesObservable()
                }
            }
            .replay(1)
            .refCount()

    private fun logv(message: String) {}

    // region premium
    private fun createPremiumSubsUpdatesObservable(): Observable<Resource<List<PaymentProduct>>> =
            subscriptionsSource
                    .subscriptions(userId, SubsType.PREMIUM)
                    .observeOn(Schedulers.io())
                    .map { products ->
                        products
                                .mapNotNull { product ->
                                    logv("$product")
                                    // Each catalog product's skus are queried from Google in
                                    // groups of five. The product becomes the first Subscription
                                    // found in the first group that returns one. A product with no
                                    // match maps to null, and mapNotNull removes it from the list.
                                    product.storeSku
                                            .skus()
                                            .chunked(5)
                                            .mapNotNull { skus ->
                                                logv("$skus")
                                                if (skus.isEmpty()) return@mapNotNull null
                                                logv("$skus")
                                                // blockingGet makes this map step wait for the
                                                // billing query, which is why observeOn moves the
                                                // work to Schedulers.io first. A failed query
                                                // surfaces as an error in the stream.
                                                client.queryProductDetails(SnsSkuType.SUBS, skus)
                                                        .blockingGet()
                                                        .also { logv("$it") }
                                                        .asSequence()
                                                        .filterIsInstance<Subscription>()
                                                        .map { googleSub ->
                                                            logv("${googleSub.id} ${product.productId}")
                                                            // The sequence is lazy, so firstOrNull stops after
                                                            // the first Subscription and only that one is
                                                            // converted.
                                                            createPaymentProduct(
                                                                    catalogProduct = product,
                                                                    storeProduct = googleSub
                                                            )
                                                        }
                                                        .firstOrNull()
                                            }
                                            .firstOrNull()
                                            .also { logv("$it") }
                                }
                                .toList()
                    }
                    .logOnEach("sns-subs", "[Subs updates] Subscriptions")
                    .mergeWith(Observable.never())
                    .toRemoteResource()
    // endregion

    // region streamer
    private fun createStreamerSubsUpdatesObservable(): Observable<Resource<List<PaymentProduct>>> {
        // Each emission of catalog products runs the whole matching again.
        val catalogProducts = subscriptionsSource
                .subscriptions(userId, SubsType.STREAMER)
                .logOnEach("sns-subs", "[Subs updates] Economy catalog")
        // firstOrError takes only the first live config emission and fails if config completes
        // without one. The single page size is then reused by combineLatest for every
        // recomputation.
        val pageNumConfig = configRepository.liveConfig
                .map { it.streamerSubscriptionConfig.storeRequestPagesSize }
                .firstOrError()
                .logOnEach("sns-subs", "[Subs updates] Num of items to request from google")
                .toObservable()

        // Keeps only AuthorizeOrderStoreSkuConflict results and their used skus. Each new conflict
        // replaces the previous list rather than adding to it. startWith supplies an empty list so
        // that combineLatest can emit before any conflict occurs.
        val apiUsedSkus = paymentsRepository.authorizeOrderStatus()
                .logOnEach("sns-subs", "[Subs updates] Auth store sku conflict updates authorizeOrderStatus")
                .map { it.result }
                .ofType(AuthorizeOrderStoreSkuConflict::class.java)
                .map { it.usedStoreSkus }
                .startWith(emptyList<String>())
                .logOnEach("sns-subs", "[Subs updates] Auth store sku conflict updates") // exclude used google store skus

        // Queries active subscription purchases once and flattens each purchase's sku list into
        // one list. mergeWith(Observable.never()) keeps this input from completing.
        val purchasedSubs = client.queryPurchases(SnsSkuType.SUBS)
                .logOnEach("sns-subs", "[Subs updates] Active google purchases") // exclude purchased google store skus
                .map { it.map { it.skus }.flatten() }
                .logOnEach("sns-subs", "[Subs updates] Purchased google skus") // exclude purchased google store skus
                .toObservable()
                .mergeWith(Observable.never())

        // For example, conflict skus ["a"] and purchased skus ["b","c"] give ["a","b","c"].
        // Duplicates are kept, which does not matter because the list is only checked for
        // membership.
        val allExcludedSkus = Observable.combineLatest(apiUsedSkus, purchasedSubs) { apiSkus: List<String>, purchasedSkus: List<String> ->
            apiSkus + purchasedSkus
        }

        // Emits after all three inputs have produced a value and again whenever any of them
        // changes, and each emission rebuilds the full product list.
        return Observable.combineLatest(
                catalogProducts,
                allExcludedSkus,
                pageNumConfig
            ) { products: List<GoogleSubscriptionProduct>, excludedSkus: List<String>, pageNum: Int ->
                Triple(products, excludedSkus, pageNum)
            }
            .observeOn(Schedulers.io())
            .map { triple ->
                val (products, excludedSkus, pageNum) = triple
                // skus already matched to a catalog product are skipped for the following products
                val assignedSkus = mutableSetOf<String>()

                logv(excludedSkus.joinToString())

                // Products are matched in catalog order, so an earlier product claims a shared sku
                // first. A later product must then match a different sku or throw
                // IllegalArgumentException, which fails the whole emission. Premium instead drops
                // that product.
                products.map { product ->
                    logv("$product")
                    // Take pageNum 2, skus [a,b,c] and b excluded. The chunks are [a,b] and [c].
                    // The first chunk filters down to [a] and is queried, and if Google returns a,
                    // the product is matched to a. chunked throws when pageNum is zero or less.
                    product.storeSku.skus()
                            .chunked(pageNum)
                            .mapNotNull { rawSkus ->
                                logv("$rawSkus")
                                // A chunk whose skus are all excluded or already assigned is
                                // skipped without a billing query. Inside ifEmpty,
                                // return@mapNotNull returns null from the chunk lambda.
                                rawSkus
                                        .filter { it !in excludedSkus && it !in assignedSkus }
                                        .also { logv("$it") }
                                        .ifEmpty { return@mapNotNull null }
                                        .also { logv("$it") }
                                        .let { safeChunk ->
                                            client.queryProductDetails(SnsSkuType.SUBS, safeChunk)
                                                    .blockingGet()
                                                    .also { logv("$it") }
                                                    .asSequence()
                                                    .filterIsInstance<Subscription>()
                                                    .map { googleSub ->
                                                        logv("${googleSub.id} ${product.productId}")

                                                        // Only the Subscription that is actually converted
                                                        // is recorded, because the lazy sequence stops at
                                                        // firstOrNull. assignedSkus is created fresh for
                                                        // each emission, so claims do not carry over between
                                                        // recomputations.
                                                        assignedSkus.add(googleSub.id)

                                                        createPaymentProduct(
                                                                catalogProduct = product,
                                                                storeProduct = googleSub
                                                        )
                                                    }
                                                    .firstOrNull()
                                        }
                            }
                            .firstOrNull()
                            .also { logv("$it") }
                            ?: throw IllegalArgumentException("Can't find google product matching economy productId=${product.productId}")
                }.toList()
            }
            .logOnEach("sns-subs", "[Subs updates] Subscriptions")
            .mergeWith(Observable.never())
            .toRemoteResource()
    }
    // endregion

    private fun createPaymentProduct(
            catalogProduct: GoogleSubscriptionProduct,
            storeProduct: Subscription
    ): PaymentProduct {
        // Price data comes from the first pricing phase of the first offer. first() throws
        // NoSuchElementException if either list is empty.
        val pricingPhase = storeProduct.offerDetails.first().pricingPhases.first()
        val priceCurrency = pricingPhase.priceCurrencyCode
        // For example, a priceInMicros of 59_990_000 divided by 1_000_000f gives the Float 59.99.
        val price = pricingPhase.priceInMicros.div(1_000_000f)
        val priceFormatted = pricingPhase.priceFormatted
        // The readable period and the month count both come from the same billing period value.
        val period = SimplePeriod.formatPeriod(context, pricingPhase.billingPeriod)
        val periodInMonths = SimplePeriod.getPeriodInMonths(pricingPhase.billingPeriod)

        // A one-month period reuses the store's formatted price, and a period of zero or fewer
        // months gives null. Passing the Float through toString before building the BigDecimal
        // keeps its short decimal form instead of its exact binary value.
        val pricePerMonthFormatted = when {
            periodInMonths == 1 -> priceFormatted
            // For example, 59.99 over 12 months is about 4.9991665. Truncated to two decimals that
            // is 4.99, which is formatted as an amount in the price currency for the default locale.
            periodInMonths > 1 -> NumberFormat.getCurrencyInstance()
                    .apply { currency = Currency.getInstance(priceCurrency) }
                    .format(BigDecimal((price / periodInMonths).toString()).setScale(2, RoundingMode.DOWN))
            else -> null
        }

        // Arguments are positional, so their order must follow PaymentProduct's constructor. The
        // display text fills the price and period keys of sns_price_per_period through Phrase, and
        // storeProduct.id records which Google sku was matched.
        return PaymentProduct(
                catalogProduct.productId,
                catalogProduct.upsellText,
                Phrase.from(context, R.string.sns_price_per_period)
                        .put("price", priceFormatted)
                        .put("period", period)
                        .format()
                        .toString(),
                catalogProduct.productImageUrl,
                CurrencyAmount(priceCurrency, price),
                CurrencyAmount("???", -1.0f),
                Currency.getInstance(priceCurrency),
                true,
                catalogProduct.name,
                catalogProduct.isDefaultSelected,
                catalogProduct.discountText,
                listOf(catalogProduct.type.value),
                null,
                catalogProduct.productSku,
                true,
                null,
                storeProduct.id,
                null,
                ProductSubscriptionInfo(
                        catalogProduct.benefits,
                        period,
                        priceFormatted,
                        periodInMonths,
                        pricePerMonthFormatted
                )
        )
    }

    /**
     * Returns the same shared observable on every call, so all callers share one pipeline and its
     * latest replayed value.
     */
    override fun paymentProductUpdates() = updatesObservable
}
