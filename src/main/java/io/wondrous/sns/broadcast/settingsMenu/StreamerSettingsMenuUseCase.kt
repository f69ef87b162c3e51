/*
 * Builds the state of the streamer settings menu: gift audio, hearts, mirror preview and merged
 * battle chat. Gift audio and mirror each start from a default taken once from config, then flip
 * on every click and save the new value to preferences. Hearts state comes from the settings
 * repository, and clicks go through its toggle call. getStreamerSettings turns a sort order into
 * one args entry per key, using the latest value of each status stream.
 */
package io.wondrous.sns.broadcast.settingsMenu

import com.meetme.utils.rxjava.emit
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SettingsRepository
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.StreamerInterfaceConfig
import io.wondrous.sns.streamer.settings.StreamerSettingsArgs
import sns.rxjava.log.logOnNext
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class StreamerSettingsMenuUseCase @Inject constructor(
    configRepository: ConfigRepository,
    private val battlesRepository: BattlesRepository,
    broadcastGiftAudioPrefs: BroadcastGiftAudioPreference,
    private val settingsRepository: SettingsRepository,
    broadcastMirrorPreviewPrefs: StreamerMirrorPreviewPreference
) {
    companion object {
        private const val TAG = "StreamerSettingsMenuUseCase"
    }

    /* Click event subject */
    private val toggleGiftAudioClickedSubject = PublishSubject.create<Boolean>()
    /**
     * Each hearts click runs the repository toggle; its result is merged with isHeartsEnabled, and
     * distinctUntilChanged drops repeated values.
     */
    private val toggleHeartsClickedSubject = PublishSubject.create<Unit>()
    private val toggleMirrorClickedSubject = PublishSubject.create<Boolean>()

    /* Configs */
    private val streamerInterfaceConfig: Observable<StreamerInterfaceConfig> = configRepository.streamerInterfaceConfig.share()
    /**
     * share() lets both defaults use one upstream subscription while both are subscribed.
     */
    private val battlesConfig: Observable<BattlesConfig> = configRepository.battlesConfig.share()

    /** gift audio and mirror */
    private val giftAudioEnabledByDefault: Observable<Boolean> = Observable.combineLatest(
        streamerInterfaceConfig,
        battlesConfig
    ) { streamerInterface, battles ->
        val isGiftAudioInOverflow = streamerInterface.streamerOverflowSortOrder.contains("streamerSettings")
                && streamerInterface.streamerSettingsSortOrder.contains("giftAudio")
        // Same test as the overflow layout, but against the battles button list and the battles
        // settings order.
        val isGiftAudioInBattles = battles.battlesStreamerOverflowButtons.contains("streamerSettings")
                && battles.battlesStreamerSettingsSortOrder.contains("giftAudio")
        // If either case passes, use the user's preference value
        // Otherwise gift audio defaults to enabled
        if (isGiftAudioInOverflow || isGiftAudioInBattles) {
            broadcastGiftAudioPrefs.get()
        } else {
            true
        }
    }.take(1)

    /**
     * startWith concatenates, so click events are only seen after the default completes (hence
     * take(1)); clicks sent before that are lost. The clicked value is ignored, so only the number
     * of clicks matters: a default of true becomes false after one click and true after two, and
     * each value is saved.
     */
    val giftAudioStatus: Observable<Boolean> = toggleGiftAudioClickedSubject
        .startWith(giftAudioEnabledByDefault)
        .scan { audioOn, _ -> !audioOn }
        .doOnNext { broadcastGiftAudioPrefs.set(it) }

    /** Hearts  */
    val heartsStatus: Observable<Boolean> = Observable.merge(
            settingsRepository.isHeartsEnabled(),
            toggleHeartsClickedSubject.switchMapSingle { settingsRepository.toggleHeartsEnabled() }
    ).distinctUntilChanged()

    /**
     * Mirror uses the saved preference only when "mirror" is in the settings menu. Otherwise it
     * starts at false and is read once, like gift audio.
     */
    private val mirrorDisableDefault = streamerInterfaceConfig
        .map {
            val isMirrorInOverflow = it.streamerOverflowSortOrder.contains("streamerSettings")
                    && it.streamerSettingsSortOrder.contains("mirror")
            // If mirror is in the settings menu, then use the user's preference value
            // otherwise set to false
            if (isMirrorInOverflow) {
                broadcastMirrorPreviewPrefs.get()
            } else {
                false
            }
        }
        .take(1)

    /**
     * Same toggling as gift audio: a default of false becomes true after one click, and that value
     * is saved.
     */
    val mirrorStatus: Observable<Boolean> = toggleMirrorClickedSubject
        .startWith(mirrorDisableDefault)
        .scan { isMirror, _ -> !isMirror }
        .doOnNext { broadcastMirrorPreviewPrefs.set(it) }

    fun getStreamerSettings(settingsSortOrder: List<String>): Observable<List<StreamerSettingsArgs>> {
        // withLatestFrom emits only when the source emits, and only once all three status streams
        // have a value. An earlier source value is dropped.
        return (
                if (settingsSortOrder.contains("mergeBattleChat")) {
                    // Runs on the io scheduler. On error, mergeBattleChat falls back to true.
                    battlesRepository.getUserSettings(null)
                            .subscribeOn(Schedulers.io())
                            .map { settingsSortOrder to it.mergeBattleChat }
                            .onErrorResumeNext { Single.just(settingsSortOrder to true) }
                            .toObservable()
                            .logOnNext(TAG) { "Got battle user settings. mergeBattleChat = ${it.second}" }
                } else {
                    // This false is never shown, because no "mergeBattleChat" key is in this
                    // order.
                    Observable.just(settingsSortOrder to false)
                }
                ).withLatestFrom(giftAudioStatus, heartsStatus, mirrorStatus) { (settings, mergeBattleChat), giftAudio, hearts, mirror ->
            settings.map {
                // Output keeps the input order and length. For example, ["mirror", "foo"] becomes
                // [mirror=current value, unknown=false].
                when (it) {
                    "hearts" -> StreamerSettingsArgs("hearts", hearts)
                    "mirror" -> StreamerSettingsArgs("mirror", mirror)
                    "giftAudio" -> StreamerSettingsArgs("giftAudio", giftAudio)
                    "mergeBattleChat" -> StreamerSettingsArgs("mergeBattleChat", mergeBattleChat)
                    else -> StreamerSettingsArgs("unknown", false)
                }
            }
        }
    }

    fun onToggleGiftAudio() = toggleGiftAudioClickedSubject.onNext(true)

    /**
     * switchMapSingle drops a pending toggle result when another click arrives.
     */
    fun onToggleHearts() {
        toggleHeartsClickedSubject.emit()
    }

    fun onToggleMirror() = toggleMirrorClickedSubject.onNext(true)
}
