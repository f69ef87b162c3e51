package io.wondrous.sns.economy

/**
 * The user's wallets, one per registered currency.
 */
interface SnsEconomy {

    /**
     * The wallet of the currency with this code, or null when no such currency is registered.
     */
    fun getWallet(code: String): SnsWallet?

    /**
     * Asks every wallet to reload its balance.
     */
    fun forceUpdate()
}
