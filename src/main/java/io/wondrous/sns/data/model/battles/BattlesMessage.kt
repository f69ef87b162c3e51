package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.realtime.ApplicationType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A realtime message of the battles feature; clients that do not support it ignore it.
 */
interface BattlesMessage : RealtimeMessage {

    override val application: String
        get() = ApplicationType.BATTLES

    override val incompatibleAction: UnsupportedFeatureAction?
        get() = UnsupportedFeatureAction.IGNORE
}
