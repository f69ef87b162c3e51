/*
 * A card that carries a host app name, a prompt count and a no-swipe flag, and reports fixed
 * resource ids for its id and view type.
 */
package io.wondrous.sns.match.data

import kotlin.jvm.JvmField
import sns.match.data.R

data class MatchLearningCard(
    val hostAppName: String,
    val promptCount: Int,
    val countNoSwipes: Boolean
) : MatchCard() {

    companion object {
        @JvmField
        val VIEW_TYPE = R.id.sns_match_learning_card_view_type
    }

    /**
     * Every instance returns this same id, whatever its field values.
     */
    private val learningCardId = R.id.sns_match_learning_card_id

    override val id: Int
        get() = learningCardId

    override val viewType = VIEW_TYPE
}
