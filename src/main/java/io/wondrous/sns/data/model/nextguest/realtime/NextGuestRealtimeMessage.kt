/*
 * Shared contract for these realtime messages: each must supply a gameId and inherits default
 * application and incompatibleAction values.
 */
package io.wondrous.sns.data.model.nextguest.realtime

import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

interface NextGuestRealtimeMessage : RealtimeMessage {
    val gameId: String

    override val application
        get() = "nextGuest"

    /**
     * None of the message classes here override this, so each of them uses IGNORE.
     */
    override val incompatibleAction: UnsupportedFeatureAction
        get() = UnsupportedFeatureAction.IGNORE
}
