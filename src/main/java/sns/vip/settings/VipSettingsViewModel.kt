/*
 * Backs the VIP badge settings screen with Rx streams. Live config decides whether the screen
 * shows settings or a disabled state, and the badge settings come either from a supplied default
 * or from the profile repository. User toggles enter through updateVipSettings into a subject, and
 * each save goes to the repository, with only the newest save's result emitted. A support tap
 * pairs the configured support email with the current user id. Config and user-id streams are
 * replayed and shared, so several subscribers reuse one upstream subscription.
 */
package sns.vip.settings

import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.SnsProfileRepository
import sns.option.toOption
import sns.vip.data.SnsVipBadgeSettings
import sns.vip.data.configs.VipConfig
import sns.vip.data.events.VipSettingsEvent
import javax.inject.Inject

class VipSettingsViewModel @Inject constructor(
    config: ConfigRepository,
    private val profileRepository: ProfileRepository,
    private val broadcastId: String?,
    snsProfileRepository: SnsProfileRepository,
    vipSettingsDefault: SnsVipBadgeSettings?
) : RxViewModel() {

    sealed class State {
        data class Vip(val settings: SnsVipBadgeSettings): State()
        object UiDisabled: State()
        object Loading: State()
    }

    sealed class Vip {
        data class Enabled(val settings: SnsVipBadgeSettings): Vip()
        object Disabled: Vip()
    }

    /**
     * replay(1).refCount shares one config subscription between isVipSupportEnabled and
     * openVipSupport and hands the latest value to late subscribers; the upstream is dropped when
     * the last subscriber leaves.
     */
    private val vipConfig: Observable<VipConfig> = config.liveConfig
        .map { it.vipConfig }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val currentUserId = snsProfileRepository.currentUserId()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val settingSubject = PublishSubject.create<VipSettingsEvent>()

    /**
     * switchMap drops an update still in flight when a newer event arrives, so only the latest
     * request's result is delivered. Each request's error is wrapped by toResult inside switchMap,
     * so a refused save leaves the stream open for the next one.
     */
    val vipSettingsChanged: Observable<SnsVipBadgeSettings> = settingSubject.switchMap {
        updateVipBadgeSettings(it.badgeEnabled, it.entranceEnabled).toResult()
    }.success()

    val infoUrl: Observable<String> = config.liveConfig
        .map { it.topGifterConfig.learnMoreUrl!! }
        .toResult()
        .filter { it.isSuccess && !it.data.isNullOrEmpty() }
        .map { it.data!! }
        .subscribeOn(Schedulers.io())
        .distinctUntilChanged()

    /**
     * Wrapping the default in an Option lets a supplied default skip the repository load entirely.
     */
    private val vipSettings: Observable<SnsVipBadgeSettings> = Observable.just(vipSettingsDefault.toOption()).switchMap {
        // Without a default, load the stored settings
        if (it.isEmpty) {
            // A failed load falls back to SnsVipBadgeSettings() instead of erroring the screen.
            profileRepository.getVipBadgeSettings()
                .onErrorReturn { SnsVipBadgeSettings() }
                .subscribeOn(Schedulers.io())
                .toObservable()
        } else {
            Observable.just(it.get())
        }
    }
        .switchMap {
            // Example: loaded settings with badge off and entrance on are saved back as both off,
            // and the server's reply is shown; a failed save shows SnsVipBadgeSettings().
            if (!it.badgeEnabled && it.entranceNotificationEnabled) {
                // Set entrance as disabled if badge is disabled
                updateVipBadgeSettings(false, false)
                    .onErrorReturn { SnsVipBadgeSettings() }
            } else {
                Observable.just(it)
            }
        }

    private val settingsState = config.liveConfig
        .subscribeOn(Schedulers.io())
        .switchMap { vipConfig ->
            if (vipConfig.vipConfig.uiDisabled) {
                Observable.just(State.UiDisabled)
            } else {
                // vipSettings is not shared, so each config emission that is not uiDisabled
                // subscribes to it again and repeats the load or default path; switchMap cancels
                // the previous run.
                vipSettings.map { settings -> State.Vip(settings) }
            }
        }
        .startWith(State.Loading)
        .replay(1)
        .refCount()

    val showVip: Observable<Vip> = settingsState.map {
        // Loading and UiDisabled both map to Vip.Disabled.
        if (it is State.Vip) Vip.Enabled(it.settings) else Vip.Disabled
    }

    /**
     * Loading maps to false here.
     */
    val showUiDisabled: Observable<Boolean> = settingsState.map { it is State.UiDisabled }

    private fun updateVipBadgeSettings(badgeEnabled: Boolean, entranceEnabled: Boolean): Observable<SnsVipBadgeSettings> {
        // Retrieves changed vip settings
        return profileRepository.updateVipBadgeSettings(broadcastId, entranceEnabled, badgeEnabled)
            .subscribeOn(Schedulers.io())
            .toObservable().map { it!! }
    }

    fun updateVipSettings(entranceEnabled: Boolean, badgeEnabled: Boolean) {
        settingSubject.onNext(VipSettingsEvent(entranceEnabled, badgeEnabled))
    }

    private val vipSupportSelected = PublishSubject.create<Unit>()

    fun onVipSupportSelected() {
        vipSupportSelected.onNext(Unit)
    }

    val isVipSupportEnabled: Observable<Boolean> = vipConfig.map { it.supportEmailEnabled }

    /**
     * switchMap restarts the pairing on each tap, and zipWith pairs the email with the user id,
     * which the replayed streams can supply at once when they already hold values.
     */
    val openVipSupport: Observable<Pair<String, String>> = vipSupportSelected.switchMap {
        vipConfig.map { it.supportEmail }
            .zipWith(currentUserId, BiFunction { email, userId -> Pair(email, userId) })
    }
}
