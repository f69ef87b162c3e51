/*
 * Fans a shown-rationale notice for several permissions out into one ShowPermissionRationaleEvent
 * each. Every event gets the same denied-rationale flag and correlation info.
 */
package io.wondrous.sns.tracking

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo

class ShowPermissionsRationaleEvent (
    val permissions: List<String>,
    val deniedRationale: Boolean = false,
    val correlationInfo: SnsEventCorrelationInfo?
) : PermissionMultiEvent {
    override fun toEvents(): List<PermissionEvent> {
        return permissions.map {
            ShowPermissionRationaleEvent(it, deniedRationale, correlationInfo)
        }
    }
}
