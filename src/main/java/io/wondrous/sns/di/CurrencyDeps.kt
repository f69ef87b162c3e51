/*
 * Declares the economy manager as a dependency that the host must supply.
 */
package io.wondrous.sns.di

import io.wondrous.sns.SnsEconomyManager

interface CurrencyDeps {
    fun economyManager(): SnsEconomyManager
}
