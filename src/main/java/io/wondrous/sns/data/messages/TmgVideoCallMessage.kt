/*
 * Base for video call realtime messages that fixes their application tag.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

interface TmgVideoCallMessage : TmgGenericRealTimeMessage {
    override val application: String
        get() = "videocall"

    /**
     * Incompatible receivers get the IGNORE action.
     */
    override val incompatibleAction: UnsupportedFeatureAction
        get() = UnsupportedFeatureAction.IGNORE


}
