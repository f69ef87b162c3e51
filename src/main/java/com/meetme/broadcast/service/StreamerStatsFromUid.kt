/*
 * Predicate keeping streamer stats events whose data uid equals the uid supplied at construction.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.StreamerStatsEvent

internal class StreamerStatsFromUid(
    private val fromUid: Int
) : Function1<StreamerStatsEvent, Boolean> {
  override fun invoke(event: StreamerStatsEvent): Boolean {
    return event.data.uid == fromUid
  }
}
