package io.wondrous.sns.logger

/**
 * An event the [SnsLogger] tracks: a readable name, and a symbol that identifies it in the logs.
 * Unless an event says otherwise, its symbol is derived from its name (see [SnsLoggedEventSymbols]).
 */
interface SnsLoggedEvent {

    val eventName: String

    val symbol: String
        get() = SnsLoggedEventSymbols.symbolOf(this)
}
