/*
 * Combines a realtime message with a Unit signal and returns only the message.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.realtime.RealtimeMessage

internal val spotlightRealtimeMessage: (RealtimeMessage, Unit) -> RealtimeMessage = { msg, _ ->
    msg
}
