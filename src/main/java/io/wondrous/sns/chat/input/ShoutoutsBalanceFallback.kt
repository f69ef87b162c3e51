/*
 * Maps any error to a zero shoutouts balance, which ShoutoutsBalancePositive treats as false.
 */
package io.wondrous.sns.chat.input

@Suppress("UNUSED_PARAMETER")
private object ShoutoutsBalanceFallback : (Throwable) -> Long {
    override fun invoke(it: Throwable) = 0L
}
