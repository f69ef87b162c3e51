package io.wondrous.sns.economy

/**
 * The style a purchase menu is shown in, as its tracking reports it.
 */
interface ProductMenuStyle
