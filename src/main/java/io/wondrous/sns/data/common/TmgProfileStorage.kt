package io.wondrous.sns.data.common

import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem
import io.wondrous.sns.api.tmg.metadata.response.StreamerProfileResponse
import io.wondrous.sns.api.tmg.profile.model.TmgRelations
import io.wondrous.sns.data.tmg.converter.TmgConverter
import sns.data.db.profile.ProfileDao
import sns.data.db.profile.RelationsEntity
import javax.inject.Inject

/**
 * Stores in the profile database what API responses tell about the current user's relations to
 * other users (following, blocked), so the profile screens read them without a request.
 */
class TmgProfileStorage @Inject constructor(
    private val profileDao: ProfileDao,
    private val converter: TmgConverter
) {

    fun saveRelations(response: StreamerProfileResponse) {
        val profile = response.broadcasterResult.profile
        profile.relations?.let { profileDao.insertOrUpdateRelations(it.toEntity(profile.userId)) }
    }

    fun saveRelationsFromLeaderboard(items: List<TmgLeaderboardItem>) {
        val relations = items.mapNotNull { item -> item.profile.relations?.toEntity(item.profile.userId) }
        if (relations.isNotEmpty()) profileDao.insertOrUpdateRelations(relations)
    }

    private fun TmgRelations.toEntity(userId: String) = RelationsEntity(userId, following, blocked)
}
