/*
 * A stateless singleton card whose id and view type are fixed resource ids.
 */
package io.wondrous.sns.match.data

import kotlin.jvm.JvmField
import sns.match.data.R

object MatchLearningCompleteCard : MatchCard() {

    @JvmField
    val VIEW_TYPE = R.id.sns_match_learning_complete_card_view_type

    private val completeCardId = R.id.sns_match_learning_complete_card_id

    override val id: Int
        get() = completeCardId

    override val viewType = VIEW_TYPE
}
