package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.data.consumables.boost.ConsumablesBoostType
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A boost item was used: on the viewer's own level or on the streamer's ([categoryType]).
 * [boostDuration] is in milliseconds for a TIMED boost. The image is filled in from the product
 * catalog.
 */
data class LevelsBoostActivatedMessage(
    override val type: MessageType,
    val productSku: String,
    val boostType: ConsumablesBoostType,
    val categoryType: ConsumablesProductCategoryType,
    val boostDuration: Long,
    val productImageUrl: String? = null,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : LevelsRealtimeMessage
