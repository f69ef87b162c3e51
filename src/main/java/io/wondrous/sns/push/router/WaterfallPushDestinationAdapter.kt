/*
 * Returns the destination from the first adapter, in order, that resolves the string, unlike the
 * composite adapter, which keeps every match.
 */
package io.wondrous.sns.push.router

class WaterfallPushDestinationAdapter(
    private val adapters: Collection<SnsPushDestinationAdapter>
): SnsPushDestinationAdapter {
    /**
     * Later adapters are not called once one matches, and the result is null when none match.
     */
    override fun createDestination(destination: String): SnsPushDestination? =
        adapters
            .asSequence()
            .mapNotNull { it.createDestination(destination) }
            .firstOrNull()

    constructor(vararg adapters: SnsPushDestinationAdapter): this(adapters.asList())
}
