/*
 * Turns a permission-to-granted map into one PermissionResultEvent per entry. A true value becomes
 * CONSENT and false becomes CANCEL, and every event shares the same correlation info.
 */
package io.wondrous.sns.tracking

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo

class PermissionsResultEvent(
    val result: Map<String, Boolean>,
    val correlationInfo: SnsEventCorrelationInfo?
) : PermissionMultiEvent {
    override fun toEvents(): List<PermissionEvent> {
        return result.map {
            PermissionResultEvent(
                permission = it.key,
                action = if (it.value) Action.CONSENT else Action.CANCEL,
                correlationInfo = correlationInfo
            )
        }
    }
}
