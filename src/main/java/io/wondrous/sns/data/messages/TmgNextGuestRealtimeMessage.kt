package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * Every next-guest message shares application "nextGuest" and the IGNORE action; its class is picked
 * from the "type" field (see TmgRealtimeMessagesModule).
 */
abstract class TmgNextGuestRealtimeMessage : TmgRealtimeMessage {

    override val application: String = "nextGuest"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
