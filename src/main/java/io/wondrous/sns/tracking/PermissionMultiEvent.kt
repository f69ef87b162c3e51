package io.wondrous.sns.tracking

/**
 * A permission event about several permissions at once, tracked as one [PermissionEvent] per
 * permission.
 */
interface PermissionMultiEvent {

    fun toEvents(): List<PermissionEvent>
}
