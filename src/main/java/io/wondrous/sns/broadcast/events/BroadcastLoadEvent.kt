/*
 * Immutable record of one broadcast load: whether it is live, where it came from, and the
 * broadcaster's details.
 */
package io.wondrous.sns.broadcast.events

import io.wondrous.sns.data.model.SnsUserDetails

internal data class BroadcastLoadEvent(
    val isActive: Boolean,
    val source: String?,
    val user: SnsUserDetails?
)
