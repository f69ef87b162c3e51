/*
 * Retrofit declarations for the web-payments endpoints: catalog and product reads, plus a sale
 * order flow where authorize (PUT), submit (PATCH) and deauthorize (DELETE) all address the same
 * {provider}/sale/{orderId} path, with recovery as a separate POST. Each call returns an RxJava
 * Single or Completable, so no request is sent until it is subscribed.
 */
package io.wondrous.sns.api.tmg.payments

import io.wondrous.sns.api.tmg.common.retrofit.ErrorType
import io.wondrous.sns.api.tmg.payments.error.TmgSaleAuthException
import io.wondrous.sns.api.tmg.payments.model.TmgOrderAuthorizationRequest
import io.wondrous.sns.api.tmg.payments.model.TmgOrderAuthorizationResponse
import io.wondrous.sns.api.tmg.payments.model.TmgProduct
import io.wondrous.sns.api.tmg.payments.model.TmgProductResponse
import io.wondrous.sns.api.tmg.payments.model.TmgRecoverOrderRequest
import io.wondrous.sns.api.tmg.payments.model.TmgSaleOrderRequest
import io.wondrous.sns.api.tmg.payments.model.TmgSaleOrderResponse
import io.wondrous.sns.api.tmg.payments.model.TmgSubscriptionGoogleProducts
import io.wondrous.sns.api.tmg.payments.model.TmgSubscriptionPaymentStatus

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Completable
import io.reactivex.Single

interface TmgPaymentsApi {

    /**
     * A 409 from this call is declared to carry a TmgSaleAuthException, whose Gson factory picks
     * the concrete subclass from the body's type field.
     */
    @ErrorType(httpCode = 409, type = TmgSaleAuthException::class)
    @PUT("web-payments/{provider}/sale/{orderId}")
    fun authorizeOrder(
        @Path("provider") provider: String,
        @Path("orderId") orderId: String,
        @Body orderRequest: TmgOrderAuthorizationRequest
    ): Single<TmgOrderAuthorizationResponse>

    /**
     * Targets the same path as authorizeOrder and submitOrder, and completes without a body.
     */
    @DELETE("web-payments/{provider}/sale/{orderId}")
    fun deauthorizeOrder(
        @Path("provider") provider: String,
        @Path("orderId") tmgOrderId: String
    ): Completable

    @GET("web-payments/subscriptions/google/catalog")
    fun getSubscriptionsPremiumCatalog(): Single<TmgProductResponse>

    /**
     * Retrofit leaves a null cursor out of the query string, so passing null sends only the limit.
     */
    @GET("web-payments/subscriptions/streamer/{streamerId}/google/catalog")
    fun getStreamerGoogleSubscriptionProducts(
        @Path("streamerId") streamerId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgSubscriptionGoogleProducts>

    /**
     * Returns the status for a single product SKU.
     */
    @GET("web-payments/subscriptions/{productSku}")
    fun getSubscriptionPaymentStatus(
        @Path("productSku") productSku: String
    ): Single<TmgSubscriptionPaymentStatus>

    /**
     * The provider value fills the {type} segment, and a null cursor is dropped as in the streamer
     * catalog call.
     */
    @GET("web-payments/{feature}/{type}/catalog")
    fun getProductCatalog(
        @Path("feature") productFeature: String,
        @Path("type") paymentProvider: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgProductResponse>

    @GET("web-payments/purchase/{type}/catalog/{productId}")
    fun getPaymentProduct(
        @Path("type") type: String,
        @Path("productId") productId: String
    ): Single<TmgProduct>

    @PATCH("web-payments/{provider}/sale/{orderId}")
    fun submitOrder(
        @Path("provider") paymentProvider: String,
        @Path("orderId") orderId: String,
        @Body orderRequest: TmgSaleOrderRequest
    ): Single<TmgSaleOrderResponse>

    /**
     * The paymentProvider argument fills the {productType} segment, unlike the sale calls, where
     * it fills a {provider} segment.
     */
    @POST("web-payments/sale/{productType}/recover")
    fun recoverOrder(
        @Path("productType") paymentProvider: String,
        @Body orderRequest: TmgRecoverOrderRequest
    ): Single<TmgSaleOrderResponse>
}
