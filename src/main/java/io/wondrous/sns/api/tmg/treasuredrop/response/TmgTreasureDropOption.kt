package io.wondrous.sns.api.tmg.treasuredrop.response

import unnamed.aah

/**
 * amount and winners are non-nullable, unlike TmgSnsTreasureDrop's optional reward and slot
 * counts.
 */
data class TmgTreasureDropOption(
        @field:aah(a = "id") val id: String,
        @field:aah(a = "amount") val amount: Int,
        @field:aah(a = "winners") val winners: Int
)
