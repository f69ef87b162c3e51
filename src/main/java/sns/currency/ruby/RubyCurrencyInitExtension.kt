/*
 * Hands the injected RubyCurrency to the economy registry when init is called, and returns
 * whatever register returns.
 */
package sns.currency.ruby

import io.wondrous.sns.economy.SnsCurrencyInitExtension
import io.wondrous.sns.economy.SnsEconomyRegistry
import javax.inject.Inject

internal class RubyCurrencyInitExtension @Inject constructor(
    private val rubyCurrency: RubyCurrency
) : SnsCurrencyInitExtension {

    override fun init(registry: SnsEconomyRegistry) = registry.register(rubyCurrency)
}
