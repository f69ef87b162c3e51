/*
 * Builds the balance display from a wallet balance and the empty-balance customization. It uses
 * the wallet currency's icon and the model's currency formatter.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.EmptyBalanceCustomization
import io.wondrous.sns.data.economy.CurrencyBalance

internal class BalanceInfoCombiner(

    private val wallet: SnsWallet,
    private val model: AbsPurchasableMenuViewModel

) : (CurrencyBalance, EmptyBalanceCustomization) -> BalanceInfo {

    override fun invoke(t1: CurrencyBalance, t2: EmptyBalanceCustomization): BalanceInfo {
        return BalanceInfo(
                wallet.currency.iconResourceId,
                model.economyManager.formatCurrencyAmount(t1.balance),
                t2.enabled && t1.balance <= t2.triggerValue,
                t2.colors)
    }
}
