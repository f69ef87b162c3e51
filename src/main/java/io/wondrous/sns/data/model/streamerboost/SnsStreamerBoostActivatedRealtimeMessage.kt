/*
 * Describes a realtime message saying a streamer boost was activated, with the SKU, the streamer's
 * profile and the boost timing.
 */
package io.wondrous.sns.data.model.streamerboost

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.levels.realtime.LevelsRealtimeMessage
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * Timing fields default to 0 and the purchaser ID to null, while unsupported-feature handling
 * defaults to IGNORE.
 */
data class SnsStreamerBoostActivatedRealtimeMessage(
    val sku: String,
    val streamerProfile: Profile,
    override val type: MessageType,
    val boostDuration: Long = 0L,
    val boostEndDate: Long = 0L,
    val purchaserParticipantId: String? = null,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : LevelsRealtimeMessage
