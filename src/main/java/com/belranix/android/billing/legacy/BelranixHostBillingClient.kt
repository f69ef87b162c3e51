package com.belranix.android.billing.legacy

import com.belranix.android.billing.util.Purchase
import org.json.JSONObject
import sns.payments.google.billing.SnsPurchase

/**
 * A purchase of the app's own (legacy) billing code in the form the live-video payments read.
 * The fields the legacy purchase does not keep are read from its original JSON.
 */
fun Purchase.toSnsPurchase(): SnsPurchase {
    val json = JSONObject(originalJson)
    return SnsPurchase(
        orderId = orderId,
        packageName = packageName,
        skus = listOf(sku),
        state = when (json.optInt("purchaseState", 0)) {
            // Google Play writes 0 for a completed purchase and 4 for a pending one.
            0 -> SnsPurchase.State.PURCHASED
            4 -> SnsPurchase.State.PENDING
            else -> SnsPurchase.State.UNSPECIFIED_STATE
        },
        purchaseToken = token,
        purchaseTime = purchaseTime,
        signature = signature,
        obfuscatedAccountId = json.optString("obfuscatedAccountId").takeIf { it.isNotEmpty() },
        developerPayload = developerPayload,
        quantity = json.optInt("quantity", 1),
        isAutoRenewing = json.optBoolean("autoRenewing"),
        isAcknowledged = json.optBoolean("acknowledged"),
        originalJson = originalJson,
    )
}
