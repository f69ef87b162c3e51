package io.wondrous.sns.data.model.spotlight

import io.wondrous.sns.data.model.ScoredCollection

/**
 * A streamer's spotlight standing: their rank and score, the points they lack for the next rank
 * and for the first rank, and one page of the users whose spotlights count for them (the page's
 * score is the cursor of the next page).
 */
data class SpotlightsDetails(
    val rank: Int,
    val pointsTilNextRank: Int,
    val pointsTilFirstRank: Int,
    val score: Int,
    val items: ScoredCollection<SpotlightDetailsItem>
)
