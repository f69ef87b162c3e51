package com.lantabex.ads.mediator

import com.lantabex.ads.utils.Describable
import com.lantabex.ads.utils.describeNext

data class ChooserPredicate(
    /** Human readable form of the predicate, used for describing the selector. */
    val name: String,
    /** The mediator being routed to. */
    val mediator: AdMediator,
    /** Predicate function for if the given ad request should be handled by the given mediator. */
    val applicable: (TmgAdRequest) -> Boolean
): Describable {

    /**
     * Produces ":name => " followed by the mediator's own description, for example ":native => …".
     */
    override fun describe(): String = ":$name => ${describeNext(mediator)}"
}
