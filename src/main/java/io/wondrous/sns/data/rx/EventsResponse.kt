/*
 * Holds a list of events and an auto-paging interval, which default to an empty list and zero.
 */
package io.wondrous.sns.data.rx

import io.wondrous.sns.data.model.SnsEvent

data class EventsResponse(
    val events: List<SnsEvent> = emptyList(),
    val autoPageInterval: Long = 0
)
