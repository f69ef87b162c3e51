/*
 * Combines predicates so a value passes only if every one accepts it; all stops at the first
 * rejection and an empty collection accepts everything.
 */
package io.wondrous.sns.push.notification

import io.reactivex.functions.Predicate

class CompositePredicate<T : Any>(
        private val predicates: Collection<Predicate<T>>
) : Predicate<T> {

    constructor(vararg predicates: Predicate<T>) : this(predicates.toList())

    override fun test(t: T): Boolean = predicates.all { it.test(t) }
}
