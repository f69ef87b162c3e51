package io.wondrous.sns.data.messages

/**
 * A TMG realtime message of the applications that have no type adapter of their own; its class is
 * picked from the "application" and "type" fields (see RealtimeMessageDeserializer).
 */
interface TmgGenericRealTimeMessage : TmgRealtimeMessage
