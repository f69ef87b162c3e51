/*
 * Gives true only for a balance above zero; zero or negative gives false.
 */
package io.wondrous.sns.chat.input

private object ShoutoutsBalancePositive : (Long) -> Boolean {
    override fun invoke(balance: Long) = balance > 0
}
