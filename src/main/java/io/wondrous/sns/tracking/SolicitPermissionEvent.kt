/*
 * A single-permission event for the system permission dialog being shown. Its body is built like
 * the rationale screen view, but the type is fixed to SYSTEM, so there is no variant flag.
 * asParams is not overridden, so the logged parameters come from PermissionEvent alone.
 */
package io.wondrous.sns.tracking

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.events.model.SnsEventScreenView
import io.wondrous.sns.data.events.model.TmgEventBody

class SolicitPermissionEvent (
    permission: String,
    correlationInfo: SnsEventCorrelationInfo?
) : PermissionEvent(
    permission = permission,
    correlationInfo = correlationInfo
) {

    override val eventName: String = "Solicit permission"

    override fun toEventBody(): TmgEventBody {
        return SnsEventScreenView(
            name = toTmgPermissionEventName(permission),
            type = ViewType.SYSTEM.toTmgSchemaFieldName(),
            transitionType = "show",
            transitionSource = "dialog",
            correlationInfo = correlationInfo
        )
    }
}
