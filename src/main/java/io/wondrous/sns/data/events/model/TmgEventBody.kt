package io.wondrous.sns.data.events.model

import androidx.annotation.RestrictTo

/**
 * Base class of all event bodies.
 *
 * @property schema internal-only schema describing this event:
 * * Event name
 * * Schema version
 */
abstract class TmgEventBody(
    @Transient
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val schema: TmgEventSchema
)
