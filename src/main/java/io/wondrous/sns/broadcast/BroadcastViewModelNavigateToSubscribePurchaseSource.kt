/*
 * Projects a (source, role) pair back to its source pair and drops the role.
 */
package io.wondrous.sns.broadcast

import tmg.broadcast.model.ClientRole

internal object BroadcastViewModelNavigateToSubscribePurchaseSource : (Pair<Pair<String, String>, ClientRole>) -> Pair<String, String> by { (source) -> source }
