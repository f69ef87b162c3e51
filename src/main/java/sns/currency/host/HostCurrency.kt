/*
 * Exposes the host gift currency as an SnsCurrency. Its code comes from the legacy host config,
 * and its icon and name resources come from the recharge feature, all read again on every property
 * access.
 */
package sns.currency.host

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.economy.SnsCurrency
import javax.inject.Inject
import sns.economy.RechargeFeature

class HostCurrency @Inject constructor(
    private val configRepository: ConfigRepository,
    private val economyManager: RechargeFeature) : SnsCurrency {

    override val code: String
        get() = configRepository.legacyHostConfig.giftCurrency()

    override val iconResourceId: Int
        get() = economyManager.getCurrencyDrawable()

    override val nameResourceId: Int
        get() = economyManager.getCurrencyName()
}
