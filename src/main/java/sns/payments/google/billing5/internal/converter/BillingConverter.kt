/*
 * Translates between Play Billing library types and this library's Sns models. Product types go
 * out as Google type strings and come back as SnsSkuType, and purchases and product details are
 * copied field by field into Sns objects. A BillingResultException from the rx wrappers becomes a
 * typed SnsBillingException. Integer codes for purchase state, response code and recurrence mode
 * are matched in when expressions: unknown purchase states and response codes fall back to a
 * catch-all value, while unknown product types and recurrence modes throw.
 */
package sns.payments.google.billing5.internal.converter

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails

import sns.payments.google.billing.SnsBillingException
import sns.payments.google.billing.SnsPricingPhase
import sns.payments.google.billing.SnsProductDetails
import sns.payments.google.billing.SnsPurchase
import sns.payments.google.billing.SnsRecurrenceMode
import sns.payments.google.billing.SnsSkuType
import sns.payments.google.billing.SnsStartPurchaseParams
import sns.payments.google.billing.SnsSubscriptionOfferDetails
import sns.payments.google.billing5.internal.rx.BillingResultException

/**
 * These two strings must stay in step with toTmgSkuType, which maps the same values back, or a
 * round trip through both would fail.
 */
internal fun SnsSkuType.toGoogleProductType(): String {
    return when (this) {
        SnsSkuType.INAPP -> "inapp"
        SnsSkuType.SUBS -> "subs"
    }
}

/**
 * The purchase state goes through convertState, and the account id is null whenever
 * accountIdentifiers is null.
 */
internal fun Purchase.toTmgPurchase(): SnsPurchase {
    return SnsPurchase(
        orderId = this.orderId,
        packageName = this.packageName,
        skus = this.products,
        state = convertState(this.purchaseState),
        purchaseToken = this.purchaseToken,
        purchaseTime = this.purchaseTime,
        signature = this.signature,
        obfuscatedAccountId = this.accountIdentifiers?.obfuscatedAccountId,
        developerPayload = this.developerPayload,
        quantity = this.quantity,
        isAutoRenewing = this.isAutoRenewing,
        isAcknowledged = this.isAcknowledged,
        originalJson = this.originalJson,
    )
}

/**
 * Only 1 and 2 get their own state; any other value, including 0, becomes UNSPECIFIED_STATE
 * instead of failing the conversion.
 */
internal fun convertState(purchaseState: Int): SnsPurchase.State {
    return when (purchaseState) {
        2 -> SnsPurchase.State.PENDING
        1 -> SnsPurchase.State.PURCHASED
        else -> SnsPurchase.State.UNSPECIFIED_STATE
    }
}


@Suppress("MagicNumber")
internal fun BillingResultException.toTmgException(params: SnsStartPurchaseParams?): SnsBillingException {
    // Five codes map to named exceptions, each carrying the debug message and the possibly null
    // purchase params. Any other code, for example 5, becomes Unknown with the code appended, as
    // in "msg, errorCode=5", so the code is not lost.
    val detailMessage = result.debugMessage
    // Play Billing response codes
    return when (result.responseCode) {
        1 -> SnsBillingException.UserCancelled(detailMessage, params)
        3 -> SnsBillingException.BillingUnavailable(detailMessage, params)
        4 -> SnsBillingException.ItemUnavailable(detailMessage, params)
        7 -> SnsBillingException.ItemAlreadyOwned(detailMessage, params)
        6 -> SnsBillingException.Error(detailMessage, params)
        else -> {
            SnsBillingException.Unknown("$detailMessage, errorCode=${result.responseCode}", params)
        }
    }
}

/**
 * error() throws IllegalStateException for any string other than the two known types, so
 * toTmgProductDetails fails on an unexpected product type instead of guessing one.
 */
internal fun String.toTmgSkuType(): SnsSkuType {
    return when (this) {
        "inapp" -> SnsSkuType.INAPP
        "subs" -> SnsSkuType.SUBS
        else -> error("Unknown productType=$this")
    }
}

internal fun ProductDetails.toTmgProductDetails(): SnsProductDetails {
    return when (productType.toTmgSkuType()) {
        // Subscriptions must carry subscriptionOfferDetails; the !! throws NullPointerException if
        // it is null, and the offers keep the order of the library's list.
        SnsSkuType.SUBS -> {
            SnsProductDetails.Subscription(
                sku = productId,
                name = this.name,
                description = this.description,
                subscriptionOfferDetails = this.subscriptionOfferDetails!!.map { it.toTmgSubscriptionOfferDetails() },
            )
        }
        // One-time products must carry oneTimePurchaseOfferDetails; each of the three reads
        // asserts it is non-null.
        SnsSkuType.INAPP -> {
            SnsProductDetails.OneTimePurchase(
                sku = productId,
                name = this.name,
                description = this.description,
                priceFormatted = oneTimePurchaseOfferDetails!!.formattedPrice,
                priceAmountMicros = oneTimePurchaseOfferDetails!!.priceAmountMicros,
                priceCurrencyCode = oneTimePurchaseOfferDetails!!.priceCurrencyCode,
            )
        }
    }
}

private fun SubscriptionOfferDetails.toTmgSubscriptionOfferDetails(): SnsSubscriptionOfferDetails {
    return SnsSubscriptionOfferDetails(
        offerTags = this.offerTags,
        offerToken = this.offerToken,
        pricingPhaseList = pricingPhases.pricingPhaseList.map { it.toTmgPricingPhase() },
    )
}

/**
 * Copies one phase as is; priceAmountMicros stays in millionths of the currency unit, so 1.99 is
 * 1990000.
 */
private fun PricingPhase.toTmgPricingPhase(): SnsPricingPhase {
    return SnsPricingPhase(
        priceFormatted = formattedPrice,
        priceAmountMicros = this.priceAmountMicros,
        priceCurrencyCode = this.priceCurrencyCode,
        billingCycleCount = this.billingCycleCount,
        billingPeriod = this.billingPeriod,
        recurrenceMode = toTmgRecurrenceMode(recurrenceMode),
    )
}

/**
 * Codes 1 to 3 map to the three SnsRecurrenceMode values. Any other value throws
 * IllegalStateException, which propagates out of toTmgProductDetails through the offer mapping.
 */
@Suppress("MagicNumber")
private fun toTmgRecurrenceMode(recurrenceMode: Int): SnsRecurrenceMode {
    return when (recurrenceMode) {
        2 -> SnsRecurrenceMode.FINITE_RECURRING
        1 -> SnsRecurrenceMode.INFINITE_RECURRING
        3 -> SnsRecurrenceMode.NON_RECURRING
        else -> error("Unsupported recurrence mode")
    }
}
