package com.meetme.broadcast.service

import com.meetme.broadcast.event.LeaveChannelEvent

import unnamed.f9b
import unnamed.k8b

/**
 * Ignores the leave event; the result depends only on the stored error.
 */
internal class FailWithError(
    private val error: Throwable
) : Function1<LeaveChannelEvent, f9b<Any?>> {
  override fun invoke(event: LeaveChannelEvent): f9b<Any?> =
      k8b.y(error)
}
