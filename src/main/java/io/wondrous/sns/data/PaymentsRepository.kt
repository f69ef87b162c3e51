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
import unnamed.Completable
import unnamed.Observable2
import unnamed.RxSingle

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
    fun getConsumablesCatalog(type: PaymentType): Observable2<List<PaymentProduct>>

    /**
     * Returns list of available [PaymentProduct]
     */
    fun paymentProducts(type: PaymentType): Observable2<Resource<List<PaymentProduct>>>

    /**
     * Returns result of specific product order authorization
     */
    fun authorizeOrder(request: AuthorizeOrderRequest): Observable2<PaymentProductAuthorization>

    /**
     * Removes specific [orderId] from the queue of waiting order
     */
    fun deauthorizeOrder(orderId: String, type: PaymentType): Completable

    /**
     * Stream of the latest authorization order.
     */
    fun authorizeOrderStatus(): Observable2<AuthorizeOrderStatus>

    /**
     * Returns catalog of available subscription products.
     *
     * @param userId limits the catalog to the given streamer
     */
    fun getSubscriptionCatalog(
        userId: String,
        type: PaymentType,
        subsType: SubsType
    ): Observable2<List<SubscriptionProduct>>

    /**
     * Returns catalog of available subscription Premium products.
     */
    fun getSubscriptionsPremiumCatalog(): Observable2<List<PaymentProduct>>

    /**
     * Requests and returns list of [SubscriptionPaymentStatus] for the given [subscriptionSku].
     */
    fun getSubscriptionStatus(subscriptionSku: String): RxSingle<List<SubscriptionPaymentStatus>>

    /**
     * Confirms the purchase described by request. Emits no value, only completion or error.
     */
    fun confirmPurchase(request: SnsIapPurchaseConfirmRequest): Completable

    /**
     * Returns catalog of available [PaymentProduct]
     */
    fun getPaymentCatalog(type: PaymentType): Observable2<List<PaymentProduct>>

    /**
     * Return specific payment product by [productId]
     */
    fun getPaymentProduct(type: PaymentType, productId: String): Observable2<PaymentProduct>

    /**
     * Returns the catalog containing available [PaymentProduct]s
     */
    fun consumableProducts(type: PaymentType): Observable2<Resource<List<PaymentProduct>>>
}
