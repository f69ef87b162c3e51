@file:JvmName("TmgPurchaseUtils")

package sns.payments.purchase.flow.google.utils

import org.json.JSONException
import org.json.JSONObject
import sns.payments.google.billing.SnsPurchase

private const val TMG_ORDER_ID = "tmgOrderId"

/**
 * Create the TMG order payload, to attach to the purchase.
 */
internal fun createTmgOrderPayload(tmgOrderId: String) = JSONObject().apply {
    // For order "abc" this yields {"tmgOrderId":"abc"}, which parseTmgOrderId reads back as "abc".
    put(TMG_ORDER_ID, tmgOrderId)
}.toString()

/**
 * Get the obfuscatedAccountId from the order.
 */
internal val String.orderToObfuscatedAccountId: String
    get() = createTmgOrderPayload(this)

/**
 * Get the order id from the google purchase.
 */
internal val SnsPurchase.tmgOrderId: String?
    get() = obfuscatedAccountId?.parseTmgOrderId() ?: developerPayload?.parseTmgOrderId()

/**
 * Is the purchase originated by TMG
 */
internal fun String.isTmgPurchase(): Boolean = parseTmgOrderId() != null

/**
 * Parse the tmgOrderId field, to see if it's from TMG.
 */
internal fun String.parseTmgOrderId(): String? {
    return try {
        // getString throws JSONException for non-JSON text or a missing key, so null means the
        // string is not a TMG payload.
        JSONObject(this).getString(TMG_ORDER_ID)
    } catch (ex: JSONException) {
        null
    }
}

/**
 * Is the purchase originated by TMG and has a tmgOrderId set.
 */
internal val SnsPurchase.isTmgPurchase: Boolean get() = tmgOrderId != null
