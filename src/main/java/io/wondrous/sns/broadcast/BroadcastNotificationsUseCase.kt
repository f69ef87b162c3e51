/*
 * Decides when a favorites-notifications tooltip should appear or be hidden during a broadcast.
 * onPrepareNotificationsTooltip starts or stops a delay timer driven by the favorites config. When
 * the timer fires, the tooltip is shown only if the viewer-in-stream flag and the video-ad-hidden
 * flag are both true. Otherwise it is flagged as postponed, and it is sent about two seconds after
 * eligibility returns. currentBroadcastId and needRestartTimer link timer disposal to
 * setBroadcastId, so a disposed timer can be restarted for the same broadcast.
 */
package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.latestAllTrue
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.live.broadcast.SnsPluginBroadcastUserRole
import sns.rxjava.log.logOnEach
import sns.rxjava.log.logOnNext
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class BroadcastNotificationsUseCase @Inject constructor(
    configRepository: ConfigRepository,
    pluginBroadcastUserRole: SnsPluginBroadcastUserRole
) {

    private var currentBroadcastId: String? = null
    /**
     * Set true when the timer stream is disposed and false when it completes;
     * prepareNotificationsTooltipIfNeeded reads it.
     */
    private var needRestartTimer: Boolean = false

    /**
     * replay(1).refCount() shares one config subscription and hands the last value to late
     * subscribers while any subscriber remains.
     */
    private val favoritesNotificationsConfig =
        configRepository.pushNotificationsConfig
            .map { it.favoritesConfig }
            .replay(1).refCount()

    private val notificationsTooltipData =
        favoritesNotificationsConfig
            .map {
                BroadcastNotificationsToast(
                    it.broadcastNagToastDisplayTimeInMillis,
                    it.isTakeoverOffStateScreenEnabled
                )
            }
            .replay(1).refCount()

    private val prepareTooltipSubject = PublishSubject.create<Unit>()

    private val postponeTooltipSubject = PublishSubject.create<Boolean>()

    private val stopTimerSubject = PublishSubject.create<Unit>()

    /**
     * Starts true, so eligibility does not wait for a first onVideoAdRunning call.
     */
    private val videoAdHiddenSubject = BehaviorSubject.createDefault(true)

    private val isEligibleToShowTooltip =
        listOf(pluginBroadcastUserRole.isViewerInStream, videoAdHiddenSubject).latestAllTrue()
            .replay(1).refCount()

    val hideFavoriteNotificationsTooltip: Observable<Unit> =
        favoritesNotificationsConfig
            .map {
                it.broadcastNagToastEnabled
            }
            .switchIfTrueOrEmpty { isEligibleToShowTooltip }
            .filter { isEligible -> !isEligible }
            .map { _ -> Unit }

    /**
     * switchMap restarts the timer on each prepare signal, and stopTimerSubject ends it without
     * emitting. With a delay of 5000 ms, the tooltip data follows 5 s after the prepare signal, if
     * still eligible.
     */
    private val prepareFavoriteNotificationsTooltip: Observable<BroadcastNotificationsToast> =
        prepareTooltipSubject
            .switchMap {
                favoritesNotificationsConfig
            }
            .filter { notificationConfig ->
                notificationConfig.broadcastNagToastEnabled
            }
            .switchMap { notificationsToast ->
                Observable.timer(
                    notificationsToast.broadcastNagToastDelayTimeInMillis, TimeUnit.MILLISECONDS
                )
                    .map { notificationsToast }
                    .takeUntil(stopTimerSubject)
                    .doOnDispose { needRestartTimer = true }
                    .doOnComplete { needRestartTimer = false }
                    .logOnEach(TAG, "Notifications tooltip timer")
            }
            .withLatestFrom(isEligibleToShowTooltip) { _, isEligible ->
                if (!isEligible) {
                    // Side effect inside the combiner: marks the tooltip as postponed so
                    // postponedNotificationsTooltip can send it later.
                    postponeTooltipSubject.onNext(true)
                }
                isEligible
            }
            .filter { isEligible -> isEligible }
            .switchMap { notificationsTooltipData }

    /**
     * Emits the tooltip data two seconds after the postpone flag and eligibility are both true.
     */
    private val postponedNotificationsTooltip: Observable<BroadcastNotificationsToast> =
        listOf(isEligibleToShowTooltip, postponeTooltipSubject)
            .latestAllTrue()
            .filter { it }
            .switchMap { notificationsTooltipData }
            .delay(2, TimeUnit.SECONDS)
            .logOnNext(TAG) { "Call postponed notifications tooltip" }

    val showFavoriteNotificationsTooltip =
        Observable
            .merge(prepareFavoriteNotificationsTooltip, postponedNotificationsTooltip)
            .doOnNext {
                // Clears the postpone flag once anything is shown, so the postponed path does not
                // repeat it.
                postponeTooltipSubject.onNext(false)
            }
            .logOnNext(TAG) { "Show favorites notifications tooltip" }

    /**
     * Restarts the tooltip timer when the same broadcast is set again after its timer was disposed
     */
    private fun prepareNotificationsTooltipIfNeeded(broadcastId: String) {
        // A different broadcast id only clears the flag and does not restart the timer.
        if (currentBroadcastId == broadcastId && needRestartTimer) {
            prepareTooltipSubject.emit()
        }
        needRestartTimer = false
    }

    fun onPrepareNotificationsTooltip(isFollowing: Boolean) {
        if (isFollowing) {
            prepareTooltipSubject.emit()
        } else {
            stopTimerSubject.emit()
        }
        // Any prepare or stop call cancels a pending postponed tooltip.
        postponeTooltipSubject.onNext(false)
    }

    /**
     * The tooltip is only eligible while no video ad is running
     */
    fun onVideoAdRunning(isAdRunning: Boolean) {
        videoAdHiddenSubject.onNext(!isAdRunning)
    }

    fun setBroadcastId(broadcastId: String) {
        // Must run before currentBroadcastId is updated, or the comparison would be made against
        // the new id.
        prepareNotificationsTooltipIfNeeded(broadcastId)
        currentBroadcastId = broadcastId
    }

    companion object {
        const val TAG = "BroadcastNotificationsUseCase"
    }
}
