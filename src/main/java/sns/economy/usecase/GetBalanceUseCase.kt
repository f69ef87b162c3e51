/*
 * Exposes the raw and formatted balance of the default currency, looking up the wallet again
 * whenever the economy config changes and sharing one subscription among all observers.
 */
package sns.economy.usecase

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.economy.SnsEconomy
import javax.inject.Inject
import sns.economy.currency.CurrencyFormatter
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class GetBalanceUseCase @Inject constructor(
    economy: SnsEconomy,
    currencyFormatter: CurrencyFormatter,
    configRepository: ConfigRepository
) {

    private val _balance: Observable<Long> = configRepository.economyConfig.switchMap { economyConfig ->
        if (economyConfig.invalidateBalanceOnDisplay) {
            // Runs inside each switchMap call when the config asks for it, before the wallet is
            // read.
            economy.forceUpdate()
        }
        economy.getWallet(economyConfig.defaultCurrencyCode)?.balance?.map { it.balance }
                ?: throw IllegalArgumentException("Wallet with currency code = ${economyConfig.defaultCurrencyCode} is not registered.")
    }.subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    val balance: Observable<Long> = _balance

    val formattedBalance: Observable<CharSequence> = balance
            .map { currencyFormatter.format(it) }
}
