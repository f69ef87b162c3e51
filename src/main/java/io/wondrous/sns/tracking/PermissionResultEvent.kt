/*
 * Records the user's answer to the system permission dialog: logged as the permission and action
 * params, and sent as a screen-view body.
 */
package io.wondrous.sns.tracking

import android.os.Bundle

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.events.model.SnsEventScreenView
import io.wondrous.sns.data.events.model.TmgEventBody

/**
 * The user answered the system's request of [permission] with [action] (granted: consent).
 */
class PermissionResultEvent(
    permission: String,
    private val action: Action,
    correlationInfo: SnsEventCorrelationInfo?
) : PermissionEvent(permission, correlationInfo) {

    override fun asParams(): Bundle = super.asParams().apply {
        // Unlike the rationale event, no type param is logged, since the view is always the system
        // one.
        putString("action", action.name)
    }

    override val eventName: String = "Permission result"

    /**
     * type is always "system". The name is derived as in the rationale event, e.g.
     * android.permission.POST_NOTIFICATIONS gives notifications_permission.
     */
    override fun toEventBody(): TmgEventBody = SnsEventScreenView(
        name = toTmgPermissionEventName(permission),
        type = ViewType.SYSTEM.toTmgSchemaFieldName(),
        transitionType = action.toTmgSchemaFieldName(),
        transitionSource = "button",
        correlationInfo = correlationInfo
    )
}
