/*
 * Narrows a map of gifts keyed by string through the filterPurchasable extension.
 */
package io.wondrous.sns.data.economy

@Suppress("ObjectPropertyName")
private val BattlesGiftsPurchasable = { it: LinkedHashMap<String, TmgGift> -> it.filterPurchasable() }
