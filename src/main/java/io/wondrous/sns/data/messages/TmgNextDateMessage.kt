package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * Every next-date message shares application "nextDate" and the IGNORE action; its class is picked
 * from the "type" field (see TmgRealtimeMessagesModule).
 */
abstract class TmgNextDateMessage : TmgRealtimeMessage {

    override val application: String = "nextDate"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
