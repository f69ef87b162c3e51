/*
 * Maps a currency balance to its raw Long amount.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.economy.CurrencyBalance

internal object CurrencyBalanceAmountSelector : (CurrencyBalance) -> Long {

    override fun invoke(it: CurrencyBalance) = it.balance
}
