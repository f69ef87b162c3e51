package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The internal constructor limits creating and subclassing to this module. Fields keep these
 * defaults ("battles", UNKNOWN, IGNORE) when the payload leaves them out.
 */
open class TmgBattleRealtimeMessage internal constructor() : TmgGenericRealTimeMessage {
    @SerializedName("application") override var application: String = "battles"
    @SerializedName("type") override var type = MessageType.UNKNOWN
    /**
     * Defines how client apps should handle given event in case that feature is not supported for
     * current app version.
     */
    @SerializedName("incompatibleAction") override var incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
