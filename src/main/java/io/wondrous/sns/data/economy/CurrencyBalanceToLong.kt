/*
 * Reads a currency balance object's balance field and converts it with toLong.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

import kotlin.jvm.functions.Function1

internal object CurrencyBalanceToLong : Function1<TmgCurrencyBalance, Long> {

    override fun invoke(it: TmgCurrencyBalance) = it.balance.toLong()
}
