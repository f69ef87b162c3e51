/*
 * Merges a mutable set of refresh override handlers into one handler; duplicates collapse, and add
 * and remove change the set later.
 */
package com.lantabex.ads.mediator

class RefreshOverrides(
    handlers: Collection<RefreshOverrideHandler>
) : RefreshOverrideHandler {

    private val handlers: MutableSet<RefreshOverrideHandler> = handlers.toMutableSet()

    constructor(vararg handlers: RefreshOverrideHandler) : this(setOf(*handlers))

    fun add(handler: RefreshOverrideHandler) {
        handlers.add(handler)
    }

    override fun overrideRefreshInterval(response: TmgAdResponse): Long? {
        // Answers of 30, null and 60 give 60; if every handler answers null, the result is null.
        return handlers
            .mapNotNull { it.overrideRefreshInterval(response) }
            .maxOrNull()
    }

    fun remove(handler: RefreshOverrideHandler) {
        handlers.remove(handler)
    }
}
