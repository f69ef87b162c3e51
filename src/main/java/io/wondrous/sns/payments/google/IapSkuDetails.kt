/*
 * Reads a product-detail JSON string once, in the constructor, into fields for product id, type,
 * price, currency, title and description. When the string is null, every field keeps its default
 * value.
 */
package io.wondrous.sns.payments.google

import io.wondrous.sns.tracker.SnsTracker

import org.json.JSONObject

@Deprecated(message = "This class is deprecated and will be deleted.")
data class IapSkuDetails(
    private val itemType: String = ITEM_TYPE_INAPP,
    private val originalJson: String?,
    private val tracker: SnsTracker)
{
    companion object {
        const val ITEM_TYPE_INAPP = "inapp"
    }

    var sku: String = ""
    var type: String = ""
    var price: String = ""
    var priceCurrencyCode: String = ""

    private var priceAmountMicros: Long = 0

    var title: String = ""
    var description: String = ""
    var json: String = ""

    init {
        // Malformed non-null text makes the JSONObject constructor throw JSONException, so
        // construction fails. Missing keys only give empty strings through optString.
        if (originalJson != null) {
            val jsonResponse = JSONObject(originalJson)

            sku = jsonResponse.optString("productId")
            type = jsonResponse.optString("type")
            price = jsonResponse.optString("price")
            // Read as a Long. A missing key gives 0.
            priceAmountMicros = jsonResponse.optLong("price_amount_micros")
            priceCurrencyCode = jsonResponse.optString("price_currency_code")
            title = jsonResponse.optString("title")
            description = jsonResponse.optString("description")
        }
    }

    override fun toString(): String {
        // Prints the item type and the raw JSON text, not the parsed fields.
        return "PurchaseInfo(type:$itemType):$originalJson"
    }
}
