/*
 * Maps any LeaveChannelEvent to a Single that fails with the stored error, ignoring the event's
 * contents.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.LeaveChannelEvent

import io.reactivex.SingleSource
import io.reactivex.Single

internal class FailWithError(
    private val error: Throwable
) : Function1<LeaveChannelEvent, SingleSource<Any?>> {
  override fun invoke(event: LeaveChannelEvent): SingleSource<Any?> =
      Single.error(error)
}
