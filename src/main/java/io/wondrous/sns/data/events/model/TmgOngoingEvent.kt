package io.wondrous.sns.data.events.model

import java.util.UUID

/**
 * An event that is sent while it is going on and once more when it ends; all its sends share
 * [ongoingEventId].
 */
interface TmgOngoingEvent {

    var isOngoing: Boolean

    val ongoingEventId: UUID
}
