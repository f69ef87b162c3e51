/*
 * Maps a wallet to its observable stream of currency balances.
 */
package io.wondrous.sns.economy

import io.reactivex.ObservableSource
import io.wondrous.sns.data.economy.CurrencyBalance

internal object WalletBalanceSelector : (SnsWallet) -> ObservableSource<CurrencyBalance> {

    override fun invoke(it: SnsWallet) = it.balance
}
