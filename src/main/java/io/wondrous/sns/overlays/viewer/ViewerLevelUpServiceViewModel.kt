/*
 * Turns viewer level-up messages from the private user event stream into one-shot LiveData events,
 * but only while the levels config enables viewer levels. The config flag drives a switchMap that
 * attaches or drops the message stream. Each surviving message is matched against the level
 * catalog to collect the rewards unlocked between the previous and new level.
 */
package io.wondrous.sns.overlays.viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerLevelChangedMessage
import io.wondrous.sns.levels.model.ViewerLevelChanged
import javax.inject.Inject
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class ViewerLevelUpServiceViewModel @Inject constructor(
    configRepository: ConfigRepository,
    levelRepository: LevelRepository
) : ViewModel() {

    private val isViewerLevelEnabled: Flowable<Boolean> = configRepository.levelsConfig
        .map { it.enabledForViewer }
        .toFlowable(BackpressureStrategy.LATEST)

    /**
     * Messages whose new level has no level-up animation URL are dropped, so no event is emitted
     * for them.
     */
    private val viewerLevelEventChanges = levelRepository.getPrivateUserEvents()
        .ofType(LevelsViewerLevelChangedMessage::class.java)
        .filter { it.newLevel.levelUpAnimationUrl != null }

    val viewerLevelChangeEvents: LiveData<LiveDataEvent<ViewerLevelChanged>> = LiveDataUtils.toLiveData(
        isViewerLevelEnabled
            .switchMap {
                // switchMap unsubscribes from the messages each time the flag emits, so a false
                // value stops delivery and a later true subscribes again.
                if (it) {
                    viewerLevelEventChanges
                } else {
                    Flowable.empty()
                }
            }
            .subscribeOn(Schedulers.computation())
            .flatMapSingle { message ->
                levelRepository.catalog.firstOrError()
                    .map { catalog ->
                        val levels =
                            catalog
                                .viewer
                                .filter {
                                    // With no previous level, only the catalog level whose
                                    // pointsRequired equals the new level's is kept; otherwise
                                    // levels in the range (previous, new] are kept, so previous
                                    // 100 and new 300 keep the levels at 200 and 300 but not 100.
                                    val previousLevel = message.previousLevel
                                    if (previousLevel == null) {
                                        it.pointsRequired == message.newLevel.pointsRequired
                                    } else {
                                        previousLevel.pointsRequired < it.pointsRequired
                                                && it.pointsRequired <= message.newLevel.pointsRequired
                                    }
                                }
                                .sorted()
                                .flatMap { it.rewardsUnlocked }
                                .reversed()
                        // Rewards are flattened in the levels' sorted order and then reversed, so
                        // the rewards of the last sorted level come first.
                        ViewerLevelChanged(
                            lastReceivedLevel = message.newLevel,
                            rewardItems = levels
                        )
                    }
            }
            .map { LiveDataEvent(it) })
}
