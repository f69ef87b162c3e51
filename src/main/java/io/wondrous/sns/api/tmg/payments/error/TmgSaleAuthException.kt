/*
 * Defines the closed set of sale-authorization errors, plus the Gson factory that turns a JSON
 * error body into the subclass matching its type label and falls back to an unknown-error
 * subclass.
 */
package io.wondrous.sns.api.tmg.payments.error

import com.google.gson.TypeAdapterFactory
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory

import kotlin.jvm.JvmStatic

sealed class TmgSaleAuthException(reason: String?) : RuntimeException(reason) {
    companion object {
        /**
         * Register this factory with Gson before parsing; any type label not listed here maps to
         * TmgSaleAuthUnknownException, the default subtype.
         */
        @JvmStatic
        fun createTypeAdapterFactory(): TypeAdapterFactory =
            RuntimeTypeAdapterFactory.of(TmgSaleAuthException::class.java, "type", true)
                .registerSubtype(TmgSaleAuthPendingException::class.java, "pending-authorization")
                .registerSubtype(TmgSaleAuthUseStoreSkuException::class.java, "use-store-sku")
                .registerSubtype(TmgSaleAuthStoreSkuConflictException::class.java, "store-sku-conflict")
                .registerSubtype(TmgSaleAuthItemAlreadyOwnedException::class.java, "item-already-owned")
                .registerSubtype(TmgSaleAuthProductInactiveException::class.java, "product-inactive")
                .registerSubtype(TmgSaleAuthProviderConflictException::class.java, "provider-conflict")
                .registerDefaultSubtype(TmgSaleAuthUnknownException::class.java)
    }
}
