/*
 * Serves wallets by currency code. Every plugin's currency-init extension registers its currencies
 * into a private registry. Each wallet is created on first request by its currency's factory and
 * then cached, so forceUpdate reaches only wallets that have already been handed out.
 */
package sns.economy

import io.wondrous.sns.economy.SnsCurrency
import io.wondrous.sns.economy.SnsCurrencyInitExtension
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.SnsEconomyRegistry
import io.wondrous.sns.economy.SnsWallet

import javax.inject.Inject

import sns.plugins.SnsPluginRegistry
import sns.plugins.withExtensions

class Economy @Inject constructor(
    defaultFactory: SnsWallet.Factory,
    private val plugins: SnsPluginRegistry
) : SnsEconomy {
    private val registry = EconomyRegistry(defaultFactory)
    /**
     * Re-runs every plugin's init on each read. Register drops duplicate codes, so the map keeps
     * the first factory registered for each code.
     */
    private val currencies get() = plugins.withExtensions(SnsCurrencyInitExtension.Descriptor) { it.init(registry) }
        .run { registry.registeredCurrencies }
    private val currenciesByCode get() = currencies.map { it.key.code to it.key }.toMap()

    private val wallets = mutableMapOf<SnsCurrency, SnsWallet>()

    override fun forceUpdate() {
        wallets.values.forEach { it.forceUpdate() }
    }

    override fun getWallet(code: String): SnsWallet? {
        val currency = currenciesByCode[code]
        // An unknown code returns null.
        return currency?.let { wallets.getOrPut(it) { currencies[it]!!.create(it) } }
    }

    private class EconomyRegistry(
        private val defaultFactory: SnsWallet.Factory
    ) : SnsEconomyRegistry {
        val registeredCurrencies = mutableMapOf<SnsCurrency, SnsWallet.Factory>()

        override fun register(currency: SnsCurrency) {
            register(currency, defaultFactory)
        }

        /**
         * Example: registering code X with factory A, then X again with factory B, leaves A in
         * place.
         */
        override fun register(currency: SnsCurrency, factory: SnsWallet.Factory) {
            if (registeredCurrencies.keys.map { it.code }.contains(currency.code)) {
                // A currency with the same code is already registered, so ignore this one.
                return
            }
            registeredCurrencies[currency] = factory
        }
    }
}
