/*
 * Predicate keeping guest streamer stats events whose data uid equals the uid given at
 * construction.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.GuestStreamerStatsEvent

internal class GuestStatsFromUid(
    private val fromUid: Int
) : Function1<GuestStreamerStatsEvent, Boolean> {
  override fun invoke(event: GuestStreamerStatsEvent): Boolean {
    return event.data.uid == fromUid
  }
}
