package io.wondrous.sns.api.tmg.treasuredrop.model

import unnamed.aah

/**
 * Only totalRewardAmount and winnerSlots are nullable; callers must handle their absence.
 */
data class TmgSnsTreasureDrop(
        @field:aah(a = "broadcastId") val broadcastId: String,
        @field:aah(a = "treasureDropId") val treasureDropId: String,
        @field:aah(a = "owner") val owner: String,
        @field:aah(a = "totalRewardAmount") val totalRewardAmount: Int?,
        @field:aah(a = "winnerSlots") val winnerSlots: Int?
)
