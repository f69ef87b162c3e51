package io.wondrous.sns.data

import io.wondrous.sns.data.economy.AuthorizeOrderRequest
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.SnsIapPurchaseConfirmRequest
import io.wondrous.sns.data.model.payments.AuthorizeOrderStatus
import io.wondrous.sns.data.model.payments.PaymentProductAuthorization
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.model.payments.SubscriptionProduct
import io.wondrous.sns.data.rx.Resource
import sns.live.subs.data.SubsType
import sns.live.subs.data.SubscriptionPaymentStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Several methods return product lists in different shapes. getConsumablesCatalog and
 * getPaymentCatalog emit plain lists. paymentProducts and consumableProducts wrap the list in a
 * Resource. Every catalog call is scoped by PaymentType. getSubscriptionsPremiumCatalog takes no
 * type at all.
 */
interface PaymentsRepository {

    /**
     * Returns list of available [PaymentProduct]
     */
    fun getConsumablesCatalog(type: PaymentType): Observable<List<PaymentProduct>>

    /**
     * Returns list of available [PaymentProduct]
     */
    fun paymentProducts(type: PaymentType): Observable<Resource<List<PaymentProduct>>>

    /**
     * Returns result of specific product order authorization
     */
    fun authorizeOrder(request: AuthorizeOrderRequest): Observable<PaymentProductAuthorization>

    /**
     * Removes specific [orderId] from the queue of waiting order
     */
    fun deauthorizeOrder(orderId: String, type: PaymentType): Completable

    /**
     * Stream of the latest authorization order.
     */
    fun authorizeOrderStatus(): Observable<AuthorizeOrderStatus>

    /**
     * Returns catalog of available subscription products.
     *
     * @param userId limits the catalog to the given streamer
     */
    fun getSubscriptionCatalog(
        userId: String,
        type: PaymentType,
        subsType: SubsType
    ): Observable<List<SubscriptionProduct>>

    /**
     * Returns catalog of available subscription Premium products.
     */
    fun getSubscriptionsPremiumCatalog(): Observable<List<PaymentProduct>>

    /**
     * Requests and returns list of [SubscriptionPaymentStatus] for the given [subscriptionSku].
     */
    fun getSubscriptionStatus(subscriptionSku: String): Single<List<SubscriptionPaymentStatus>>

    /**
     * Confirms the purchase described by request. Emits no value, only completion or error.
     */
    fun confirmPurchase(request: SnsIapPurchaseConfirmRequest): Completable

    /**
     * Returns catalog of available [PaymentProduct]
     */
    fun getPaymentCatalog(type: PaymentType): Observable<List<PaymentProduct>>

    /**
     * Return specific payment product by [productId]
     */
    fun getPaymentProduct(type: PaymentType, productId: String): Observable<PaymentProduct>

    /**
     * Returns the catalog containing available [PaymentProduct]s
     */
    fun consumableProducts(type: PaymentType): Observable<Resource<List<PaymentProduct>>>
}
