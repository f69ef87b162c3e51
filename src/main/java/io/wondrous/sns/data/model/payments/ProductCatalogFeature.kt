/*
 * Two-value enum whose ordinal order puts purchases before consumables.
 */
package io.wondrous.sns.data.model.payments

enum class ProductCatalogFeature {
    PURCHASES, CONSUMABLES
}
