/*
 * A single-permission event for a shown rationale dialog. The deniedRationale flag picks the view
 * type, and that type feeds both the logged "type" parameter and the type field of the screen-view
 * body. Both outputs stay consistent because both call type().
 */
package io.wondrous.sns.tracking

import android.os.Bundle
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.events.model.SnsEventScreenView
import io.wondrous.sns.data.events.model.TmgEventBody

class ShowPermissionRationaleEvent (
    permission: String,
    private val deniedRationale: Boolean = false,
    correlationInfo: SnsEventCorrelationInfo?
) : PermissionEvent(
    permission,
    correlationInfo
) {

    private fun type(): ViewType = if (deniedRationale) ViewType.DENIED_RATIONALE else ViewType.RATIONALE

    override fun asParams(): Bundle {
        // Starts from the base class's parameters and adds only the enum name. For example,
        // deniedRationale = true adds type = "DENIED_RATIONALE".
        return super.asParams().apply {
            putString("type", type().name)
        }
    }

    override val eventName: String = "Show permission rationale"

    override fun toEventBody(): TmgEventBody {
        // The body is a screen view marked as a dialog being shown; only the name and type vary
        // with the permission and flag.
        return SnsEventScreenView(
            name = toTmgPermissionEventName(permission),
            type = type().toTmgSchemaFieldName(),
            transitionType = "show",
            transitionSource = "dialog",
            correlationInfo = correlationInfo
        )
    }
}
