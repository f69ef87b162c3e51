/*
 * Holds a balance as a whole-number Long next to its currency string.
 */
package sns.live.subs.data.payday

data class Wallet(val currency: String, val balance: Long)
