/*
 * Describes a product catalog as empty with an optional message, generically empty, or filled.
 */
package io.wondrous.sns.economy.data

sealed class ProductCatalogState {
    class EmptySpecific(val specificMessage: String? = null) : ProductCatalogState()
    object EmptyGeneric : ProductCatalogState()
    object Content : ProductCatalogState()
}
