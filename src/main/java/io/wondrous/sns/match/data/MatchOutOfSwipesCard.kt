/*
 * Singleton MatchCard whose id and viewType are fixed resource ids.
 */
package io.wondrous.sns.match.data

import sns.match.data.R

object MatchOutOfSwipesCard : MatchCard() {
    @JvmField
    val VIEW_TYPE = R.id.sns_match_out_of_swipes_card_view_type
    private val outOfSwipesCardId = R.id.sns_match_out_of_swipes_card_id

    override val id: Int
        get() = outOfSwipesCardId

    override val viewType: Int = VIEW_TYPE
}
