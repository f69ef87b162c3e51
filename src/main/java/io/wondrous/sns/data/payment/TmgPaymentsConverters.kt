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
import java.text.NumberFormat
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize
import io.wondrous.sns.api.tmg.payments.model.TmgProduct
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.gifts.ProductRequirement
import io.wondrous.sns.data.model.gifts.ProductRequirements
import io.wondrous.sns.data.model.payments.GoogleSubscriptionProduct
import io.wondrous.sns.data.model.payments.SubscriptionProduct
import sns.live.subs.data.SubsType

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

/**
 * A product of a payments catalog as the recharge screens show it: purchasable only while the
 * catalog sells it and [inventory] does not already hold it; a product without an exchange value
 * is worth nothing in the economy's default currency. The catalog names no image folder for these
 * products, so [imageSize] picks none.
 */
@Suppress("UNUSED_PARAMETER")
fun TmgProduct.toProduct(economyConfig: EconomyConfig, inventory: UserInventory, imageSize: TmgProductImageSize): PaymentProduct =
    PaymentProduct(
        id = id,
        upsellText = upsellText,
        humanReadableCost = NumberFormat.getInstance(Locale.getDefault()).format(purchase.price),
        purchaseValue = CurrencyAmount(purchase.currency, purchase.price),
        exchangeValue = exchange?.let { CurrencyAmount(it.currency, it.price) }
            ?: CurrencyAmount(economyConfig.defaultCurrencyCode, 0f),
        active = isActive,
        name = name,
        isDefaultSelected = isDefaultSelected,
        discountText = discountText,
        categories = categories,
        requirements = requirements?.self?.let {
            ProductRequirements(ProductRequirement(it.skus.orEmpty().toSet(), it.subscriptionRequired))
        },
        productSku = sku,
        purchasable = isPurchasable && sku !in inventory.skus,
        purchasableUntilMs = purchasableUntil,
        storeSku = googleStoreSku(),
        placements = placements,
        upsellColor = upsellColor,
        valueAddText = valueAddText,
        strikethroughAmount = strikethroughAmount
    )

/**
 * A subscription product sold through Google Play, of the premium kind when the catalog files it
 * under "premium-subscription" and of a streamer otherwise; null when it has no Google store SKU.
 */
@Suppress("UNUSED_PARAMETER")
fun TmgProduct.toSns(economyConfig: EconomyConfig, imageSize: TmgProductImageSize): SubscriptionProduct? =
    googleStoreSku()?.let { storeSku ->
        GoogleSubscriptionProduct(
            productId = id,
            productSku = sku,
            storeSku = TmgStoreFixedSku(storeSku),
            type = if (categories?.contains("premium-subscription") == true) SubsType.PREMIUM else SubsType.STREAMER,
            name = name,
            discountText = discountText,
            upsellText = upsellText,
            isDefaultSelected = isDefaultSelected
        )
    }

private fun TmgProduct.googleStoreSku(): String? = storeSkus?.filterIsInstance<TmgSku.Google>()?.firstOrNull()?.sku
