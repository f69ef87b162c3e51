/*
 * Pairs a currency code with a whole-number Long balance.
 */
package io.wondrous.sns.data.economy

data class CurrencyBalance(
    val currencyCode: String,
    val balance: Long,
)
