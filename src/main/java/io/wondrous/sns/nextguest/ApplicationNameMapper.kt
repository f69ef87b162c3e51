/*
 * Maps a next-guest realtime message to its application string, returning the field without any
 * transformation.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage

private object ApplicationNameMapper : (NextGuestRealtimeMessage) -> String {
    override fun invoke(message: NextGuestRealtimeMessage): String {
        return message.application
    }
}
