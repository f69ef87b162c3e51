/*
 * Builds the level badge shown on a streamer profile: a level name paired with a URL-based badge
 * source, emitted only while the levels config allows it. getBadgeSource first reads the
 * profile-badge flag from the shared config stream, then combines the user's current level and
 * badge JSON URL from LevelRepository with the asset base URL from the same config. It resolves
 * that URL for the given screen dpi.
 */
package io.wondrous.sns.streamerprofile

import com.meetme.utils.rxjava.toObservable
import com.meetme.utils.rxjava.trueOrEmpty
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource
import io.wondrous.sns.levels.view.badge.profile.LevelDpiResolver
import io.wondrous.sns.levels.view.badge.profile.LevelUrlResolver
import io.wondrous.sns.levels.view.badge.profile.UrlLevelBadgeSource
import io.reactivex.Observable

/**
 * This class is meant to retrieve the level badge that is supposed to be appearing
 * on the streamer profile.
 *
 * It uses some information from [ConfigRepository] and from [LevelRepository] and combines them
 * into a single stream to get a profile badge item.
 */
class LevelBadgeSourceUseCase(
    private val levelRepository: LevelRepository,
    private val configRepository: ConfigRepository,
    private val screenDpi: Int
) {

    data class LevelProfileBadgeNameUrl(
        val levelName: String,
        val jsonUrl: String
    )

    data class LevelProfileBadgeItem(
        val levelName: String,
        val source: LevelBadgeSource
    )

    /**
     * replay().refCount(1) lets the flag and base-URL streams share one upstream config
     * subscription, and later subscribers still receive earlier emissions.
     */
    private val config: Observable<LevelsConfig> = configRepository.levelsConfig.replay().refCount(1)

    private val assetBaseUrl: Observable<String>
        get() = config.flatMap {
            /**
             * A null assetBaseUrl emits nothing, so combineLatest in getBadgeItem never produces a
             * badge item.
             */
            it.assetBaseUrl?.toObservable() ?: Observable.empty()
        }

    private fun getBadgeItem(@TmgUserId userId: String): Observable<LevelProfileBadgeItem> {
        val badgeUrlObservable = getLevelBadgeUrl(userId)
        // Waits until both the level URL and the base URL have emitted, then rebuilds the item
        // each time either one emits.
        return Observable.combineLatest(badgeUrlObservable, assetBaseUrl) { url: LevelProfileBadgeNameUrl, baseUrl: String ->
            val urlResolver = LevelUrlResolver(baseUrl, LevelDpiResolver(screenDpi))
            LevelProfileBadgeItem(url.levelName, UrlLevelBadgeSource(url.jsonUrl, urlResolver))
        }
    }

    /**
     * Emits nothing when the profile has no streamer, no current level or no badgeJsonUrl.
     */
    private fun getLevelBadgeUrl(@TmgUserId userId: String): Observable<LevelProfileBadgeNameUrl> =
        levelRepository.getUserLevel(userId)
            .flatMap { profile ->
                profile.streamer?.currentLevel?.let { currentL ->
                    currentL.badgeJsonUrl?.let { url ->
                        Observable.just(LevelProfileBadgeNameUrl(levelName = currentL.name, jsonUrl = url))
                    }
                } ?: Observable.empty()
            }

    private val isBadgeEnabled: Observable<Boolean>
        get() = config.flatMap {
            it.shouldShowViewerProfileBadgeForStreamer.trueOrEmpty()
        }

    fun getBadgeSource(@TmgUserId userId: String): Observable<LevelProfileBadgeItem> =
        Observable.defer<LevelProfileBadgeItem> { isBadgeEnabled.flatMap { getBadgeItem(userId) } }
}
