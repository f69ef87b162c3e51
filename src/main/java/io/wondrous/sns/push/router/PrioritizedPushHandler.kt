/*
 * Pairs a push handler with a priority so that handlers sort highest priority first.
 */
package io.wondrous.sns.push.router

import io.wondrous.sns.push.SnsPushHandler

data class PrioritizedPushHandler(
    val handler: SnsPushHandler,
    val priority: Int = handler.defaultPriority
) : Comparable<PrioritizedPushHandler> {
    /**
     * Negating the priority puts 10 before 5; ties fall back to the handler's own ordering when it
     * is Comparable.
     */
    override fun compareTo(other: PrioritizedPushHandler): Int = compareValuesBy(
        this,
        other,
        { -it.priority },
        { it.handler as? Comparable<*> }
    )
}
