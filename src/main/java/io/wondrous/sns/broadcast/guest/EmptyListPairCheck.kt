/*
 * Returns t1 cast to Boolean AND whether the list in the first slot of pair t2 is empty.
 */
package io.wondrous.sns.broadcast.guest

class EmptyListPairCheck : (Any, Any) -> Any {
        override fun invoke(t1: Any, t2: Any): Any {
            val (streamUids) = t2 as Pair<*, *>
            return t1 as Boolean && (streamUids as List<*>).isEmpty()
        }

}
