/*
 * Predicate on a (source, role) pair that is true only when the role is not
 * ClientRole.Broadcaster.
 */
package io.wondrous.sns.broadcast

import tmg.broadcast.model.ClientRole

internal object BroadcastViewModelNavigateToSubscribePurchaseNotBroadcaster : (Pair<Pair<String, String>, ClientRole>) -> Boolean by { (_, clientRole) -> clientRole != ClientRole.Broadcaster }
