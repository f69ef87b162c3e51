/*
 * Casts both arguments to String and returns them as a Pair.
 */
package io.wondrous.sns.broadcast.guest

class StringPairCombiner : (@ParameterName("t1") Any, @ParameterName("t2") Any) -> Any {
    override fun invoke(t1: Any, t2: Any): Any {
        return Pair(t1 as String, t2 as String)
    }

}
