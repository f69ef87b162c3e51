/*
 * Applies reported balances to SnsEconomy wallets, falling back to a local adjustment or a forced
 * refresh.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.economy.CurrencyBalance

fun List<Pair<String, Boolean>>.isUpdated(targetCode: String): Boolean {
    return any { it.first == targetCode && it.second }
}

/**
 * Every balance is applied. The amount goes to the target wallet only if its balance did not
 * update, and a missing wallet counts as not updated.
 */
fun SnsEconomy.onTransaction(balances: List<CurrencyBalance>, transactionAmount: Long, currencyCode: String) {
    val wasUpdated = balances
            .map { it.currencyCode to (getWallet(it.currencyCode)?.updateBalance(it) ?: false) }
            .isUpdated(currencyCode)
    if (!wasUpdated) {
        getWallet(currencyCode)?.onTransaction(transactionAmount)
    }
}

fun SnsEconomy.updateBalances(balances: List<CurrencyBalance>?) {
    // A null or empty list triggers forceUpdate; balances for currencies without a wallet are
    // skipped.
    if (!balances.isNullOrEmpty()) {
        balances.forEach { getWallet(it.currencyCode)?.updateBalance(it) }
    } else {
        forceUpdate()
    }
}
