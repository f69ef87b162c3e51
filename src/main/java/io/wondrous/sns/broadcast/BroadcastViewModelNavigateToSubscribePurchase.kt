/*
 * Identity mapping that hands back the same string pair it receives, unchanged.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelNavigateToSubscribePurchase : (Pair<String, String>) -> Pair<String, String> {
    override fun invoke(it: Pair<String, String>): Pair<String, String> = it
}
