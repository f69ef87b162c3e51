/*
 * Builds the data and timers for a diamond milestone overlay that a viewer sees. The gifter's mini
 * profile, whether streamer subscriptions are enabled, and the gifter's subscription to the
 * streamer are combined into one screen-data result, which is then split into success and error
 * streams. Most shared streams use replay(1).refCount(): late subscribers get the latest value,
 * and upstream work runs once while anyone is subscribed. The auto-dismiss and screenshot timers
 * start only when the view calls onOverlayReadyToBeShown or onBattlesToastReadyToBeShown, with
 * durations read from live config.
 */
package io.wondrous.sns.broadcast.diamond.milestone

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.toResult
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.live.subs.data.SubscriberPrivateUser
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class DiamondMilestoneViewModel @Inject constructor(
    args: DiamondMilestoneArgs,
    profileRepository: ProfileRepository,
    snsNewFeatures: SnsFeatures,
    config: ConfigRepository,
    subscriptionsRepository: SubscriptionsRepository,
) : ViewModel() {
    enum class BattlerType {
        LEFT, RIGHT, NONE
    }

    private val isSubscriptionsActive = Observable.just(snsNewFeatures.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS))
    private val streamerSubscriptionConfig = config.liveConfig
        .map { it.streamerSubscriptionConfig }
        .replay(1)
        .refCount()
    private val isSubscriptionsEnabled = isSubscriptionsActive.switchIfTrue {
        streamerSubscriptionConfig.map { it.enabled }
    }
        .replay(1)
        .refCount()
    /**
     * Without a streamerId this emits an empty Option instead of nothing, because combineLatest
     * below emits only after every source has emitted at least once.
     */
    private val subscribedUser =
        (
            args.streamerId?.let { subscriptionsRepository.getSubscriber(it, args.gifterUserId) }
                ?: Observable.just(Option.empty<SubscriberPrivateUser>())
            )
            .replay(1)
            .refCount()
    private val diamondMilestoneDataResult = Observable
        .combineLatest(
            profileRepository
                .getMiniProfileFromNetworkUserId(args.gifterUserId, args.streamerObjectId)
                .toObservable(),
            isSubscriptionsEnabled,
            subscribedUser
        ) { miniProfile, isSubEnabled, subbedUser ->
            val profile = miniProfile.userDetails
            // Every profile field is nullable here, so a missing userDetails still yields screen
            // data rather than an error.
            DiamondMilestoneScreenData(
                milestone = args.milestone,
                profileDisplayName = profile?.firstName,
                profilePhotoUrl = profile?.profilePicLarge,
                isTopSteamer = profile?.isTopStreamer,
                badgeTier = profile?.badgeTier,
                subscriberBadge =
                    if (isSubEnabled && subbedUser.isDefined()) subbedUser.get().badgeImageUrl(16) else null,
                isBouncer = miniProfile.isBouncer,
            )
        }
        .toResult()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * These are PublishSubjects, so a ready signal sent before the timer streams are subscribed is
     * lost and no timer starts.
     */
    private val overlayReadyToBeShownSubject = PublishSubject.create<Unit>()
    private val battlesToastReadyToBeShownSubject = PublishSubject.create<Unit>()

    val diamondMilestoneData = diamondMilestoneDataResult.success()

    /**
     * Errors are reduced to Unit, so observers learn only that loading failed, not why.
     */
    val diamondMilestoneDataError = diamondMilestoneDataResult.error().map {  }

    private val additionalVideoScreenshotAddedSubject = PublishSubject.create<VideoLocationOnScreen>()

    /**
     * The scan seed is an empty list, and skip(1) drops it. Adding A and then B emits [A] and then
     * [A, B].
     */
    val additionalVideosScreenshots: Observable<List<VideoLocationOnScreen>> =
        additionalVideoScreenshotAddedSubject
            .scan(listOf<VideoLocationOnScreen>()) { it, i -> it + i }
            .skip(1)
            .distinctUntilChanged()


    /**
     * With switchMap, a repeated ready signal or a new liveConfig emission cancels the running
     * timer and starts a fresh one.
     */
    val dismissByTimer = overlayReadyToBeShownSubject.switchMap {
        config
            .liveConfig
            .subscribeOn(Schedulers.io())
            .switchMap { it ->
                Observable
                    .timer(it.diamondMilestonesConfig.viewerModalAutoDismissInSeconds, TimeUnit.SECONDS)
            }
    }

    /**
     * This uses the same trigger as dismissByTimer, but it subscribes to liveConfig separately
     * with its own delay.
     */
    val screenshotDelay = overlayReadyToBeShownSubject.switchMap {
        config
            .liveConfig
            .subscribeOn(Schedulers.io())
            .switchMap { it ->
                Observable
                    .timer(it.diamondMilestonesConfig.screenshotDelayInSeconds, TimeUnit.SECONDS)
            }
    }

    /**
     * This works like dismissByTimer but is driven by the battles toast signal and the battles
     * toast duration.
     */
    val dismissBattlesToastByTimer = battlesToastReadyToBeShownSubject.switchMap {
        config
            .liveConfig
            .subscribeOn(Schedulers.io())
            .switchMap { it ->
                Observable
                    .timer(
                        it.diamondMilestonesConfig.battles.viewerToastAutoDismissInSeconds,
                        TimeUnit.SECONDS
                    )
            }
    }

    fun addAdditionalVideoScreenshot(item: VideoLocationOnScreen) {
        additionalVideoScreenshotAddedSubject.onNext(item)
    }

    fun onBattlesToastReadyToBeShown() {
        battlesToastReadyToBeShownSubject.onNext(Unit)
    }

    fun onOverlayReadyToBeShown() {
        overlayReadyToBeShownSubject.onNext(Unit)
    }
}
