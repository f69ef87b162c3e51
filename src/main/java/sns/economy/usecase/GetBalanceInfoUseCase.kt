/*
 * Builds a stream of BalanceInfo for the wallet of the default currency by chaining the config,
 * wallet and balance streams. Each new economy config looks up the wallet again. Each change of
 * wallet restarts its balance stream, which is combined with that config's empty-balance
 * customization.
 */
package sns.economy.usecase

import com.meetme.utils.rxjava.combineWith
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.toObservable
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.economy.BalanceInfo
import io.wondrous.sns.economy.SnsEconomy
import javax.inject.Inject
import sns.economy.RechargeFeature
import sns.option.toOption

class GetBalanceInfoUseCase @Inject constructor(
    economy: SnsEconomy,
    economyManager: RechargeFeature,
    configRepository: ConfigRepository
) {

    /**
     * replay(1).refCount() lets the wallet lookup and the customization lookup share one config
     * subscription, and late subscribers get the latest config.
     */
    private val economyConfig = configRepository.economyConfig.replay(1).refCount()

    private val wallet = economyConfig.switchMap {
        economy.getWallet(it.defaultCurrencyCode)
            .toOption()
            .toObservable()
    }.defined()

    val balanceInfo = wallet.switchMap { currentWallet ->
        val balance = currentWallet.balance
        val balanceConfig = economyConfig.map { it.rechargeCustomization.emptyBalanceCustomization }
        balance.combineWith(balanceConfig) { currencyBalance, customization ->
            // icon, formatted amount, low-balance warning flag, warning colors
            BalanceInfo(
                currentWallet.currency.iconResourceId,
                economyManager.formatCurrencyAmount(currencyBalance.balance),
                customization.enabled && currencyBalance.balance <= customization.triggerValue,
                customization.colors
            )
        }
    }
}
