package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.RealtimeMessage

/**
 * A realtime message as the TMG realtime service sends it, before it is converted to the message
 * of its feature.
 */
interface TmgRealtimeMessage : RealtimeMessage
