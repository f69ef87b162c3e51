package io.wondrous.sns.data.economy

/**
 * How the gift menu orders the gifts; [value] is the catalog api's sort parameter (null leaves the
 * catalog's own order).
 */
enum class TmgGiftsSortOrder(val value: String?) {
    DEFAULT(null),
    PURCHASE_PRICE("purchase.price"),
    NONE(null)
}
