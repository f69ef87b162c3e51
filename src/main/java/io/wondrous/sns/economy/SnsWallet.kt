/*
 * Contract for one currency's wallet: a balance stream, local transaction adjustment, balance
 * updates and forced refresh, with wallets created per SnsCurrency by Factory.
 */
package io.wondrous.sns.economy

import androidx.annotation.RestrictTo
import io.wondrous.sns.data.economy.CurrencyBalance
import io.reactivex.Observable

interface SnsWallet {
    interface Factory {

        fun create(currency: SnsCurrency): SnsWallet
    }

    val currency: SnsCurrency

    val balance: Observable<CurrencyBalance>

    fun onTransaction(amount: Long)

    /**
     * The returned flag tells onTransaction whether to skip applying the transaction amount.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun updateBalance(balance: CurrencyBalance): Boolean

    fun forceUpdate()
}
