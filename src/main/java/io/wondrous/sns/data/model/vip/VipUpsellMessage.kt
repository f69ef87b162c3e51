/*
 * Realtime VIP upsell message for a badge tier, with fixed application, type and IGNORE action.
 */
package io.wondrous.sns.data.model.vip

import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction
import sns.experimental.SnsInternal

@SnsInternal
data class VipUpsellMessage(val tier: SnsBadgeTier) : RealtimeMessage {
    /**
     * Declared in the body, so equality and copy look only at tier.
     */
    override val application: String = "vip"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
    override val type: MessageType = MessageType.VIP
}
