/*
 * Side-effect check on join events that throws IllegalStateException when the uid is 0, which the
 * message treats as AUTO.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.JoinChannelEvent

internal object JoinEventUidGuard : (JoinChannelEvent) -> Unit {
    override operator fun invoke(joined: JoinChannelEvent) {
        check(joined.uid != 0) { "Cannot emit uid=AUTO as a successful join event: $joined" }
    }
}
