package io.wondrous.sns.match.grid

import io.wondrous.sns.data.model.Profile

/**
 * The grid's boost tile (see [MatchBoostGridHolder]). It stands for no user: its profile is an empty partial one,
 * which the tile does not show.
 */
object MatchBoostGridItem : MatchGridItem {

    override val profile: Profile = Profile(networkUserId = "", network = "", isPartialProfile = true)
}
