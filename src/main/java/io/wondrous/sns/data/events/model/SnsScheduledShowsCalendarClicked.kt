/*
 * Event body for a calendar tap. It declares no properties, so only the schema passed to
 * TmgEventBody sets it apart.
 */
package io.wondrous.sns.data.events.model

internal class SnsScheduledShowsCalendarClicked : TmgEventBody(schema) {
    companion object {
        private const val EVENT_NAME = "s_mobile_show_calendar_tapped"
        private val schema: TmgEventSchema = TmgEventSchema(
            name = EVENT_NAME,
            version = 1
        )
    }
}
