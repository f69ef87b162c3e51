/*
 * Turns economy config and wallet balance into shared Rx streams for the recharge screen. Each
 * emitted config selects the wallet for its default currency, and that wallet's balance is
 * compared with the empty-balance settings to decide whether customization is on. Every stream
 * ends in replay(1).refCount(), so a new subscriber gets the last value at once and the upstream
 * runs only while someone subscribes.
 */
package io.wondrous.sns.economy

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.EmptyBalanceCustomization
import io.wondrous.sns.data.config.ModeColors
import io.wondrous.sns.data.config.RechargeScreenHeaderTitle
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.util.extensions.doOnFirst
import javax.inject.Inject

class RechargeConfigViewModel @Inject constructor(
    configRepository: ConfigRepository,
    economy: SnsEconomy,
    logger: SnsLogger
) : ViewModel() {

    private val economyConfig: Observable<EconomyConfig> = configRepository.economyConfig
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    val rechargeScreenHeaderTitle: Observable<RechargeScreenHeaderTitle> =
        economyConfig.map { it.rechargeScreenHeaderTitle }

    /**
     * Each new config cancels the previous wallet stream; if no wallet matches the default
     * currency, the thrown exception reaches subscribers as an error.
     */
    private val balance: Observable<Long> = configRepository.economyConfig
        .switchMap { config ->
            if (config.invalidateBalanceOnDisplay) {
                economy.forceUpdate()
            }
            economy.getWallet(config.defaultCurrencyCode)?.balance?.doOnFirst {
                logger.track(
                    BalanceDisplayedEvent(),
                    bundleOf(
                        "balance" to it.balance,
                        "currency" to it.currencyCode,
                        "source" to "recharge_menu"
                    )
                )
            }?.map { it.balance } ?: throw IllegalArgumentException("Wallet with currency code = ${config.defaultCurrencyCode} is not registered.")
        }
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    private val emptyBalanceCustomizationConfig: Observable<EmptyBalanceCustomization> = configRepository.economyConfig
        .map { it.rechargeCustomization.emptyBalanceCustomization }
        .replay(1).refCount()

    /**
     * Emits only when the balance emits after a customization config has arrived; for example,
     * enabled with triggerValue 0 gives true at balance 0 and false at 5.
     */
    val customizationEnabled: Observable<Boolean> = balance.withLatestFrom(emptyBalanceCustomizationConfig) { balance, config ->
        config.enabled && balance <= config.triggerValue
    }.distinctUntilChanged().replay(1).refCount()

    val customizationColors: Observable<ModeColors> = emptyBalanceCustomizationConfig
        .map { it.colors }
        .distinctUntilChanged()
        .replay(1).refCount()
}
