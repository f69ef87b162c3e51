package io.wondrous.sns.broadcast.guest

import sns.live.broadcast.BroadcastUserRoleExtension
import unnamed.ou8

class GuestUserRole(activeGuests: ou8<List<GuestContentStatus>>) :
    BroadcastUserRoleExtension {
    /**
     * True when no Broadcasting status belongs to the current user; emits true before the first
     * list.
     */
    private val _isViewerInStream = activeGuests
        .map { it.none { (it is GuestContentStatus.Broadcasting) && it.isCurrentUser } }
        .startWith(true)
    override val isViewerInStream: ou8<Boolean>
        get() = _isViewerInStream
}
