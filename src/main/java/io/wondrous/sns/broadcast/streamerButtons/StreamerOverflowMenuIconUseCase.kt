/*
 * Decides when the streamer's overflow menu icon should animate, and exposes one stream of show
 * and hide values. Config updates and feature requests push into a show subject, whose values
 * arrive 500 ms late. Menu button clicks push the broadcast mode into a stop subject, which marks
 * that mode's menu as seen and emits false. Both subjects are reached only by switchMapping from
 * the live config flag, so values sent before that flag emits are lost. Battle and non-battle
 * broadcasts keep separate stored item lists and seen flags.
 */
package io.wondrous.sns.broadcast.streamerButtons

import com.meetme.utils.rxjava.trueOrEmpty
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.battles.prefs.BattlesStreamerOverflowMenuItemsPreference
import io.wondrous.sns.battles.prefs.BattlesStreamerOverflowMenuShownPreference
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.preference.BooleanPreference
import io.wondrous.sns.preference.StringListPreference
import io.wondrous.sns.util.extensions.isNewItemAdded
import sns.rxjava.log.logOnNext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class StreamerOverflowMenuIconUseCase @Inject constructor(
    configRepository: ConfigRepository,
    private val streamerOverflowMenuItemsPrefs: StreamerOverflowMenuItemsPreference,
    private val streamerOverflowMenuShownPrefs: StreamerOverflowMenuShownPreference,
    private val battlesStreamerOverflowMenuItemsPrefs: BattlesStreamerOverflowMenuItemsPreference,
    private val battlesStreamerOverflowMenuShownPrefs: BattlesStreamerOverflowMenuShownPreference
) {

    private val showStreamerOverflowAnimationSubject = PublishSubject.create<Boolean>()
    private val stopStreamerOverflowAnimationSubject = PublishSubject.create<BroadcastMode>()
    /**
     * replay(1) with refCount lets both derived streams share one config subscription, and a late
     * subscriber gets the last value.
     */
    val isOverflowMenuIconAnimationEnabled: Observable<Boolean> = configRepository.liveConfig
        .switchMap { it.isOverflowMenuButtonAnimationEnabled.trueOrEmpty() }
        .replay(1)
        .refCount()

    private val stopStreamerOverflowMenuIconAnimation: Observable<Boolean> = isOverflowMenuIconAnimationEnabled
        .switchMap { stopStreamerOverflowAnimationSubject }
        .doOnNext {
            // Battle clicks mark the battle menu as seen and every other mode marks the default
            // one; the click then becomes a hide value.
            when (it) {
                is BroadcastMode.Battle -> battlesStreamerOverflowMenuShownPrefs.set(true)
                else -> streamerOverflowMenuShownPrefs.set(true)
            }
        }
        .map { false }

    private val showStreamerOverflowMenuIconAnimation: Observable<Boolean> = isOverflowMenuIconAnimationEnabled
        .switchMap { showStreamerOverflowAnimationSubject }
        .delay(500, TimeUnit.MILLISECONDS)

    val streamerOverflowMenuIconAnimation: Observable<Boolean> = Observable.merge(
        showStreamerOverflowMenuIconAnimation,
        stopStreamerOverflowMenuIconAnimation
    )
        .distinctUntilChanged { animShown, shouldShowAnim -> !shouldShowAnim && animShown == shouldShowAnim }
        .logOnNext("StreamerOverflowMenuIconUseCase") { (if (it) "Show" else "Hide") + " streamer overflow menu icon animation" }

    private fun isOverflowMenuUpdated(broadcastMode: BroadcastMode, config: StreamerOverflowConfig): Boolean {
        // Both modes read the same sort order and differ only in the preferences they compare and
        // update; any other mode never animates.
        return when (broadcastMode) {
            is BroadcastMode.Battle -> onOverflowMenuUpdate(
                config.streamerOverflowSortOrder,
                battlesStreamerOverflowMenuItemsPrefs,
                battlesStreamerOverflowMenuShownPrefs
            )
            is BroadcastMode.Default -> onOverflowMenuUpdate(
                config.streamerOverflowSortOrder,
                streamerOverflowMenuItemsPrefs,
                streamerOverflowMenuShownPrefs
            )
            else -> false
        }
    }

    private fun onOverflowMenuUpdate(
        items: List<String>,
        itemsPreference: StringListPreference,
        showPreference: BooleanPreference
    ): Boolean {
        // Reads the stored list before the set below overwrites it, otherwise the comparison would
        // always see the current list.
        val newItemAdded = items.isNewItemAdded(itemsPreference.get())
        itemsPreference.set(items)
        if (newItemAdded) {
            showPreference.set(false)
        }
        // Animates when an item was just added, or when the menu has not been opened since the
        // last reset.
        return newItemAdded || !showPreference.get()
    }

    fun onReceiveFeatureRequest() {
        showStreamerOverflowAnimationSubject.onNext(true)
    }

    fun onStreamerOverflowConfigUpdated(broadcastMode: BroadcastMode, config: StreamerOverflowConfig) {
        // A false result also travels through the show stream, so it hides the animation after the
        // same delay.
        showStreamerOverflowAnimationSubject.onNext(isOverflowMenuUpdated(broadcastMode, config))
    }

    fun onStreamerOverflowMenuBtnClicked(broadcastMode: BroadcastMode) {
        stopStreamerOverflowAnimationSubject.onNext(broadcastMode)
    }

    companion object {
        private const val TAG = "StreamerOverflowMenuIconUseCase"
    }
}
