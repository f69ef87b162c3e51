package io.wondrous.sns.match.data.tmg

import io.wondrous.sns.api.tmg.match.TmgMatchEndEntry
import io.wondrous.sns.match.data.MatchCard
import io.wondrous.sns.match.data.MatchLearningCompleteCard
import io.wondrous.sns.match.data.MatchOutOfSwipesCard
import sns.match.card.data.tmg.TmgMatchCardConverter
import sns.match.card.data.tmg.TmgMatchCardEntry

/**
 * Turns the [TmgMatchEndEntry] that ends the deck into the card for its reason: out of swipes or
 * learning complete. An unknown reason gives no card.
 */
object TmgMatchEndCardConverter : TmgMatchCardConverter {

    private const val REASON_OUT_OF_SWIPES = "outOfSwipes"
    private const val REASON_LEARNING_COMPLETE = "learningComplete"

    override fun convert(entry: TmgMatchCardEntry): MatchCard? {
        if (entry !is TmgMatchEndEntry) return null
        return when (entry.reason) {
            REASON_OUT_OF_SWIPES -> MatchOutOfSwipesCard
            REASON_LEARNING_COMPLETE -> MatchLearningCompleteCard
            else -> null
        }
    }
}
