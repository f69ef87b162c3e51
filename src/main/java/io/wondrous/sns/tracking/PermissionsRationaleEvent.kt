/*
 * Expands one rationale decision into one PermissionRationaleEvent per permission, each sharing
 * the action, the denied-rationale flag and the correlation info. An empty permission list yields
 * no events.
 */
package io.wondrous.sns.tracking

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo

class PermissionsRationaleEvent (
    val permissions: List<String>,
    val action: Action,
    val deniedRationale: Boolean = false,
    val correlationInfo: SnsEventCorrelationInfo?
) : PermissionMultiEvent {
    override fun toEvents(): List<PermissionEvent> {
        return permissions.map {
            PermissionRationaleEvent(it, action, deniedRationale, correlationInfo)
        }
    }
}
