/*
 * Pairs a matched user's id, expiration, creation date and badges with a profile, so the match can
 * serve as a grid item.
 */
package io.wondrous.sns.match.data

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.match.grid.MatchGridItem
import java.util.Date

/**
 * The profile override is the only member MatchGridItem requires here.
 */
data class MatchGameMatch(
    val userId: TmgUserId,
    val expiration: Long,
    val dateCreated: Date,
    val badges: List<MatchGameBadge>,
    override val profile: Profile
) : MatchGridItem
