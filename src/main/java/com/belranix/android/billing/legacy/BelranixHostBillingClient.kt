package com.belranix.android.billing.legacy

import com.belranix.android.billing.util.Purchase

import org.json.JSONObject

import sns.payments.google.billing.SnsPurchase

/**
 * Converts a legacy In App Billing purchase to the live payments' purchase model.
 */
fun toSnsPurchase(purchase: Purchase): SnsPurchase {
    val json = JSONObject(purchase.originalJson)
    return SnsPurchase(
        orderId = purchase.orderId,
        packageName = purchase.packageName,
        skus = listOf(purchase.sku),
        state = when (purchase.purchaseState) {
            0 -> SnsPurchase.State.PURCHASED
            2 -> SnsPurchase.State.PENDING
            else -> SnsPurchase.State.UNSPECIFIED_STATE
        },
        purchaseToken = purchase.token,
        purchaseTime = purchase.purchaseTime,
        signature = purchase.signature,
        obfuscatedAccountId = json.optString("obfuscatedAccountId").takeIf { it.isNotEmpty() },
        developerPayload = purchase.developerPayload,
        quantity = json.optInt("quantity", 1),
        isAutoRenewing = json.optBoolean("autoRenewing", false),
        isAcknowledged = json.optBoolean("acknowledged", false),
        originalJson = purchase.originalJson,
    )
}
