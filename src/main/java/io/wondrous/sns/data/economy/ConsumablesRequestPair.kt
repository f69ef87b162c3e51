/*
 * Joins a product URL and its category set into one Pair.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.economy.ProductUrl

@Suppress("ObjectPropertyName")
private val ConsumablesRequestPair = { url: ProductUrl, categories: Set<String> ->
    url to categories
}
