/*
 * Error event body for failed recharge product loading. It holds a required details string and
 * passes version 1 of its schema to TmgEventBody.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

internal data class SnsRechargeProductsLoadingError(@SerializedName("details") val details: String) : TmgEventBody(schema) {
    companion object {
        private const val EVENT_NAME = "s_tmg_mobile_recharge_products_loading_error"
        private val schema: TmgEventSchema = TmgEventSchema(
            name = EVENT_NAME,
            version = 1
        )
    }
}
