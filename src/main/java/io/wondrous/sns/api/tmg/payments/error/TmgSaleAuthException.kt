package io.wondrous.sns.api.tmg.payments.error

import com.google.gson.TypeAdapterFactory
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory

import kotlin.jvm.JvmStatic

/**
 * Sealed, so all subclasses sit in this package and module, and a `when` over them can be
 * exhaustive.
 */
sealed class TmgSaleAuthException(reason: String?) : RuntimeException(reason) {
    companion object {
        /**
         * JvmStatic lets Java call createTypeAdapterFactory() without going through Companion.
         */
        @JvmStatic
        fun createTypeAdapterFactory(): TypeAdapterFactory =
            RuntimeTypeAdapterFactory.f(TmgSaleAuthException::class.java, "type", true)
                .i(TmgSaleAuthPendingException::class.java, "pending-authorization")
                .i(TmgSaleAuthUseStoreSkuException::class.java, "use-store-sku")
                .i(TmgSaleAuthStoreSkuConflictException::class.java, "store-sku-conflict")
                .i(TmgSaleAuthItemAlreadyOwnedException::class.java, "item-already-owned")
                .i(TmgSaleAuthProductInactiveException::class.java, "product-inactive")
                .i(TmgSaleAuthProviderConflictException::class.java, "provider-conflict")
                .g(TmgSaleAuthUnknownException::class.java)
    }
}
