package io.wondrous.sns.economy

/**
 * Where [SnsCurrencyInitExtension]s register their currencies.
 */
interface SnsEconomyRegistry {

    /**
     * Registers a currency whose wallet the default wallet factory makes.
     */
    fun register(currency: SnsCurrency)

    fun register(currency: SnsCurrency, factory: SnsWallet.Factory)
}
