/*
 * Exposes the wallet balance in the configured default currency as one shared stream. It re-reads
 * the wallet each time the economy config emits, and can force an economy refresh first.
 */
package sns.purchase.balance

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.economy.SnsEconomy
import javax.inject.Inject
import sns.experimental.SnsInternal
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

@SnsInternal
class SnsPurchaseBalanceUseCase @Inject constructor(
    private val economy: SnsEconomy,
    private val configRepository: ConfigRepository,
) : () -> Observable<Long> {

    override fun invoke(): Observable<Long> =
        configRepository.economyConfig
            .switchMap { config ->
                if (config.invalidateBalanceOnDisplay) {
                    // This runs on every config emission that has the flag set, and always before
                    // the wallet is read.
                    economy.forceUpdate()
                }

                // If no wallet is registered for the currency, this throws, and the stream ends
                // with an error for every subscriber.
                economy.getWallet(config.defaultCurrencyCode)?.balance?.map { it.balance } ?:
                    throw IllegalArgumentException("Wallet with currency code = ${config.defaultCurrencyCode} is not registered.")
            }
            .subscribeOn(Schedulers.io())
            // Shares the latest balance among all subscribers
            .replay(1).refCount()
}
