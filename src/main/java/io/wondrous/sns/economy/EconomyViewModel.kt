/*
 * Turns the wallet balance for the configured default currency into formatted text for the UI.
 * Each economy config emission switches to that wallet's balance stream, whose values are
 * formatted and exposed as LiveData.
 */
package io.wondrous.sns.economy

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.economy.CurrencyBalance
import javax.inject.Inject

class EconomyViewModel @Inject constructor(
    economy: SnsEconomy,
    economyManager: SnsEconomyManager,
    configRepository: ConfigRepository
) : RxViewModel() {

    private val currencyBalanceObservable = configRepository.economyConfig
        .switchMap { config ->
            if (config.invalidateBalanceOnDisplay) {
                // When the config flag is set, an update is forced before each new balance
                // subscription.
                economy.forceUpdate()
            }

            economy.getWallet(config.defaultCurrencyCode)
                ?.balance
                ?.map(CurrencyBalance::balance)
                ?: throw IllegalArgumentException("Wallet with currency code = ${config.defaultCurrencyCode} is not registered.")
        }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val formattedCurrencyBalanceObservable = currencyBalanceObservable
        .map(economyManager::formatCurrencyAmount)

    val formattedCurrencyBalance: LiveData<String> = LiveDataUtils.toLiveData(formattedCurrencyBalanceObservable)

}
