/*
 * Reads a purchase JSON string in the constructor into order, product, time, state, payload and
 * token fields, and keeps the signature as given. The developer payload can later be parsed for an
 * order id, with parse failures reported through the tracker.
 */
package io.wondrous.sns.payments.google

import io.wondrous.sns.tracker.SnsTracker

import org.json.JSONException
import org.json.JSONObject

@Suppress("MemberVisibilityCanBePrivate")
@Deprecated(message = "This class is deprecated and will be deleted.")
class TmgGooglePurchase(
    private val itemType: String,
    private val originalJson: String?,
    private val tracker: SnsTracker,
    originalSignature: String?) {

    companion object {
        private const val DEVELOPER_PAYLOAD_TMG_ORDER_ID = "tmgOrderId"
    }

    var googleOrderId: String = ""
    var packageName: String = ""
    var sku: String = ""

    private var purchaseTime: Long = 0
    /**
     * -1 stays only when the JSON is null. A parsed object without the key gets 0 from optInt.
     */
    private var purchaseState: Int = -1
    var developerPayload: String = ""
    var token: String = ""
    var signature: String? = null

    init {
        if (originalJson != null) {
            val jsonResponse = JSONObject(originalJson)

            googleOrderId = jsonResponse.optString("orderId")
            packageName = jsonResponse.optString("packageName")
            sku = jsonResponse.optString("productId")
            purchaseTime = jsonResponse.optLong("purchaseTime")
            purchaseState = jsonResponse.optInt("purchaseState")
            developerPayload = jsonResponse.optString("developerPayload")
            // Prefers "token" and falls back to "purchaseToken". If neither key exists, the result
            // is an empty string.
            token = jsonResponse.optString("token", jsonResponse.optString("purchaseToken"))
        }

        signature = originalSignature
    }

    fun parseOrderIdFromDeveloperPayload(): String? {
        return try {
            // An empty or non-JSON payload throws and returns null. Valid JSON without the key
            // returns an empty string instead.
            JSONObject(developerPayload).optString(DEVELOPER_PAYLOAD_TMG_ORDER_ID)
        } catch (je: JSONException) {
            tracker.trackException(je)
            null
        }
    }

    override fun toString(): String {
        return "PurchaseInfo(type:$itemType):$originalJson"
    }
}
