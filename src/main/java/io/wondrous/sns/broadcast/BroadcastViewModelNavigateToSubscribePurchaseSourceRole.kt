/*
 * Nests a source pair and a ClientRole into one pair, the shape that the role predicate and the
 * source projection take.
 */
package io.wondrous.sns.broadcast

import tmg.broadcast.model.ClientRole

internal object BroadcastViewModelNavigateToSubscribePurchaseSourceRole : (Pair<String, String>, ClientRole) -> Pair<Pair<String, String>, ClientRole> by { source, role -> source to role }
