package io.wondrous.sns.tracking

import android.os.Bundle

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.events.model.TmgEventBody
import io.wondrous.sns.logger.SnsLoggedEventWithParams

/**
 * A tracked event about one [permission]: logged with its params, and sent as a TMG event body.
 */
abstract class PermissionEvent(
    val permission: String,
    val correlationInfo: SnsEventCorrelationInfo?
) : SnsLoggedEventWithParams {

    override fun asParams(): Bundle = Bundle().apply {
        putString("permission", permission)
    }

    abstract fun toEventBody(): TmgEventBody

    /**
     * The TMG event name of a permission, e.g. "notifications_permission" for
     * android.permission.POST_NOTIFICATIONS.
     */
    protected fun toTmgPermissionEventName(permission: String): String = when (permission) {
        "android.permission.POST_NOTIFICATIONS" -> "notifications_permission"
        else -> permission.substringAfterLast('.').lowercase() + "_permission"
    }
}
