/*
 * Maps each active guest list to a flag that is false only while a broadcasting status belongs to
 * the current user.
 */
package io.wondrous.sns.broadcast.guest

import sns.live.broadcast.BroadcastUserRoleExtension
import io.reactivex.Observable

class GuestUserRole(activeGuests: Observable<List<GuestContentStatus>>) :
    BroadcastUserRoleExtension {
    private val _isViewerInStream = activeGuests
        .map { it.none { (it is GuestContentStatus.Broadcasting) && it.isCurrentUser } }
        .startWith(true)
    override val isViewerInStream: Observable<Boolean>
        get() = _isViewerInStream
}
