package io.wondrous.sns.consumables.useboost.data

/**
 * The SKUs of the boosts active now, on the viewer and on the streamer; null where none is.
 */
data class ActiveBoostsSkus(
    val viewerBoostSku: String?,
    val streamerBoostSku: String?
)
