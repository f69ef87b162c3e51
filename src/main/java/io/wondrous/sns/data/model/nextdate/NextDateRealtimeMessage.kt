/*
 * Base for next-date realtime messages: every implementer reports the application NEXT_DATE and
 * asks incompatible clients to IGNORE the message.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

interface NextDateRealtimeMessage: RealtimeMessage {

    companion object {
        const val NEXT_DATE = "nextDate"
    }

    override val application get() = NEXT_DATE
    override val incompatibleAction get() = UnsupportedFeatureAction.IGNORE
}
