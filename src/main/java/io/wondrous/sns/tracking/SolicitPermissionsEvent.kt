/*
 * Expands one showing of the system dialog into one SolicitPermissionEvent for each listed
 * permission.
 */
package io.wondrous.sns.tracking

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo

class SolicitPermissionsEvent (val permissions: List<String>, val correlationInfo: SnsEventCorrelationInfo?) : PermissionMultiEvent {
    override fun toEvents(): List<PermissionEvent> {
        return permissions.map { SolicitPermissionEvent(it, correlationInfo) }
    }
}
