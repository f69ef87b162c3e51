package io.wondrous.sns.data.payment

import io.wondrous.sns.api.tmg.payments.model.TmgOrderAuthorizationResponse
import io.wondrous.sns.api.tmg.payments.model.TmgRecoverOrderRequest
import io.wondrous.sns.api.tmg.payments.model.TmgSaleOrderRequest
import io.wondrous.sns.api.tmg.payments.model.TmgSku
import io.wondrous.sns.data.model.SnsIapSaleOrderRecoveryRequest
import io.wondrous.sns.data.model.SnsIapSaleOrderRequest
import io.wondrous.sns.data.model.payments.PaymentOrderProduct
import io.wondrous.sns.data.model.payments.PaymentProductAuthorization
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.model.payments.ProductCatalogFeature
import java.util.Locale

/**
 * The catalog's name in the payments api paths: "purchases" or "consumables".
 */
fun ProductCatalogFeature.toApi(): String = name.lowercase(Locale.ROOT)

/**
 * The payment provider's name in the payments api paths, e.g. "google".
 */
fun PaymentType.toApi(): String = name.lowercase(Locale.ROOT)

fun SnsIapSaleOrderRequest.toApi(): TmgSaleOrderRequest =
    TmgSaleOrderRequest(storeOrderId = storeOrderId, purchaseToken = purchaseToken, storeSku = storeSku)

/**
 * The sale order again, with the store SKU and the store's signature of the purchase.
 */
fun SnsIapSaleOrderRecoveryRequest.toApi(): TmgRecoverOrderRequest =
    TmgRecoverOrderRequest(
        orderId = saleOrderRequest.tmgOrderId,
        storeOrderId = saleOrderRequest.storeOrderId,
        purchaseToken = saleOrderRequest.purchaseToken,
        storeSku = storeSku,
        signature = signature
    )

/**
 * The authorized order with its product and the product's Google store SKU (the product's own
 * SKU when it has none).
 */
fun TmgOrderAuthorizationResponse.toProductAuthorization(): PaymentProductAuthorization =
    PaymentProductAuthorization(
        orderId = orderId,
        status = status,
        purchaser = purchaser,
        destination = destination,
        paymentProduct = PaymentOrderProduct(
            productId = product.id,
            storeSku = product.storeSkus?.filterIsInstance<TmgSku.Google>()?.firstOrNull()?.sku ?: product.sku
        )
    )
