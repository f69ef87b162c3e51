/*
 * Serves product catalogs, subscription catalogs and purchase flows over TmgPaymentsApi, combining
 * API results with the user's inventory and the economy config before converting them to app
 * models. Purchase and consumable catalogs are fetched page by page into two lazily built Store
 * caches whose lifetime comes from the economy config. An invalidation stream forces a fresh
 * Google fetch into both caches. Order authorization retries itself on pending or store-SKU
 * answers and publishes outcomes on a shared subject, which in turn drives reloads of the Google
 * subscription catalog. Purchase confirmation submits the order, falls back to recovery when the
 * server answers 409, and pushes new balances into SnsEconomy on success.
 */
package io.wondrous.sns.data

import androidx.lifecycle.LifecycleOwner
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.store.rx2.observe
import com.dropbox.store.rx2.ofSingle
import com.dropbox.store.rx2.withScheduler
import com.meetme.util.androidx.lifecycle.observe
import io.reactivex.CompletableSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi
import io.wondrous.sns.api.tmg.payments.error.TmgSaleAuthException
import io.wondrous.sns.api.tmg.payments.error.TmgSaleAuthItemAlreadyOwnedException
import io.wondrous.sns.api.tmg.payments.error.TmgSaleAuthPendingException
import io.wondrous.sns.api.tmg.payments.error.TmgSaleAuthProductInactiveException
import io.wondrous.sns.api.tmg.payments.error.TmgSaleAuthProviderConflictException
import io.wondrous.sns.api.tmg.payments.error.TmgSaleAuthStoreSkuConflictException
import io.wondrous.sns.api.tmg.payments.error.TmgSaleAuthUnknownException
import io.wondrous.sns.api.tmg.payments.error.TmgSaleAuthUseStoreSkuException
import io.wondrous.sns.api.tmg.payments.model.TmgOrderAuthorizationRequest
import io.wondrous.sns.api.tmg.payments.model.TmgOrderAuthorizationResponse
import io.wondrous.sns.api.tmg.payments.model.TmgProduct
import io.wondrous.sns.api.tmg.payments.model.TmgProductResponse
import io.wondrous.sns.api.tmg.payments.model.TmgSubscriptionGoogleProducts
import io.wondrous.sns.data.common.SnsPagedCollection
import io.wondrous.sns.data.common.createAfterWriteMemoryPolicy
import io.wondrous.sns.data.common.mapDataOrError
import io.wondrous.sns.data.common.mapToResource
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.economy.AuthorizeGoogleOrderRequest
import io.wondrous.sns.data.economy.AuthorizeOrderRequest
import io.wondrous.sns.data.economy.TmgPaymentProductsCacheInvalidation
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.exception.IAPRecoverablePaymentException
import io.wondrous.sns.data.exception.IAPUnrecoverablePaymentException
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.SnsIapPurchaseConfirmRequest
import io.wondrous.sns.data.model.SnsIapSaleOrderRecoveryRequest
import io.wondrous.sns.data.model.SnsIapSaleOrderRequest
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.payments.AuthorizeOrderItemAlreadyOwned
import io.wondrous.sns.data.model.payments.AuthorizeOrderPending
import io.wondrous.sns.data.model.payments.AuthorizeOrderProductInactive
import io.wondrous.sns.data.model.payments.AuthorizeOrderProviderConflict
import io.wondrous.sns.data.model.payments.AuthorizeOrderStatus
import io.wondrous.sns.data.model.payments.AuthorizeOrderStoreSkuConflict
import io.wondrous.sns.data.model.payments.PaymentProductAuthorization
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.model.payments.ProductCatalogFeature
import io.wondrous.sns.data.model.payments.SubscriptionProduct
import io.wondrous.sns.data.paging.RxPageAccumulationUseCase
import io.wondrous.sns.data.payment.TmgPaymentSaleUpdates
import io.wondrous.sns.data.payment.toApi
import io.wondrous.sns.data.payment.toProduct
import io.wondrous.sns.data.payment.toProductAuthorization
import io.wondrous.sns.data.payment.toSns
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.data.subscriptions.toSns
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.updateBalances
import retrofit2.HttpException
import sns.live.subs.data.SubsType
import sns.live.subs.data.SubscriptionPaymentStatus
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Held as a singleton, so the two catalog stores and the authorization status subject are shared
 * by every caller in the process.
 */
@Singleton
class TmgPaymentsRepository @Inject constructor(
        private val paymentsApi: TmgPaymentsApi,
        private val snsEconomy: SnsEconomy,
        var converter: TmgConverter,
        private val config: ConfigRepository,
        private val imageSize: TmgProductImageSize,
        invalidation: TmgPaymentProductsCacheInvalidation,
        @Named("application") applicationLifecycle: LifecycleOwner,
        private val paymentSaleUpdates: TmgPaymentSaleUpdates,
        private val inventoryRepository: InventoryRepository
) : PaymentsRepository {

    companion object {
        private const val TAG = "sns-payments"

        /**
         * Turns server status codes into the exceptions the purchase flow branches on; any other
         * code, for example 500, is returned unchanged as the original HttpException.
         */
        private fun mapHttpErrors(err: HttpException): Exception {
            return when (err.code()) {
                // A 409 is what makes confirmPurchase try order recovery instead of failing.
                409 -> IAPRecoverablePaymentException(err.message())
                // A 422 during recovery is treated as finished by fallbackToRecover, so the
                // confirmation completes.
                422 -> IAPUnrecoverablePaymentException(err.message())
                404 -> ApiNotFoundException(err.message())
                else -> err
            }
        }
    }


    /**
     * defer plus cache builds the store once, on first subscription, reading the TTL at that
     * moment; every later subscriber reuses that same store, so a config change afterwards does
     * not change its expiry.
     */
    private val catalogStore = Single.defer { createCatalogStoreSingle(ProductCatalogFeature.PURCHASES) }.cache()
    private val consumablesCatalogStore = Single.defer { createCatalogStoreSingle(ProductCatalogFeature.CONSUMABLES) }.cache()
    /**
     * A PublishSubject does not replay, so a subscriber only sees authorization outcomes emitted
     * after it subscribed.
     */
    private val authorizeOrderStatus: PublishSubject<AuthorizeOrderStatus> = PublishSubject.create()

    /**
     * Passed to onErrorResumeNext so that HTTP failures from order calls surface as the mapped
     * payment exceptions, while non-HTTP errors pass through as they are.
     */
    private class PaymentErrorsMapper : Function<Throwable, CompletableSource> {
        override fun apply(t: Throwable): CompletableSource {
            return Completable.error((if (t is HttpException) mapHttpErrors(t) else t))
        }
    }

    init {
        // switchMapCompletable drops an in-flight refresh when a new invalidation arrives, so only
        // the latest one runs to the end.
        invalidation.invalidate
            .switchMapCompletable {
                // Waits for both lazily created stores, which also creates them if no catalog has
                // been requested yet.
                Single.merge(catalogStore, consumablesCatalogStore)
                        .flatMapCompletable {
                            val (feature, store) = it
                            // fresh bypasses the cached value and fetches again, but only for the
                            // Google payment type; take(3) bounds how many responses are awaited
                            // before the refresh is counted as done.
                            store.observe(StoreRequest.fresh(feature to PaymentType.GOOGLE))
                                    .take(3)
                                    .ignoreElements() }
                        .onErrorComplete()
            }.onErrorComplete()
            .observe(applicationLifecycle)
    }

    private fun createCatalogStoreSingle(feature: ProductCatalogFeature) : Single<Pair<ProductCatalogFeature, Store<Pair<ProductCatalogFeature, PaymentType>, List<PaymentProduct>>>> {
        // Only the first config value is used; if the config stream errors or completes empty, the
        // fallback TTL below applies.
        return config.economyConfig.subscribeOn(Schedulers.io())
                .map { it.purchaseConfig.catalogCacheTtl }
                .firstOrError()
                // five minutes when the config can't be read
                .onErrorReturn { 300000L }
                .map { ttl -> feature to createCatalogStore(ttl) }
    }

    @OptIn(kotlin.time.ExperimentalTime::class)
    private fun createCatalogStore(expiryTime: Long)
            : Store<Pair<ProductCatalogFeature, PaymentType>, List<PaymentProduct>> {
        // The fetcher is keyed by feature and payment type, so each pair gets its own cached list
        // with the given expiry.
        return StoreBuilder.from(
                fetcher = Fetcher.ofSingle { (feature, type): Pair<ProductCatalogFeature, PaymentType> -> loadAllProducts(feature, type) }
        ).cachePolicy(createAfterWriteMemoryPolicy(expiryTime))
                .withScheduler(Schedulers.io())
                .build()
    }

    private fun loadAllProducts(
            feature: ProductCatalogFeature,
            type: PaymentType
    ) : Single<List<PaymentProduct>> {
        // The accumulation use case is handed a loader that takes a cursor; each request asks for
        // 30 items and passes on the cursor it was given.
        return RxPageAccumulationUseCase {
            loadCatalogPage(
                    feature = feature,
                    type = type,
                    limit = 30,
                    nextCursor = it
            )
        }.getAll()
    }

    private fun loadCatalogPage(
            feature: ProductCatalogFeature,
            type: PaymentType,
            limit: Int,
            nextCursor: String?
    ) : Single<SnsPagedCollection<PaymentProduct>> {
        // zip waits for one catalog page, the first inventory and the first economy config; if any
        // of the three fails, the whole page fails.
        return Single
                .zip(
                paymentsApi.getProductCatalog(
                        productFeature = feature.toApi(),
                        paymentProvider = type.toApi(),
                        limit = limit,
                        cursor = nextCursor
                ),
                inventoryRepository.getUserInventory().firstOrError(),
                config.economyConfig.firstOrError(),
                Function3 { catalog: TmgProductResponse, inventory: UserInventory, economyConfig: EconomyConfig ->
                    SnsPagedCollection(
                            catalog.items.map { item ->
                                item.toProduct(
                                        economyConfig,
                                        inventory,
                                        imageSize
                                )
                            },
                            catalog.nextCursor
                    )
                })
    }

    override fun getConsumablesCatalog(type: PaymentType): Observable<List<PaymentProduct>> {
        // cached with refresh = false serves the stored list when it exists and fetches only
        // otherwise; repeat resubscribes each time the store stream completes.
        return consumablesCatalogStore.flatMapObservable { (feature, store) ->
            store.observe(StoreRequest.cached(feature to type, refresh = false))
                    .repeat()
                    .mapDataOrError()
                    .toObservable()
        }
    }

    /**
     * Same source as getConsumablesCatalog, but results are wrapped by mapToResource instead of
     * mapDataOrError.
     */
    override fun consumableProducts(type: PaymentType): Observable<Resource<List<PaymentProduct>>> {
        return consumablesCatalogStore.flatMapObservable { (feature, store) ->
            store.observe(StoreRequest.cached(feature to type, refresh = false))
                    .repeat()
                    .mapToResource()
                    .toObservable()
        }
    }

    override fun getPaymentProduct(type: PaymentType, productId: String): Observable<PaymentProduct> {
        // combineLatest re-emits the converted product whenever inventory or economy config emits
        // again, while the product itself is fetched only once per subscription.
        return Observable.combineLatest(
                paymentsApi.getPaymentProduct(type.toApi(), productId).toObservable(),
                inventoryRepository.getUserInventory(),
                config.economyConfig,
                Function3 { product: TmgProduct, inventory: UserInventory, economyConfig: EconomyConfig ->
                    product.toProduct(economyConfig, inventory, imageSize)
                }
        )
    }

    /**
     * Reads the purchases store in the same cached, non-refreshing way as the consumables catalog.
     */
    override fun getPaymentCatalog(type: PaymentType): Observable<List<PaymentProduct>> {
        return catalogStore.flatMapObservable { (feature, store) ->
            store.observe(StoreRequest.cached(feature to type, refresh = false))
                    .repeat()
                    .mapDataOrError()
                    .toObservable()
        }
    }

    override fun getSubscriptionsPremiumCatalog(): Observable<List<PaymentProduct>> {
        // Unlike getPremiumSubscriptionCatalog, this conversion uses the inventory and keeps every
        // item.
        return getPremiumSubs()
            .map { (catalogResp, inventory, econConfig) ->
                catalogResp.items.map { it.toProduct(econConfig, inventory, imageSize) }
            }
    }

    override fun getSubscriptionStatus(subscriptionSku: String): Single<List<SubscriptionPaymentStatus>> {
        return paymentsApi.getSubscriptionPaymentStatus(subscriptionSku)
                .map {
                    it.toSns()
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * mapNotNull drops items whose conversion yields null, and the inventory from getPremiumSubs
     * is not used here.
     */
    private fun getPremiumSubscriptionCatalog(): Observable<List<SubscriptionProduct>> {
        return getPremiumSubs()
            .map { (catalogResp, _, econConfig) ->
                catalogResp.items.mapNotNull { it.toSns(econConfig, imageSize) }
            }
    }

    private fun getPremiumSubs(): Observable<Triple<TmgProductResponse, UserInventory, EconomyConfig>> {
        // Takes one catalog response and the first inventory and config values, and runs the
        // subscription on the io scheduler.
        return Single.zip(
            paymentsApi.getSubscriptionsPremiumCatalog(),
            inventoryRepository.getUserInventory().firstOrError(),
            config.economyConfig.firstOrError(),
            Function3 { catalog: TmgProductResponse, inventory: UserInventory, economyConfig: EconomyConfig ->
                Triple(catalog, inventory, economyConfig)
            }
        )
            .subscribeOn(Schedulers.io())
            .toObservable()
    }

    override fun getSubscriptionCatalog(userId: String, type: PaymentType, subsType: SubsType): Observable<List<SubscriptionProduct>> {
        // Only Google catalogs are served; every other payment type completes at once without a
        // value.
        return when (type) {
            PaymentType.GOOGLE -> {
                val triggerSubject = subscriptionCatalogRefreshTrigger()

                val catalogReq = when (subsType) {
                    SubsType.STREAMER -> getStreamerSubscriptionCatalog(userId)
                    SubsType.PREMIUM -> getPremiumSubscriptionCatalog()
                }

                // Each time the catalog request completes, repeatWhen waits for a trigger emission
                // and then subscribes to the catalog request again, which fetches it anew.
                catalogReq.repeatWhen { completions -> completions.flatMap { triggerSubject } }
            }
            else -> Observable.empty()
        }
    }

    private fun subscriptionCatalogRefreshTrigger(): Observable<Unit> {
        // For example, a pending result carrying store SKU "b" for a request made with "a" emits
        // one Unit and reloads the catalog, while the same SKU emits nothing.
        return authorizeOrderStatus().flatMap { status ->
            when (val request = status.request) {
                is AuthorizeGoogleOrderRequest -> when (val result = status.result) {
                    is AuthorizeOrderPending -> if (result.storeSku != request.storeSku) {
                        Observable.just(Unit)
                    } else Observable.empty<Unit>() // refresh catalog on pending and change of the selected product
                    is AuthorizeOrderItemAlreadyOwned,
                    is AuthorizeOrderStoreSkuConflict,
                    is AuthorizeOrderProviderConflict -> Observable.empty<Unit>() // no need to reload catalog on error
                    is AuthorizeOrderProductInactive -> Observable.just(Unit) // refresh catalog on failure
                }
                else -> Observable.empty<Unit>() // ignore orders of other type
            }
        }
    }

    private fun getStreamerSubscriptionCatalog(userId: String): Observable<List<SubscriptionProduct>> {
        // One request with limit 1000 and no cursor, so only the first page is ever read; items
        // that convert to null are dropped.
        return paymentsApi.getStreamerGoogleSubscriptionProducts(userId, 1000, null)
            .zipWith(
                config.economyConfig.firstOrError(),
                BiFunction { catalogResp: TmgSubscriptionGoogleProducts, econConfig: EconomyConfig ->
                    catalogResp.items.mapNotNull { it.toSns(econConfig, imageSize) }
                }
            )
            .subscribeOn(Schedulers.io())
            .toObservable()
    }

    override fun paymentProducts(type: PaymentType): Observable<Resource<List<PaymentProduct>>> {
        // Same purchases store as getPaymentCatalog, wrapped by mapToResource.
        return catalogStore.flatMapObservable { (feature, store) ->
            store.observe(StoreRequest.cached(feature to type, refresh = false))
                    .repeat()
                    .mapToResource()
                    .toObservable()
        }
    }

    override fun confirmPurchase(request: SnsIapPurchaseConfirmRequest): Completable {
        // Only IAPRecoverablePaymentException, which comes from a 409, leads to recovery; every
        // other error is passed on unchanged.
        return submitOrder(request.saleOrderRequest)
                .onErrorResumeNext { throwable ->
                    when (throwable) {
                        is IAPRecoverablePaymentException -> {
                            fallbackToRecover(
                                    SnsIapSaleOrderRecoveryRequest(
                                            saleOrderRequest = request.saleOrderRequest,
                                            storeSku = request.storeSku,
                                            signature = request.signature
                                    )
                            )
                        }
                        else -> Completable.error(throwable)
                    }
                }
    }

    private fun submitOrder(saleOrderRequest: SnsIapSaleOrderRequest): Completable {
        // defer builds the API call on each subscription, so a resubscribe sends a new request
        // instead of reusing an old one.
        return Completable.defer {
            paymentsApi.submitOrder(
                    paymentProvider = saleOrderRequest.paymentType.toApi(),
                    orderId = saleOrderRequest.tmgOrderId,
                    orderRequest = saleOrderRequest.toApi()
            )
                    .retry(2, Predicate { error -> retryForNon200or400(error) })
                    .doOnSuccess { r ->
                        snsEconomy.updateBalances(converter.convertCurrencies(r.balances))
                        // Balances are updated first and the sale is announced after, and both
                        // happen only once the submit has succeeded.
                        paymentSaleUpdates.purchaseComplete(r)
                    }
                    .ignoreElement()
                    .onErrorResumeNext(PaymentErrorsMapper())
        }
    }

    private fun recoverOrder(orderRequest: SnsIapSaleOrderRecoveryRequest): Completable {
        return Completable.defer {
            // The provider is fixed to Google here, and on success only balances are updated; no
            // sale update is published.
            paymentsApi.recoverOrder(
                    paymentProvider = PaymentType.GOOGLE.toApi(),
                    orderRequest = orderRequest.toApi()
            )
                    .retry(2, Predicate { error -> retryForNon200or400(error) })
                    .doOnSuccess { r -> snsEconomy.updateBalances(converter.convertCurrencies(r.balances)) }
                    .ignoreElement()
                    .onErrorResumeNext(PaymentErrorsMapper())
        }
    }

    /**
     * Divides the HTTP status by 100 to get its class: 503 gives 5 and is retried, while 409 gives
     * 4 and 204 gives 2 and are not. Any non-HTTP error, such as a network failure, is retried.
     */
    private fun retryForNon200or400(error: Throwable): Boolean {
        if (error is HttpException) {
            val code = error.code() / 100
            return !(code == 2 || code == 4)
        }
        return true
    }

    private fun fallbackToRecover(request: SnsIapSaleOrderRecoveryRequest): Completable {
        // A 422 from recovery becomes a normal completion; any other failure is passed on.
        return recoverOrder(request)
                .onErrorResumeNext { throwable ->
                    when (throwable) {
                        is IAPUnrecoverablePaymentException -> Completable.complete()
                        else -> Completable.error(throwable)
                    }
                }
    }

    override fun authorizeOrderStatus(): Observable<AuthorizeOrderStatus> = authorizeOrderStatus

    override fun authorizeOrder(request: AuthorizeOrderRequest): Observable<PaymentProductAuthorization> {
        // defer checks the request type at subscription time, so an unsupported request fails that
        // subscriber with IllegalStateException instead of throwing to the caller.
        return Observable.defer<PaymentProductAuthorization> {
            when (request) {
                is AuthorizeGoogleOrderRequest -> {
                    authorizeGoogleOrder(request).toObservable()
                }
                else -> Observable.error(IllegalStateException("Unsupported order"))
            }
        }
    }

    private fun authorizeGoogleOrder(googleParams: AuthorizeGoogleOrderRequest) =
        authorizeNewSaleOrder(googleParams)
            .map { it.toProductAuthorization() }

    /**
     * Only HTTP failures are mapped; deauthorization runs a single attempt with no retry.
     */
    override fun deauthorizeOrder(orderId: String, type: PaymentType): Completable =
        paymentsApi.deauthorizeOrder(
            provider = type.toApi(),
            tmgOrderId = orderId
        ).onErrorResumeNext(PaymentErrorsMapper())

    /**
     * Calls itself again for pending and store-SKU answers, with no limit on how many times; each
     * outcome except the SKU swap is published on authorizeOrderStatus before the error or retry.
     */
    private fun authorizeNewSaleOrder(
            googleParams: AuthorizeGoogleOrderRequest
    ): Single<TmgOrderAuthorizationResponse> {
        return paymentsApi.authorizeOrder(
                        provider = "google",
                        orderId = googleParams.orderId,
                        orderRequest = TmgOrderAuthorizationRequest(
                                productId = googleParams.productId,
                                storeSku = googleParams.storeSku,
                                sessionId = googleParams.sessionId
                        )
                )
                .onErrorResumeNext { error: Throwable ->
                    when (error) {
                        is TmgSaleAuthPendingException -> {
                            // Subscribers learn of the pending order before the retry, which is
                            // what lets the subscription catalog reload on a changed SKU.
                            authorizeOrderStatus.onNext(
                                AuthorizeOrderStatus(googleParams, AuthorizeOrderPending(error.orderId, error.storeSku))
                            )
                            // The retry uses the order ID and store SKU reported by the server in
                            // place of the requested ones.
                            authorizeNewSaleOrder(
                                googleParams.copy(
                                        orderId = error.orderId,
                                        storeSku = error.storeSku
                                )
                            )
                        }
                        is TmgSaleAuthUseStoreSkuException -> authorizeNewSaleOrder(
                                googleParams.copy(
                                        orderId = googleParams.orderId,
                                        storeSku = error.storeSku
                                )
                        )
                        is TmgSaleAuthStoreSkuConflictException -> {
                            // The right side still reads the caught exception; the new value
                            // shadows it only from here on and is both published and used as the
                            // error.
                            val error = AuthorizeOrderStoreSkuConflict(error.usedStoreSkus)
                            authorizeOrderStatus.onNext(
                                    AuthorizeOrderStatus(googleParams, error)
                            )
                            // The published status object is itself the error, so callers can
                            // match on the same types they receive from authorizeOrderStatus.
                            Single.error<TmgOrderAuthorizationResponse>(error)
                        }
                        is TmgSaleAuthItemAlreadyOwnedException -> {
                            // Uses the SKU that was sent, since the exception itself carries
                            // nothing that is read here.
                            val error = AuthorizeOrderItemAlreadyOwned(googleParams.storeSku)
                            authorizeOrderStatus.onNext(
                                AuthorizeOrderStatus(googleParams, error)
                            )
                            Single.error<TmgOrderAuthorizationResponse>(error)
                        }
                        is TmgSaleAuthProductInactiveException -> {
                            // This is the one published failure that makes
                            // subscriptionCatalogRefreshTrigger reload the catalog.
                            val error = AuthorizeOrderProductInactive(googleParams.storeSku, googleParams.productId)
                            authorizeOrderStatus.onNext(
                                AuthorizeOrderStatus(googleParams, error)
                            )
                            Single.error<TmgOrderAuthorizationResponse>(error)
                        }
                        is TmgSaleAuthProviderConflictException -> {
                            // Carries the conflicting provider reported by the server.
                            val error = AuthorizeOrderProviderConflict(error.provider)
                            authorizeOrderStatus.onNext(
                                AuthorizeOrderStatus(googleParams, error)
                            )
                            Single.error<TmgOrderAuthorizationResponse>(error)
                        }
                        is TmgSaleAuthUnknownException -> Single.error<TmgOrderAuthorizationResponse>(error)
                        is TmgSaleAuthException -> throw NoWhenBranchMatchedException()
                        else -> {
                            // Any non-authorization error, including HTTP errors, reaches the
                            // caller unmapped.
                            Single.error<TmgOrderAuthorizationResponse>(error)
                        }
                    }
                }
    }

}
