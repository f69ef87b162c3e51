/*
 * Pairs two arguments after casting both to lists; other types throw.
 */
package io.wondrous.sns.broadcast.guest

class ListTupleCombiner : (Any, Any) -> Any {
    override fun invoke(t1: Any, t2: Any): Any {
        return  (t1 as List<*>) to t2 as List<*>
    }
}
