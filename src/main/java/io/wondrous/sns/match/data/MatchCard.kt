package io.wondrous.sns.match.data

/**
 * One card of the match game's stack: a candidate, a prompt or a feature's own card. The game
 * tells cards apart by [id] and picks the view holder of a card by its [viewType].
 */
abstract class MatchCard {

    abstract val id: Int

    abstract val viewType: Int
}
