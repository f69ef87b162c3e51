/*
 * Casts its arguments to a list and a MultiGuestConfig and pairs them; other types throw.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.MultiGuestConfig

class ListConfigPairCombiner : (Any, Any) -> Any {
    override fun invoke(t1: Any, t2: Any): Any {
        return Pair (t1 as List<*>, t2 as MultiGuestConfig)
    }
}
