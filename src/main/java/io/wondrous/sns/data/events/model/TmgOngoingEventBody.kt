/*
 * Base for event bodies that can be marked ongoing; each instance gets its own random UUID, and
 * both fields are transient.
 */
package io.wondrous.sns.data.events.model

import androidx.annotation.RestrictTo
import java.util.UUID

abstract class TmgOngoingEventBody(
    schema: TmgEventSchema
) : TmgEventBody(schema), TmgOngoingEvent {
    @Transient
    override var isOngoing = false

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Transient
    final override val ongoingEventId = UUID.randomUUID()
}
