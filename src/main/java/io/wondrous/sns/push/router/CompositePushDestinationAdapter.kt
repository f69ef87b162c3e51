/*
 * Asks every adapter for a destination, keeps each non-null result in adapter order, and wraps
 * them in a waterfall, so the first destination that builds an intent wins.
 */
package io.wondrous.sns.push.router

class CompositePushDestinationAdapter(adapters: Collection<SnsPushDestinationAdapter>) : SnsPushDestinationAdapter {
    /**
     * Copied into a new list, so add appends without changing the caller's collection.
     */
    private val adapters: MutableList<SnsPushDestinationAdapter> = adapters.toCollection(ArrayList())

    fun add(adapter: SnsPushDestinationAdapter) {
        adapters.add(adapter)
    }

    override fun createDestination(destination: String): SnsPushDestination? {
        val destinations = adapters
            .mapNotNull { it.createDestination(destination) }

        // Null only when no adapter recognises the destination string.
        return if (destinations.isEmpty()) null else WaterfallPushDestination(destinations)
    }

    constructor(vararg adapters: SnsPushDestinationAdapter): this(adapters.toList())
}
