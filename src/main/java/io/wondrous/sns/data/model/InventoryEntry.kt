/*
 * Quantity held of one SKU, with optional validity and staleness dates.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class InventoryEntry(
    val sku: String,
    val quantity: Int,
    val validUntil: Date?,
    val staleAfter: Date?
)
