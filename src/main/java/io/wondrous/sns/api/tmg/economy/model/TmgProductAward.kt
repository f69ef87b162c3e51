package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory

/**
 * What a product, challenge or code awards; the "type" field picks the kind: an [amount] of a
 * currency, or of the product with a SKU. Award types this client does not know read as [Unknown].
 */
sealed class TmgProductAward {

    abstract val amount: Int

    data class Currency(
        @SerializedName("currency") val currency: String,
        @SerializedName("amount") override val amount: Int
    ) : TmgProductAward()

    data class Product(
        @SerializedName("sku") val sku: String,
        @SerializedName("amount") override val amount: Int
    ) : TmgProductAward()

    data class Unknown(
        @SerializedName("amount") override val amount: Int
    ) : TmgProductAward()

    companion object {
        /**
         * JvmStatic lets the Gson setup in Java call createTypeAdapterFactory() directly.
         */
        @JvmStatic
        fun createTypeAdapterFactory(): TypeAdapterFactory =
            RuntimeTypeAdapterFactory.of(TmgProductAward::class.java, "type", true)
                .registerSubtype(Currency::class.java, "currency")
                .registerSubtype(Product::class.java, "product")
                .registerDefaultSubtype(Unknown::class.java)
    }
}
