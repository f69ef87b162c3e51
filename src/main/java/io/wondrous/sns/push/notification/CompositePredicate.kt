package io.wondrous.sns.push.notification

import unnamed.dm9

/**
 * Accepts only when every predicate accepts. It stops at the first rejection and accepts when the
 * collection is empty.
 */
class CompositePredicate<T>(
        private val predicates: Collection<dm9<T>>
) : dm9<T> {

    constructor(vararg predicates: dm9<T>) : this(predicates.toList())

    override fun test(t: T): Boolean = predicates.all { it.test(t) }
}
