/*
 * Combiner that ignores the string pair and passes the client role through unchanged.
 */
package io.wondrous.sns.broadcast

import kotlin.Pair
import tmg.broadcast.model.ClientRole

internal object ClientRoleIdentity : (Pair<String, String>, ClientRole) -> ClientRole {
    override fun invoke(pair: Pair<String, String>, role: ClientRole) = role
}
