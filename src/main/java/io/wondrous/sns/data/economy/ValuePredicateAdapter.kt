/*
 * Adapts a Kotlin boolean function to an RxJava Predicate by passing each tested value to it.
 */
package io.wondrous.sns.data.economy

import io.reactivex.functions.Predicate

private class ValuePredicateAdapter(
    private val function: (Any?) -> Boolean
) : Predicate<Any?> {
    override fun test(parameter: Any): Boolean {
        return function(parameter)
    }
}
