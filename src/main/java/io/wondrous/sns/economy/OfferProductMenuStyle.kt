package io.wondrous.sns.economy

/**
 * The styles of the payment offer menus: a modal, or a single item recharge.
 */
enum class OfferProductMenuStyle : ProductMenuStyle {
    MODAL,
    SINGLE_ITEM_RECHARGE,
}
