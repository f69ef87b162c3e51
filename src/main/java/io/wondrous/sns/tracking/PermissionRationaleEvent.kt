/*
 * Records the user's answer to a rationale screen in two forms. asParams adds type and action to
 * the base class's permission param for logging. toEventBody builds a screen-view body for the TMG
 * schema.
 */
package io.wondrous.sns.tracking

import android.os.Bundle

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.events.model.SnsEventScreenView
import io.wondrous.sns.data.events.model.TmgEventBody

/**
 * The user answered the rationale of [permission] (or the rationale shown after it was denied)
 * with [action].
 */
class PermissionRationaleEvent(
    permission: String,
    private val action: Action,
    private val deniedRationale: Boolean = false,
    correlationInfo: SnsEventCorrelationInfo?
) : PermissionEvent(permission, correlationInfo) {

    /**
     * deniedRationale picks the view type; it defaults to false, which gives RATIONALE.
     */
    private fun type(): ViewType = if (deniedRationale) ViewType.DENIED_RATIONALE else ViewType.RATIONALE

    override fun asParams(): Bundle = super.asParams().apply {
        // Params carry the enum constant names, e.g. DENIED_RATIONALE, while the body below uses
        // the lowercase schema name denied_rationale.
        putString("type", type().name)
        putString("action", action.name)
    }

    override val eventName: String = "Permission rationale"

    /**
     * The name comes from toTmgPermissionEventName, e.g. android.permission.CAMERA gives
     * camera_permission. transitionSource is always "button".
     */
    override fun toEventBody(): TmgEventBody = SnsEventScreenView(
        name = toTmgPermissionEventName(permission),
        type = type().toTmgSchemaFieldName(),
        transitionType = action.toTmgSchemaFieldName(),
        transitionSource = "button",
        correlationInfo = correlationInfo
    )
}
