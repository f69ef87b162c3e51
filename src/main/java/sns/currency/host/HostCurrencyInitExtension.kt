/*
 * Plugin hook that adds the injected host currency to the economy registry when the registry calls
 * init.
 */
package sns.currency.host

import io.wondrous.sns.economy.SnsCurrencyInitExtension
import io.wondrous.sns.economy.SnsEconomyRegistry
import javax.inject.Inject

internal class HostCurrencyInitExtension @Inject constructor(
    private val hostCurrency: HostCurrency
) : SnsCurrencyInitExtension {

    override fun init(registry: SnsEconomyRegistry) {
        registry.register(hostCurrency)
    }
}
