/*
 * Supplies the levels info screen with two config flags and the title of the highest visible level
 * group. Each flag comes from ConfigRepository and falls back to false on error, and the two flags
 * are zipped into LevelInfoConfigData. The title stream reads the level catalog on the IO
 * scheduler and uses the streamer or viewer list, chosen by the injected flag. It reduces that
 * list to a single group name.
 */
package io.wondrous.sns.levels.info

import androidx.lifecycle.ViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelCatalog
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class LevelsInfoViewModel @Inject constructor(
    @Named("levels-info-show-to-streamer") private val showToStreamer: Boolean,
    configRepository: ConfigRepository,
    levelRepository: LevelRepository
) : ViewModel() {

    private val isChallengesEnabled: Observable<Boolean>
    private val isGrantedXpEnabled: Observable<Boolean>
    val levelInfoConfigData: Observable<LevelInfoConfigData>
    /**
     * Example: sorted levels 1 and 2 in group A, and 3 and 4 in group B, where level 4 is hidden.
     * The top levels are 2 and 4, the filter drops 4, and the result is "A". last() throws if the
     * list is empty or every top level is hidden, so the stream then errors.
     */
    val levelsHighestGroupTitle: Observable<String>

    init {
        // Falling back to false keeps a config error from failing the zip below.
        isChallengesEnabled = configRepository.challengesConfig
            .map { it.enabled }
            .onErrorReturnItem(false)
        isGrantedXpEnabled = configRepository.levelsConfig
            .map { it.shouldShowGrantedXp }
            .onErrorReturnItem(false)
        // zip emits one item per pair of emissions, so it completes as soon as either flag stream
        // completes.
        levelInfoConfigData = Observable
            .zip(
                isGrantedXpEnabled,
                isChallengesEnabled,
                { grantedXpEnabled: Boolean, challengesEnabled: Boolean ->
                    LevelInfoConfigData(grantedXpEnabled, challengesEnabled)
                }
            )

        // Name of the last visible group, taking the highest level of each group
        levelsHighestGroupTitle = levelRepository.catalog
            .subscribeOn(Schedulers.io())
            .map { levelCatalog ->
                levelCatalog.getLevelsList()
                    .asSequence()
                    .sorted()
                    .groupBy { it.group.id }
                    .mapValues { it.value.last() }
                    .values
                    .filter { !it.isHidden }
                    .map { it.group.name }
                    .last()
            }
    }

    /**
     * The injected flag is fixed for the view model's lifetime, so every catalog emission reads
     * the same list.
     */
    private fun LevelCatalog.getLevelsList(): List<Level> = if (showToStreamer) {
        streamer
    } else {
        viewer
    }
}
