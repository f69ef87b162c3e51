/*
 * Reads economy wallet settings from a config container through three experiments. Each value is
 * recomputed from the container whenever its property is read.
 */
package sns.economy

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.FloatExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

import kotlin.math.roundToLong

class WalletConfig(val config: ConfigContainer = EmptyConfigContainer()) {
    companion object {
        /**
         * Both boolean experiments are created with BooleanVariant.OFF, so local balance updates
         * are neither applied nor trusted unless the config turns them on.
         */
        val DO_LOCAL_BALANCE_UPDATES =
            BooleanExperiment.createExperiment("economy.doLocalBalanceUpdates", BooleanVariant.OFF)
        val TRUST_LOCAL_BALANCE_UPDATES =
            BooleanExperiment.createExperiment("economy.trustLocalBalanceUpdates", BooleanVariant.OFF)
        /**
         * The delay is stored in seconds with a default of 0.0. updateCurrencyDebounceMs
         * multiplies it by 1000 and rounds, so 0.25 becomes 250 ms and 0.0 means no debounce.
         */
        val UPDATE_CURRENCY_DEBOUNCE_SECONDS =
            FloatExperiment.createExperiment("economy.updateCurrencyDebounceTimeSec", 0.0f)
    }

    /**
     * Debounce delay for currency updates in milliseconds.
     */
    val updateCurrencyDebounceMs: Long
        get() = UPDATE_CURRENCY_DEBOUNCE_SECONDS.getValue(config).times(1000).roundToLong()

    /**
     * Whether the wallet balance is determined on the client.
     */
    val isBalanceDeterminedByClient: Boolean
        get() = DO_LOCAL_BALANCE_UPDATES.isOn(config)

    /**
     * Whether remote balance updates are suppressed.
     */
    val isRemoteBalanceUpdateSuppressed: Boolean
        get() = TRUST_LOCAL_BALANCE_UPDATES.isOn(config)
}
