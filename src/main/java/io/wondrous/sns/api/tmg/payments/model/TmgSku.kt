package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory

/**
 * The SKU of a product in a payment provider's store; the "provider" field picks the store. Stores
 * this client does not sell through read as [Unknown].
 */
sealed class TmgSku {

    data class Google(
        @SerializedName("sku") val sku: String
    ) : TmgSku()

    object Unknown : TmgSku()

    companion object {
        @JvmStatic
        fun createTypeAdapterFactory(): TypeAdapterFactory =
            RuntimeTypeAdapterFactory.of(TmgSku::class.java, "provider", true)
                .registerSubtype(Google::class.java, "google")
                .registerDefaultSubtype(Unknown::class.java)
    }
}
