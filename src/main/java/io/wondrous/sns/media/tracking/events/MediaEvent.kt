/*
 * Base for media tracking events: every subclass reports under one shared schema name and version
 * and adds an action string, serialized as event_action.
 */
package io.wondrous.sns.media.tracking.events

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.events.model.TmgEventBody
import io.wondrous.sns.data.events.model.TmgEventSchema

private const val EVENT_NAME = "s_tmg_mobile_media_event"
private const val EVENT_VERSION = 1
open class MediaEvent(
    eventAction: String
) : TmgEventBody(TmgEventSchema(EVENT_NAME, EVENT_VERSION)) {

    @SerializedName("event_action")
    val action: String = eventAction
}
