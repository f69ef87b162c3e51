/*
 * Shared base for the live broadcast screen. A concrete subclass completes it by supplying the
 * host, activity, views, pager, service and child fragments through the abstract getters. The host
 * calls onCreate to hook saved state, back handling and stream-quality observers, and
 * setContentView to inflate the layout and bind the header, subscription prompts, overlay queue,
 * battle state and fragment-result listeners to the injected view models. Milestone and
 * gifter-bonus events go into overlayQueueViewModel, which hands each message to
 * doOnOverlayMessage and hears through handleOverlayClosed when the shown fragment is dismissed.
 * onShowVideoAd and onHideVideoAd flip one group of flags and UI pieces together, and
 * isVideoAdShown keeps pager swipes and viewer buttons off while an ad plays.
 */
package io.wondrous.sns

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.style.StyleSpan
import com.squareup.phrase.Phrase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.RestrictTo
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ActionMenuView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ComponentActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.ui.InternalAgoraView
import com.meetme.util.android.ui.HeartView
import com.meetme.util.android.ui.TooltipHelper
import com.meetme.util.androidx.fragment.findOrAdd
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.now
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.battles.BattlesViewModel
import io.wondrous.sns.botw.BotwViewModel
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.broadcast.OverlayArgs
import io.wondrous.sns.broadcast.OverlayQueueViewModel
import io.wondrous.sns.broadcast.VideoEventsViewModel
import io.wondrous.sns.broadcast.ads.VideoAdsTracker
import io.wondrous.sns.broadcast.ads.VideoAdsViewModel
import io.wondrous.sns.broadcast.boost.ActiveStreamerBoostViewModel
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneArgs
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneFragment
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneViewModel
import io.wondrous.sns.broadcast.diamond.milestone.battlesMilestone.BattlesMilestoneToastFragment
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager
import io.wondrous.sns.broadcast.guest.GuestViewModel
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigationViewModel
import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusArgs
import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusFragment
import io.wondrous.sns.broadcast.view.SnsLiveBroadcastHeaderView
import io.wondrous.sns.broadcast.view.ViewerButtonsContainer
import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel
import io.wondrous.sns.chat.input.ChatInputFragment
import io.wondrous.sns.chat.store.RechargeBottomSheet
import io.wondrous.sns.data.ChatRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.PurchaseInfoRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.diamondMilestone.DiamondMilestoneMessage
import io.wondrous.sns.data.model.newGifterBonus.NewGifterBonusMessage
import io.wondrous.sns.data.model.videoads.UpsellFlow
import io.wondrous.sns.data.model.videoads.VideoAdModeParams
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.economy.GesturesPreferenceHelper
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.economy.TrackingMenuSource
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner
import io.wondrous.sns.emoji.EmojiImageView
import io.wondrous.sns.followers.FollowersViewModel
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsWebviewDialogFragment
import io.wondrous.sns.goals.viewmodel.GoalsViewModel
import io.wondrous.sns.livebonus.LiveBonusViewModel
import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel
import io.wondrous.sns.logger.SimpleEvent
import io.wondrous.sns.nextdate.BaseNextDateHelper
import io.wondrous.sns.nextguest.NextGuestViewModel
import io.wondrous.sns.nextguest.navigation.NextGuestNavigationViewModel
import io.wondrous.sns.polls.end.PollsEndViewModel
import io.wondrous.sns.polls.start.PollsStartViewModel
import io.wondrous.sns.polls.votes.PollsVoteViewModel
import io.wondrous.sns.profile.roadblock.ProfileRoadblockTriggerViewModel
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.rewards.AdState
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.RewardMenuTooltipPreference
import io.wondrous.sns.rewards.RewardsMenuViewModel
import io.wondrous.sns.rewards.RewardsViewModel
import io.wondrous.sns.spotlights.SpotlightsViewModel
import io.wondrous.sns.streamer.effects.StreamerTouchUpSelectedPreference
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.theme.resolveFontFromTextAppearance
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.BroadcastTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.ChatMessagesFragment
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.ui.widgets.SnsBroadcastsViewPager
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.SnsClock
import io.wondrous.sns.util.StreamPromptManager
import io.wondrous.sns.util.Truss
import io.wondrous.sns.util.loader.FileLoader
import io.wondrous.sns.util.navigation.NavigationController
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel

import it.sephiroth.android.library.tooltip.Tooltip

import unnamed.DimensionUtils
import unnamed.ToastHelper

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.jvm.JvmField

import sns.core.R
import sns.experimental.SnsFutureInternal
import sns.live.subs.data.SubscriberStatus
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigatorExtension
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigatorExtension
import sns.mixins.RxDisposables
import sns.option.Option
import sns.payments.tracking.toTrackableString
import sns.premium.data.model.SnsPremiumSubscriptionDefinition
import sns.premium.nav.PremiumParams
import sns.premium.nav.SnsPremiumSubscriptionNavigator
import sns.rewards.RewardProvider
import sns.rewards.RewardsProviderViewModel
import sns.rewards.ViewProvider
import sns.vip.nav.SnsVipNotificationNavigatorExtension
import sns.vip.nav.SnsVipSettingsNavigatorExtension
import sns.vip.nav.SnsVipUpsellNavigatorExtension
import sns.vip.nav.VipUpsellParams

/**
 * Also acts as a BroadcastCallback (openDiamondMilestone, onRemoteVideoContainerLocationChanged)
 * and gets its `disposables` from the RxDisposables mixin delegate. Every injected lateinit field
 * below must be set before onCreate or setContentView runs, because both read them at once and an
 * unset lateinit throws on access.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class LiveBroadcastActivityHelperKt : BroadcastCallback, RxDisposables by RxDisposables.Mixin() {

    @ViewModel @Inject internal lateinit var activeStreamerBoostViewModel: ActiveStreamerBoostViewModel
    @ViewModel @Inject internal lateinit var battlesViewModel: BattlesViewModel
    @Inject internal lateinit var mAnimationsManager: AnimationsDisplayManager
    @ViewModel @Inject internal lateinit var mAnimationsViewModel: BroadcastAnimationsViewModel
    @Inject internal lateinit var mAppSpecifics: SnsAppSpecifics
    @ViewModel @Inject internal lateinit var mBotwViewModel: BotwViewModel
    @Inject internal lateinit var mBroadcastTracker: BroadcastTracker
    /**
     * Central source for this screen: nearly every observer registered in onCreate and
     * setContentView reads one of its streams or calls back into it.
     */
    @ViewModel @Inject internal lateinit var mBroadcastViewModel: BroadcastViewModel
    @ViewModel @Inject internal lateinit var mChallengesOnboardingViewModel: ChallengesOnboardingViewModel
    @Inject internal lateinit var mChatRepository: ChatRepository
    @Inject internal lateinit var mConfigRepository: ConfigRepository
    @Inject internal lateinit var mFeatures: SnsFeatures
    @Inject internal lateinit var mFileLoader: FileLoader
    @ViewModel @Inject internal lateinit var mFollowersViewModel: FollowersViewModel
    @Inject internal lateinit var mGesturesPreferenceHelper: GesturesPreferenceHelper
    @Inject internal lateinit var mGiftsRepository: GiftsRepository
    @ViewModel @Inject internal lateinit var mGoalsViewModel: GoalsViewModel
    @ViewModel @Inject internal lateinit var mGuestNavViewModel: GuestNavigationViewModel
    @ViewModel @Inject internal lateinit var mGuestViewModel: GuestViewModel
    @Inject internal lateinit var mImageLoader: SnsImageLoader
    @Inject internal lateinit var mInventoryRepository: InventoryRepository
    @ViewModel @Inject internal lateinit var mLevelsViewModel: BroadcastLevelsViewModel
    @ViewModel @Inject internal lateinit var mLiveBonusViewModel: LiveBonusViewModel
    @Inject internal lateinit var premiumSubscriptionNavigator: SnsPremiumSubscriptionNavigator
    @Inject internal lateinit var premiumSubscriptionDefinition: SnsPremiumSubscriptionDefinition
    @Inject internal lateinit var mLiveBroadcastTooltipsHelper: LiveBroadcastTooltipsHelper
    @Inject internal lateinit var mLiveFlags: LiveFlags
    @Inject internal lateinit var mMiniProfileManager: MiniProfileViewManager
    @Inject internal lateinit var mNavFactory: NavigationController.Factory
    @ViewModel @Inject internal lateinit var mNextGuestNavViewModel: NextGuestNavigationViewModel
    @ViewModel @Inject internal lateinit var mNextGuestViewModel: NextGuestViewModel
    @ViewModel @Inject internal lateinit var mOnboardingViewModel: LiveOnboardingViewModel
    @ViewModel @Inject internal lateinit var mPollsEndViewModel: PollsEndViewModel
    @Inject internal lateinit var mPollsRepository: PollsRepository
    @ViewModel @Inject internal lateinit var mPollsStartViewModel: PollsStartViewModel
    @ViewModel @Inject internal lateinit var mPollsVoteViewModel: PollsVoteViewModel
    @Inject internal lateinit var mProfileRepository: ProfileRepository
    @Inject internal lateinit var mSnsProfileRepository: SnsProfileRepository
    @Inject internal lateinit var mPurchaseInfoRepository: PurchaseInfoRepository
    @Inject internal lateinit var mRewardMenuTooltipPreference: RewardMenuTooltipPreference
    @ViewModel @Inject internal lateinit var mRewardsMenuViewModel: RewardsMenuViewModel
    @ViewModel @Inject internal lateinit var mRewardsProviderViewModel: RewardsProviderViewModel
    @ViewModel @Inject internal lateinit var mRewardsViewModel: RewardsViewModel
    @ViewModel @Inject internal lateinit var mRoadblockViewModel: ProfileRoadblockTriggerViewModel
    @Inject internal lateinit var mRuntimeBroadcastEventManager: RuntimeBroadcastEventManager
    @Inject internal lateinit var mRxTransformer: RxTransformer
    @Inject internal lateinit var mSnsClock: SnsClock
    @ViewModel @Inject internal lateinit var mSpotlightsViewModel: SpotlightsViewModel
    @Inject internal lateinit var mStreamerProfileViewManager: StreamerProfileViewManager
    @Inject internal lateinit var mStreamerTouchUpSelectedPreference: StreamerTouchUpSelectedPreference
    @Inject internal lateinit var mTracker: SnsTracker
    @Inject internal lateinit var mUnlockablesDiskCacheCleaner: UnlockablesDiskCacheCleaner
    @Inject internal lateinit var mVideoAdsTracker: VideoAdsTracker
    @ViewModel @Inject internal lateinit var mVideoAdsViewModel: VideoAdsViewModel
    @ViewModel @Inject internal lateinit var mVideoEventsViewModel: VideoEventsViewModel
    @ViewModel @Inject internal lateinit var mVideoFeaturesViewModel: VideoFeaturesViewModel
    @Inject internal lateinit var mVideoRepository: VideoRepository
    @Inject internal lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Holds pending overlay messages: doOnDiamondMilestone and doOnNewGifterBonus add to it,
     * messageToDisplay feeds doOnOverlayMessage and messageDismissed is called from
     * handleOverlayClosed.
     */
    @ViewModel @Inject internal lateinit var overlayQueueViewModel: OverlayQueueViewModel

    /**
     * Subclasses that override must call super, otherwise saved state, back handling and the
     * stream-quality observers are never wired.
     */
    @CallSuper
    open fun onCreate(activity: AppCompatActivity) {
        (activity as? SavedStateRegistryOwner)?.savedStateRegistry?.let { ssr ->
            ssr.registerSavedStateProvider("state:sns.helper") { onSaveInstanceState() }
            // consumeRestoredStateForKey may only be called after restore, hence the isRestored
            // check. It hands the bundle back once and removes it, so onRestoreInstanceState runs
            // at most once per recreation and never on a fresh start.
            ssr.takeIf { it.isRestored }
                ?.consumeRestoredStateForKey("state:sns.helper")
                ?.let(::onRestoreInstanceState)
        }

        // Always enabled. When onBackPressed() returns false, the callback disables itself,
        // dispatches again so the next callback or the activity's default handling runs, then
        // re-enables so later presses come here first. Without the disable step the second
        // dispatch would loop straight back into this callback.
        val backPressedCallbacks = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onBackPressed()) {
                    isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }
        // Registered with the activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        activity.onBackPressedDispatcher.addCallback(activity, backPressedCallbacks)
        // Emissions are dropped while getService() returns null. When enabled, the high-quality
        // profile becomes the main profile and the low-quality one is passed for the secondary
        // stream. When disabled, dual mode is switched off and the low-quality profile becomes the
        // only one. The same chosen profile is also pushed to the static broadcaster view setting,
        // so both places stay in step.
        LiveDataUtils.observe(mBroadcastViewModel.enableDualStreamMode, lifecycleOwner) { dualStreamMode ->
            getService()?.let { service ->
                service.streamer.run {
                    if (dualStreamMode.enabled) {
                        setVideoProfile(dualStreamMode.highQualityVideoProfile)
                        enableDualStreamMode(dualStreamMode.lowQualityVideoProfile)
                        InternalAgoraView.setBroadcasterVideoProfile(dualStreamMode.highQualityVideoProfile)
                    } else {
                        disableDualStreamMode()
                        setVideoProfile(dualStreamMode.lowQualityVideoProfile)
                        InternalAgoraView.setBroadcasterVideoProfile(dualStreamMode.lowQualityVideoProfile)
                    }
                }
            }
        }
        // The flag is cached before refreshLiveOptionsMenu runs because that hook, a no-op here,
        // is where subclasses read it.
        LiveDataUtils.observe(mBroadcastViewModel.isHdStreamQualityToggleVisible, lifecycleOwner) { isHdToggleVisible ->
            hdStreamQualityToggleVisible = isHdToggleVisible
            refreshLiveOptionsMenu()
        }
        // The emission is destructured into a user id and a stream type and applied to that remote
        // user's stream. It is skipped when there is no service or streamer.
        LiveDataUtils.observe(mBroadcastViewModel.remoteVideoStreamType, lifecycleOwner) { (uid, type) ->
            getService()?.streamer?.setRemoteVideoStreamType(uid, type)
        }
        LiveDataUtils.observe(mBroadcastViewModel.hdStreamQualityEnabled, lifecycleOwner) { toggleHdStreamQuality(it) }
        LiveDataUtils.observe(mBroadcastViewModel.hdStreamEnabledToast, lifecycleOwner) { enabled -> showHdStreamQualityEnabledToast(enabled) }
        // Subscribed through Rx rather than LiveData, so it lasts until onDestroy disposes
        // `disposables`. The empty error handler swallows failures, and nothing opens when no VIP
        // upsell navigator is available.
        disposables += mBroadcastViewModel.showVipUpsell
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ vipUpsellNavigator?.navigateToVipUpsell(requireContext(), requireFragmentManager(), VipUpsellParams()) }, { })
    }

    /**
     * Inflates the broadcast layout into the activity and binds the header and every UI-facing
     * observer. Overrides must call super so mHeader exists before other code reads it.
     */
    @CallSuper
    open fun setContentView() {
        val activity = getActivity()
        activity.setContentView(R.layout.sns_activity_live_broadcast)
        // The cast throws ClassCastException if the header view in the layout is of any other
        // type. mHeader is lateinit, so methods that touch it, such as the tooltip builders and
        // updateHeaderButtonState, need this to have run first.
        mHeader = activity.findViewById<View>(R.id.header) as SnsLiveBroadcastHeaderView
        mHeader.headerFollowView
            .setOnClickListener { onFollowClicked(it) }

        // The subscribe button source is a constant empty Option when the feature is off or no
        // purchase navigator can be created. The combine below reads empty as "don't show
        // subscribe", so only the view model's stream can turn it on.
        val showSubscribe = if (mFeatures.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS)) {
            if (subscriptionPurchaseNavigator == null) {
                Observable.just(Option.empty<Boolean>())
            } else {
                mBroadcastViewModel.showSubscribeView
            }
        } else {
            Observable.just(Option.empty<Boolean>())
        }

        if (mFeatures.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS)) {
            // A null status passes a null emoji to the bitmap conversion, and the result is set as
            // the subscriber heart icon either way. The size comes from getDimension, so it is in
            // pixels.
            LiveDataUtils.observe(mBroadcastViewModel.subscriberStatus, lifecycleOwner) { subscriberStatusOption ->
                val status = subscriberStatusOption.orNull()
                val size = getResources().getDimension(sns.live.subs.res.R.dimen.sns_streamer_subs_emoji_heart_icon_size)
                val icon = with(EmojiImageView) {
                    status?.settings?.heartEmoji.emojiToBitmap(
                        activity,
                        size
                    )
                }
                mHeartView.setIcon(HeartView.Type.SUBSCRIBER, icon)
                // Kept for isSubscribedToStreamer, which treats a null status as not subscribed.
                subscriberStatus = status
            }
        }

        // combineLatest emits only once both sources have emitted, then again on each later
        // emission of either. Until both have produced a value, the header buttons keep whatever
        // state the layout gave them.
        val followAndSubscribeState = Observable.combineLatest(mBroadcastViewModel.followingState, showSubscribe) { t1, t2 -> Pair(t1, t2) }
        LiveDataUtils.observe(followAndSubscribeState, lifecycleOwner) { pair ->
            val followState = pair.first.orNull()
            // An empty subscribe Option becomes false here, while an empty follow state stays null
            // so updateHeaderButtonState hides both buttons.
            val shouldShowSubscribe = pair.second.orNull() ?: false
            updateHeaderButtonState(followState, shouldShowSubscribe)
        }

        LiveDataUtils.observe(mBroadcastViewModel.navigateToSubscribePurchase, lifecycleOwner) { params ->
            subscriptionPurchaseNavigator?.navigateToStreamerSubscriptionPurchase(requireContext(), requireFragmentManager(), params)
        }

        // Registered on the activity's fragment manager, unlike the listeners further down that
        // use supportFragmentManager. Only a purchase whose result names the source "hd_upsell"
        // turns HD quality on; results from any other source are ignored.
        requireFragmentManager().setFragmentResultListener("subscription_purchase_complete", activity) { _, bundle ->
            if (bundle.getString("source") == "hd_upsell") {
                mBroadcastViewModel.toggleHdStreamQuality(true)
            }
        }

        // streamPromptManager is lateinit and is first assigned here. A tooltip prompt emitted
        // before any config arrives would throw when a branch below reads it. A new config
        // replaces the manager along with any shown-tooltip records it kept.
        LiveDataUtils.observe(mBroadcastViewModel.streamPromptManagerConfig, lifecycleOwner) { config ->
            streamPromptManager = StreamPromptManager(requireContext(), config.favoritesConfig, config.subscriptionsConfig)
        }
        LiveDataUtils.observe(mBroadcastViewModel.showFeatureNotAvailableWhileBroadcasting, lifecycleOwner) {
            toast(activity, R.string.sns_feature_not_available_while_broadcasting)
        }
        LiveDataUtils.observe(mBroadcastViewModel.showRsvpInfoUrl, lifecycleOwner) { url ->
            SnsWebviewDialogFragment.show(activity, url)
        }
        // Info badges are hidden only in NextDate and NextGuest modes. The same mode is forwarded
        // to the boost view model on every emission.
        LiveDataUtils.observe(mBroadcastViewModel.broadcastMode, lifecycleOwner) { mode ->
            mHeader.infoBadgesContainer
                .isVisible = mode != BroadcastMode.NextDate && mode != BroadcastMode.NextGuest
            activeStreamerBoostViewModel.setBroadcastMode(mode)
        }
        // Each handled trigger follows the same steps: mark the tooltip as shown for this
        // streamer, queue the subscribe tooltip for the manager's duration for that trigger, then
        // start tracking. FAVORITE is gated only on the broadcast being active. The other three
        // ask the manager whether to show, based on follow state and streamer id. Any other
        // trigger does nothing.
        LiveDataUtils.observe(mBroadcastViewModel.showSubscriptionTooltipPrompt, lifecycleOwner) { tooltipPrompt ->
            when (tooltipPrompt.trigger) {
                BroadcastViewModel.TooltipPromptTrigger.FAVORITE -> {
                    if (broadcast.isActive) {
                        streamPromptManager.setTooltipShown(tooltipPrompt.streamerId)
                        showSubscribeStreamTooltip(streamPromptManager.getFavoriteShowDuration())
                        trackSubscriptionsPromptEvent(TOOLTIP_PROMPT_TRIGGER_FAVORITE)
                    }
                }
                BroadcastViewModel.TooltipPromptTrigger.GIFT -> {
                    val shouldShowGiftPrompt = streamPromptManager.shouldDisplaySubsTooltipAfterGift(
                        tooltipPrompt.isFollowing, tooltipPrompt.streamerId
                    )
                    if (shouldShowGiftPrompt) {
                        streamPromptManager.setTooltipShown(tooltipPrompt.streamerId)
                        showSubscribeStreamTooltip(streamPromptManager.getGiftShowDuration())
                        trackSubscriptionsPromptEvent(TOOLTIP_PROMPT_TRIGGER_GIFT)
                    }
                }
                BroadcastViewModel.TooltipPromptTrigger.LIKES -> {
                    val shouldShowLikesPrompt = streamPromptManager.shouldDisplaySubsTooltipAfterLikes(
                        tooltipPrompt.isFollowing, tooltipPrompt.streamerId
                    )
                    if (shouldShowLikesPrompt) {
                        streamPromptManager.setTooltipShown(tooltipPrompt.streamerId)
                        showSubscribeStreamTooltip(streamPromptManager.getLikesShowDuration())
                        // The likes counter goes back to 0 only when the likes prompt actually
                        // shows, so counting for the next prompt starts over.
                        totalUserLikesCount = 0
                        trackSubscriptionsPromptEvent(TOOLTIP_PROMPT_TRIGGER_LIKES)
                    }
                }
                BroadcastViewModel.TooltipPromptTrigger.LONG_WATCH -> {
                    val shouldShowLongWatchPrompt = streamPromptManager.shouldDisplaySubsTooltipAfterLongWatch(
                        tooltipPrompt.isFollowing, tooltipPrompt.streamerId
                    )
                    if (shouldShowLongWatchPrompt) {
                        streamPromptManager.setTooltipShown(tooltipPrompt.streamerId)
                        showSubscribeStreamTooltip(streamPromptManager.getLongWatchingShowDuration())
                        trackSubscriptionsPromptEvent(TOOLTIP_PROMPT_TRIGGER_WATCH_DURATION)
                    }
                }
                else -> {}
            }
        }
        // tooltipPromptShownDuration is divided by 1000 with whole-number division, for example
        // 45800 becomes 45. It is measured from the last onTooltipPromptShown call, which happens
        // when the tooltip is queued, not when it appears.
        LiveDataUtils.observe(mBroadcastViewModel.trackTooltipPromptInteraction, lifecycleOwner) { trigger ->
            val timeShowing = tooltipPromptShownDuration / 1000
            val params = bundleOf(
                "trigger" to trigger,
                "time since prompt" to timeShowing
            )
            mTracker.track(TrackingEvent.SUBSCRIBED_AFTER_PROMPT, params)
        }

        // The alert animation repeats Int.MAX_VALUE times. The typeface is wrapped in lazy, so the
        // font is resolved on first access rather than when setContentView runs.
        val media = LottieAnimationMedia.fromAsset("sns_subscriptions_new_subscriber_alert_generic.json", repeatCount = Int.MAX_VALUE)
        val newSubscriberAlertTypeface = lazy {
            requireContext().resolveFontFromTextAppearance(R.attr.snsNewSubscriberAlertTextAppearance)
        }
        LiveDataUtils.observe(mBroadcastViewModel.newSubscriberAlert, lifecycleOwner, NewSubscriberNameCallback(media, this, newSubscriberAlertTypeface))

        LiveDataUtils.observe(mBroadcastViewModel.openOtherUserChallenges, lifecycleOwner) { userInfo ->
            ChallengesBottomSheetDialogFragment.show(
                activity = activity,
                source = "sourceLivePlacement",
                info = UserInfo(userInfo),
                tag = ChallengesBottomSheetDialogFragment::class.java.simpleName
            )
        }

        // Each message the queue hands out is shown as a fragment. That fragment later reports
        // dismissal through the result keys registered below, which advance the queue.
        LiveDataUtils.observe(overlayQueueViewModel.messageToDisplay, lifecycleOwner) { data ->
            doOnOverlayMessage(data)
        }

        LiveDataUtils.observe(overlayQueueViewModel.addToQueue, lifecycleOwner) { }

        LiveDataUtils.observe(mBroadcastViewModel.diamondMilestone, lifecycleOwner) { milestoneMessage ->
            doOnDiamondMilestone(milestoneMessage)
        }

        LiveDataUtils.observe(mBroadcastViewModel.battle, lifecycleOwner) { battle ->
            battlesViewModel.setBattle(battle)
        }

        // observeDistinct skips repeated equal values, so the same battle option is not pushed
        // back into mBroadcastViewModel twice in a row. currentBattle written here is what battle
        // and isInBattle() read.
        LiveDataUtils.observeDistinct(battlesViewModel.currentBattleOption, lifecycleOwner) { battleOption ->
            currentBattle = battleOption.orNull()
            mBroadcastViewModel.setBattle(battleOption)
        }

        // These four observers only forward battle events from battlesViewModel to
        // mBroadcastViewModel, so the broadcast view model sees the cooldown, same-battle and
        // leave events.
        LiveDataUtils.observe(battlesViewModel.isBattleInCooldown, lifecycleOwner) { mBroadcastViewModel.isBattleInCooldown(it) }
        LiveDataUtils.observe(battlesViewModel.battleIsSameException, lifecycleOwner) { mBroadcastViewModel.battleIsSameException() }
        LiveDataUtils.observe(battlesViewModel.leftStreamerLeaveBattle, lifecycleOwner) { mBroadcastViewModel.leftStreamerLeaveBattle(it) }
        LiveDataUtils.observe(battlesViewModel.rightStreamerLeaveBattle, lifecycleOwner) { mBroadcastViewModel.rightStreamerLeaveBattle(it) }

        // Both milestone overlays, the regular one and the battle toast, report dismissal through
        // their own request keys. Both lead to messageDismissed so the queue can move on. If these
        // were missing, the queue would never hear that the shown message closed.
        supportFragmentManager.setFragmentResultListener("requestKey:diamondMilestone:dismiss", lifecycleOwner) { _, _ ->
            handleOverlayClosed()
        }
        supportFragmentManager.setFragmentResultListener("requestKey:battlesMilestoneToast:dismiss", lifecycleOwner) { _, _ ->
            handleOverlayClosed()
        }
        // Only a true emission acts, and observeDistinct stops an unchanged true from switching
        // again. This observer uses the activity as lifecycle owner even when the host is a
        // fragment.
        LiveDataUtils.observeDistinct(mBroadcastViewModel.shouldForceSwitchStreamerCameraToFront, activity) {
            if (it) {
                switchUserCameraToFront()
            }
        }
        // API 33 and above use the typed getParcelable and older versions the untyped one. A
        // missing result is ignored, so doOnProfileActionToggledFollow only ever sees a non-null
        // value. The block listener below follows the same pattern.
        supportFragmentManager.setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW", lifecycleOwner) { _, result ->
            val profileResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("com.meetme.intent.extra.profileIntentResult", UserProfileResult::class.java)
            } else {
                result.getParcelable<UserProfileResult>("com.meetme.intent.extra.profileIntentResult")
            }
            profileResult?.let { doOnProfileActionToggledFollow(it) }
        }
        supportFragmentManager.setFragmentResultListener("com.meetme.intent.action.BLOCK", lifecycleOwner) { _, result ->
            val profileResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("com.meetme.intent.extra.profileIntentResult", UserProfileResult::class.java)
            } else {
                result.getParcelable<UserProfileResult>("com.meetme.intent.extra.profileIntentResult")
            }
            profileResult?.let { doOnProfileActionBlock(it) }
        }
        // The blocked flag defaults to false when the result bundle lacks it.
        supportFragmentManager.setFragmentResultListener("com.meetme.intent.action.REPORT", lifecycleOwner) { _, result ->
            doOnProfileActionReport(result.getBoolean("com.meetme.intent.extra.userBlockedResult", false))
        }
    }

    /**
     * Set by tryToShowViewerButtonsContainer and cleared by hideViewerButtonsContainer, recording
     * the last requested visibility even while an ad keeps the container hidden.
     */
    private var canShowViewerButtonsContainer: Boolean = false

    protected lateinit var streamPromptManager: StreamPromptManager

    /**
     * Lazy and nullable. While no purchase navigator can be created, the subscribe button stays
     * off and purchase navigation events are ignored.
     */
    private val subscriptionPurchaseNavigator by lazy {
        SnsStreamerSubscriptionPurchaseNavigatorExtension.from(getActivity())
    }

    private val subscriptionManageNavigator by lazy {
        SnsStreamerSubscriptionToolsNavigatorExtension.from(requireContext())
    }

    /**
     * Reset to 0 when the likes prompt shows; the counting itself happens in subclasses.
     */
    protected var totalUserLikesCount = 0

    /**
     * A message counts as in battle only when the mode is Battle and a broadcast is present. In
     * that case milestone args are marked in-battle and shown as the battle toast; otherwise the
     * full milestone fragment is used. The flag is written into the args before showing, so the
     * fragment sees it. OverlayArgs of other types are not shown.
     */
    private fun doOnOverlayMessage(data: OverlayArgs) {
        val isInBattle = currentBroadcastMode == BroadcastMode.Battle && broadcast != null
        when (data) {
            is NewGifterBonusArgs -> NewGifterBonusFragment.show(supportFragmentManager, data)
            is DiamondMilestoneArgs -> {
                data.isInBattle = isInBattle
                if (isInBattle) {
                    BattlesMilestoneToastFragment.show(supportFragmentManager, data)
                } else {
                    DiamondMilestoneFragment.show(supportFragmentManager, data)
                }
            }
        }
    }

    /**
     * Decides whether a milestone is queued, and with which battler side and name. It is queued
     * only in Battle mode or when the destination id equals the broadcast owner's id; if both ids
     * are null they also compare equal. In Battle mode with a battle, a destination matching the
     * left streamer gives LEFT and that streamer's name, a match on the right gives RIGHT, and
     * anything else keeps NONE and the broadcast owner's first name.
     */
    private fun doOnDiamondMilestone(message: DiamondMilestoneMessage) {
        val destinationUserId = message.destinationUserId
        val meTmgUserId = broadcast?.userDetails?.tmgUserId
        val isItMe = destinationUserId == meTmgUserId
        val isInBattleMode = currentBroadcastMode == BroadcastMode.Battle
        var type = DiamondMilestoneViewModel.BattlerType.NONE
        var battlerName = broadcast?.userDetails?.firstName

        battle?.let {
            if (isInBattleMode) {
                if (it.leftStreamer.userId == message.destinationUserId) {
                    type = DiamondMilestoneViewModel.BattlerType.LEFT
                    battlerName = it.leftStreamer.profile.firstName
                } else if (it.rightStreamer.userId == message.destinationUserId) {
                    type = DiamondMilestoneViewModel.BattlerType.RIGHT
                    battlerName = it.rightStreamer.profile.firstName
                }
            }
        }
        if (isInBattleMode || isItMe) {
            // The third argument is false only when this side is the broadcaster and the milestone
            // is for the broadcast owner. Traced: broadcaster with isItMe true gives false, any
            // viewer gives true, and a broadcaster seeing another battler's milestone gives true.
            // The final argument starts false; doOnOverlayMessage overwrites isInBattle later.
            val enqueueArgs = DiamondMilestoneArgs(
                message.milestone,
                message.gifterUserId,
                !isBroadcaster() || isItMe.not(),
                broadcast?.userDetails?.tmgUserId,
                broadcast?.userDetails?.user?.objectId,
                battlerName,
                type,
                broadcast?.objectId,
                false
            )
            overlayQueueViewModel.addDiamondMilestoneMessage(enqueueArgs)
        }
    }

    /**
     * Only the first award whose currency code is "DMD" counts. With no such award, or a null
     * amount, nothing is queued.
     */
    protected fun doOnNewGifterBonus(message: NewGifterBonusMessage) {
        val diamonds = message.awards.firstOrNull { it.currencyCode == "DMD" }?.amount
        if (diamonds != null) {
            overlayQueueViewModel.addNewGifterBonusMessage(message.senderUserId, diamonds)
        }
    }

    /**
     * Builds, but does not show, a tooltip anchored below the header's subscribe view. It uses the
     * theme-resolved style, no overlay, touch policies all set to false and durationInMillis as
     * its timeout. The builder is only created when the tooltips helper runs the lambda passed in
     * showSubscribeStreamTooltip.
     */
    private fun createSubscribeStreamTooltip(message: String, durationInMillis: Long): Tooltip.Builder {
        val stylePropertiesResId = requireContext().resolveAttribute(sns.live.subs.res.R.attr.snsStreamerSubscriptionTooltipStyle)
        return tooltipHelper.createTooltipBuilder(R.id.sns_tooltip_stream_subscription)
            .withStyleId(stylePropertiesResId)
            .anchor(mHeader.headerSubscribeView, Tooltip.Gravity.BOTTOM)
            .withOverlay(false)
            .text(message)
            .closePolicy(Tooltip.ClosePolicy()
                .insidePolicy(false, false)
                .outsidePolicy(false, false),
                durationInMillis)
    }

    /**
     * Both audio methods do nothing when there is no service or streamer.
     */
    fun enableAudio() {
        getService()?.streamer?.enableAudio()
    }

    fun disableAudio() {
        getService()?.streamer?.disableAudio()
    }

    /**
     * The disposables parameter hides the class's own `disposables` property, so the caller owns
     * and must dispose this subscription. Each provider emitted gets a new VideoAdListener and is
     * reported as AdState.Default, after which listener callbacks move the state along. Errors are
     * swallowed.
     */
    fun initializeLiveAdsProvider(disposables: CompositeDisposable) {
        mRewardsProviderViewModel.placementName = "live_outstream"
        disposables += mRewardsViewModel.providerPerInlineVideo("live_outstream")
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ provider ->
                provider.rewardListener = VideoAdListener()
                mVideoAdsViewModel.onAdStateChanged(AdState.Default(provider))
            }, { })
    }

    /**
     * The bundle argument is ignored, since restore now comes through the saved-state registry in
     * onCreate(activity).
     */
    @Deprecated(message = "Saved State will be handled automatically", replaceWith = ReplaceWith("onCreate(activity)"))
    fun onCreate(activity: AppCompatActivity, savedInstanceState: Bundle?) {
        Log.w("LBAH", "onCreate/2 is deprecated: switch to onCreate(activity)")
        onCreate(activity)
    }

    /**
     * Restores the last broadcast id into restoredVideo, which is only readable while the
     * LBAH_STATE feature is on. The stored id may be null, since onSaveInstanceState writes
     * broadcast?.objectId. A configuration change is tracked only when a saved config exists and
     * differs from the current one, with the diff flags, new config and old config attached.
     */
    @CallSuper
    protected open fun onRestoreInstanceState(state: Bundle) {
        mTracker.track(SimpleEvent("LBAH Recreated"))
        restoredVideo = mVideoRepository.createBroadcastObject(state.getString("lbah.lastKnownBroadcast"))
        val currentConfig = getResources().configuration
        val lastKnownConfig: Configuration? = state.getParcelable("lbah.resConfig")
        lastKnownConfig?.takeIf {
            it != currentConfig
        }?.let { lastKnownConfig ->
            bundleOf(
                "diff" to currentConfig.diff(lastKnownConfig),
                "new" to currentConfig,
                "old" to lastKnownConfig
            ).let {
                mTracker.track("LBAH ResConfig changed", it)
            }
        }
    }

    /**
     * The keys here must match the ones read in onRestoreInstanceState. Subclasses overriding it
     * should merge their entries into super's bundle so these keys are kept.
     */
    @CallSuper
    protected open fun onSaveInstanceState(): Bundle = bundleOf(
        "lbah.resConfig" to getResources().configuration,
        "lbah.lastKnownBroadcast" to broadcast?.objectId
    )

    /**
     * Return true to consume the press. The default false lets the callback in onCreate pass the
     * press on to the next handler.
     */
    @Deprecated(message = "Do not invoke onBackPressed() directly. This will be handled automatically.")
    @RestrictTo(RestrictTo.Scope.SUBCLASSES, RestrictTo.Scope.TESTS)
    @SnsFutureInternal(since = "6.14")
    open fun onBackPressed(): Boolean = false

    /**
     * Cancels the prompt tracking timer so it stops calling into the view model, then disposes the
     * shared disposables. Once disposed, the composite disposes anything added later straight
     * away.
     */
    @CallSuper
    open fun onDestroy() {
        cancelTooltipPromptTrackTimer()
        disposables.dispose()
    }

    protected fun requireContext(): Context = getActivity()

    /**
     * A Fragment host becomes the owner itself, which ties observers to the fragment's lifecycle,
     * not its view's. A ComponentActivity host is used as is, and any other host, null included,
     * falls back to getActivity().
     */
    protected val lifecycleOwner: LifecycleOwner
        get() {
            val ctx = getHost()
            return if (ctx is Fragment) ctx else ctx as? ComponentActivity ?: getActivity()
        }

    /**
     * With a Fragment host this is the manager the fragment is attached to, and
     * requireFragmentManager throws if it is detached. Otherwise it is the activity's
     * supportFragmentManager.
     */
    protected val supportFragmentManager: FragmentManager
        get() {
            val ctx = getHost()
            return if (ctx is Fragment) ctx.requireFragmentManager() else getActivity().supportFragmentManager
        }

    /**
     * Always the activity's manager, whatever the host is.
     */
    protected fun requireFragmentManager(): FragmentManager = getActivity().supportFragmentManager

    /**
     * Decides the viewer-only paths: audio muting during ads, remote container resizing and
     * milestone visibility.
     */
    protected abstract fun isBroadcaster(): Boolean
    protected abstract fun stopLongWatchFavoriteNotificationTimer()
    /**
     * Nullable; every caller in this class skips its work when it is null.
     */
    protected abstract fun getService(): BroadcastService?
    protected abstract fun getNextDateHelper(): BaseNextDateHelper?
    protected abstract fun getChatFragment(): ChatMessagesFragment?
    protected abstract fun getChatInputFragment(): ChatInputFragment?
    protected abstract fun getPager(): SnsBroadcastsViewPager
    /**
     * Called with GONE or VISIBLE around video ads during battles.
     */
    protected abstract fun setViewsVisibility(visibility: Int)
    protected abstract fun toggleChatVisibility(visibility: Int, clearMessages: Boolean, scrollToEnd: Boolean)
    /**
     * Read by lifecycleOwner and supportFragmentManager to choose between fragment-scoped and
     * activity-scoped wiring.
     */
    protected abstract fun getHost(): Any?
    protected abstract fun getActivity(): AppCompatActivity
    protected abstract fun getResources(): Resources
    protected abstract fun getOptionsMenu(): ActionMenuView
    protected abstract fun trackFavoritePromptEvent(event: String)
    protected abstract fun onFollowClicked(view: View)
    protected abstract fun getVideoAdContainer(): View
    protected abstract fun getVideoAdFooter(): TextView
    protected abstract fun getVideoAdLayout(): FrameLayout
    protected abstract fun getViewerButtonsContainer(): ViewerButtonsContainer

    /**
     * Returns the stored value only when mFeatures has been injected and LBAH_STATE is active,
     * otherwise null. The isInitialized check lets it be read before injection without throwing.
     */
    @Transient
    protected var restoredVideo: SnsVideo? = null
        get() = if (this::mFeatures.isInitialized && mFeatures.isActive(SnsFeature.LBAH_STATE)) field else null

    protected var longWatchRunnable: Runnable? = null

    internal lateinit var mHeader: SnsLiveBroadcastHeaderView

    protected lateinit var mHeartView: HeartView

    /**
     * 0 until onTooltipPromptShown first runs; tooltipPromptShownDuration subtracts it from now().
     */
    private var tooltipPromptDisplayedTime: Long = 0

    /**
     * At most one timer is kept; startTooltipPromptTrackTimer cancels the old one before storing
     * the new one.
     */
    private var tooltipPromptTrackTimer: CountDownTimer? = null

    /**
     * Re-entry guard for onShowVideoAd and onHideVideoAd. While true, it also blocks turning
     * swipes back on and showing the viewer buttons.
     */
    protected var isVideoAdShown = false
    protected val tooltipHelper = TooltipHelper()

    protected var isToggleViewsVisibilityEnabled = true
    /**
     * Cleared or set by onLeaveStreamEnabled together with the close menu item's visibility.
     */
    protected var isLeaveStreamEnabled = true

    /**
     * Starts as Default; doOnOverlayMessage and doOnDiamondMilestone compare it with Battle.
     */
    @JvmField protected var currentBroadcastMode: BroadcastMode = BroadcastMode.Default

    @JvmField protected var isHdStreamQuality = false

    @JvmField protected var hdStreamQualityToggleVisible = false

    /**
     * Hook run after the HD toggle visibility or HD state changes, so subclasses can rebuild the
     * options menu from the cached flags.
     */
    protected open fun refreshLiveOptionsMenu() = Unit

    protected var subscriberStatus: SubscriberStatus? = null

    /**
     * When hiding the button, an open overflow menu is also closed so it isn't left on screen with
     * no button to dismiss it. Nothing happens without a chat input fragment.
     */
    private fun onToggleOverflowMenuBtnVisibility(show: Boolean) {
        getChatInputFragment()?.apply {
            setOverflowMenuBtnVisibility(show)
            if (!show && isOverflowMenuVisible()) {
                hideOverflowMenu()
            }
        }
    }

    /**
     * Only viewers are muted: a broadcaster's own stream audio and animation sound are left alone.
     * Muting stops both stream audio and animation sound, and unmuting turns both back on.
     */
    private fun onMuteBroadcastAudio(mute: Boolean) {
        if (!isBroadcaster()) {
            if (mute) {
                disableAudio()
                mAnimationsManager.setSoundEnabled(false)
            } else {
                enableAudio()
                mAnimationsManager.setSoundEnabled(true)
            }
        }
    }

    protected val vipUpsellNavigator by lazy { SnsVipUpsellNavigatorExtension.from(requireContext()) }

    protected val vipSettingsNavigator by lazy { SnsVipSettingsNavigatorExtension.from(requireContext()) }

    protected val vipNotificationNavigator by lazy { SnsVipNotificationNavigatorExtension.from(requireContext()) }

    /**
     * Items are matched by string id. Both checks always run and unknown items are ignored.
     * Overrides must call super so these two items keep working.
     */
    @CallSuper
    protected open fun handleOnStreamerMenuItemClicked(item: String) {
        if ("subscriptions" == item) {
            subscriptionManageNavigator?.navigateToStreamerSubscriptionTools(
                requireContext(),
                requireFragmentManager(),
                SnsStreamerSubscriptionToolsNavigator.Params("inStream")
            )
        }
        if ("subscriberOnlyChat" == item) {
            mBroadcastViewModel.subscribersOnlyChatClicked()
        }
    }

    protected fun handleOverlayClosed() {
        overlayQueueViewModel.messageDismissed()
    }

    /**
     * Undoes onShowVideoAd step by step and returns early if no ad is shown. isVideoAdShown must
     * be cleared first, because onSwipeBetweenBroadcastsEnabled(true) and
     * tryToShowViewerButtonsContainer both bail out while it is still true.
     */
    protected fun onHideVideoAd() {
        if (!isVideoAdShown) {
            return
        }
        isVideoAdShown = false
        mLiveBroadcastTooltipsHelper.isVideoAdShown = false
        getNextDateHelper()?.isShowSuccessDateAnimationEnabled = true
        showOrHideVideoAdContainer(false)
        onMinimizeBroadcast(false)
        onMuteBroadcastAudio(false)
        onSwipeBetweenBroadcastsEnabled(true)
        onToggleViewsVisibilityEnabled(true)
        onToggleOverflowMenuBtnVisibility(true)
        onLeaveStreamEnabled(true)
        tryToShowViewerButtonsContainer()
        if (isInBattle()) {
            // In a battle, the chat container's current visibility is read before the views are
            // hidden, then passed back so chat keeps the state it had.
            val visibility = getActivity().findViewById<View>(R.id.chatAndInputContainer).visibility
            setViewsVisibility(View.GONE)
            toggleChatVisibility(visibility, false, false)
        }
        // Removes the ad view that onShowVideoAd added to the layout.
        getVideoAdLayout().removeAllViews()
    }

    private fun showOrHideVideoAdContainer(show: Boolean) {
        getVideoAdContainer().isVisible = show
    }

    /**
     * Mute and max-duration settings go into the provider view model before load, so they are in
     * place when the ad loads.
     */
    protected fun onLoadVideoAd(provider: RewardProvider, videoAdModeParams: VideoAdModeParams) {
        mRewardsProviderViewModel.isAdAudioMuted = videoAdModeParams.shouldMuteStreamAudio
        mRewardsProviderViewModel.maxAdDuration = videoAdModeParams.maxAdDuration
        provider.load("live_outstream")
    }

    /**
     * The close item is looked up by id and left alone if the menu doesn't have it.
     */
    private fun onLeaveStreamEnabled(enabled: Boolean) {
        isLeaveStreamEnabled = enabled
        getOptionsMenu().menu.findItem(R.id.btn_close)?.isVisible = enabled
    }

    /**
     * Returns early if an ad is already shown. The flag is set first, so later steps such as
     * hideViewerButtonsContainer and the swipe guard see the ad state. Muting and leave-stream
     * follow the ad params. The ad view is only attached when the provider is also a ViewProvider.
     */
    protected fun onShowVideoAd(provider: RewardProvider, videoAdModeParams: VideoAdModeParams) {
        if (isVideoAdShown) {
            return
        }
        isVideoAdShown = true
        mLiveBroadcastTooltipsHelper.isVideoAdShown = true
        getNextDateHelper()?.isShowSuccessDateAnimationEnabled = false
        showOrHideVideoAdContainer(true)
        onMinimizeBroadcast(true)
        onMuteBroadcastAudio(videoAdModeParams.shouldMuteStreamAudio)
        onSwipeBetweenBroadcastsEnabled(false)
        onToggleViewsVisibilityEnabled(false)
        onToggleOverflowMenuBtnVisibility(false)
        onLeaveStreamEnabled(videoAdModeParams.isLeaveStreamEnabled)
        hideViewerButtonsContainer()
        if (isInBattle()) {
            setViewsVisibility(View.VISIBLE)
        }
        provider.open("", "live_outstream")
        (provider as? ViewProvider)?.let { viewProvider ->
            getVideoAdLayout().addView(viewProvider.currentAdView)
        }
    }

    private fun onToggleViewsVisibilityEnabled(enabled: Boolean) {
        isToggleViewsVisibilityEnabled = enabled
    }

    /**
     * Refuses to turn swipes on while an ad is shown, so only onHideVideoAd can turn them back on
     * after clearing the flag. Scrolling to the current item first snaps the pager onto its page
     * before swiping is changed.
     */
    protected fun onSwipeBetweenBroadcastsEnabled(enabled: Boolean) {
        if (enabled && isVideoAdShown) {
            return
        }
        getPager().apply {
            scrollToItem(this.currentItem)
            setCanSwipe(enabled)
        }
    }

    /**
     * Viewers only, in NextGuest, NextDate, SingleGuest and MultiGuest modes. It caps the viewer
     * buttons container so it fits between the remote video and its own bottom edge. Example:
     * bounds.bottom 800 and padding 16 give top 816; with a container bottom of 1900, maxHeight is
     * 1084. A result of 0 or less leaves the height unchanged.
     */
    override fun onRemoteVideoContainerLocationChanged(mode: BroadcastMode, bounds: Rect) {
        if (isBroadcaster()) return
        when (mode) {
            is BroadcastMode.NextGuest,
            is BroadcastMode.NextDate,
            is BroadcastMode.SingleGuest,
            is BroadcastMode.MultiGuest -> {
                getViewerButtonsContainer().run {
                    val buttonsContainerRect = Rect()
                    getGlobalVisibleRect(buttonsContainerRect)

                    val padding = getActivity().resources.getDimensionPixelSize(sns.common.ui.R.dimen.half_grid_padding)
                    val top = bounds.bottom + padding
                    val maxHeight = buttonsContainerRect.bottom - top

                    if (maxHeight > 0) setMaxHeight(maxHeight)
                }
            }
            else -> return
        }
    }

    /**
     * Animates the pager back to origin at full scale. It passes an empty Rect to the animations
     * manager and restores the chat margin and height changes that minimizeBroadcast turned off.
     */
    private fun maximizeBroadcast() {
        getPager().run {
            animate()
                .x(0f)
                .y(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(MINIMIZE_BROADCAST_ANIM_DURATION)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
        mAnimationsManager.updateAnimationViewRect(Rect())
        getChatFragment()?.apply {
            setChangeChatHeightEnabled(true)
            view?.apply {
                val params = (layoutParams as ConstraintLayout.LayoutParams).also {
                    it.marginEnd = requireActivity().resources
                        .getDimensionPixelSize(sns.common.ui.R.dimen.chat_item_margin_start)
                }
                layoutParams = params
            }
        }
    }

    /**
     * Shrinks the pager into a frame of fixed width in the bottom end corner, keeping the
     * height-to-width ratio. Example: screen width 1080, height 2340 and target width 300 give
     * target height 300*2340/1080 = 650 and scale about 0.278. With end margin 16 and bottom
     * margin 24, the pager moves to x 374 and y 821.
     */
    private fun minimizeBroadcast() {
        val screenWidth = DimensionUtils.getScreenWidth()
        val broadcastHeight = Math.max(DimensionUtils.getScreenHeight(), getPager().height)
        val broadcastTargetWidth = getResources().getDimension(R.dimen.sns_minimized_broadcast_frame_width)
        val broadcastTargetHeight = (broadcastTargetWidth * broadcastHeight) / screenWidth
        val broadcastMarginEnd = getResources().getDimensionPixelSize(R.dimen.sns_minimized_broadcast_frame_margin_end)
        val broadcastMarginBottom = getResources().getDimensionPixelSize(R.dimen.sns_minimized_broadcast_frame_margin_bottom)
        val scaleXY = broadcastTargetWidth / screenWidth

        // The pager scales around its center, so these offsets put the scaled pager
        // in the bottom end corner, inset by the margins
        getPager().animate()
            .x(((screenWidth - broadcastTargetWidth) / 2) - broadcastMarginEnd)
            .y(((broadcastHeight - broadcastTargetHeight) / 2) - broadcastMarginBottom)
            .scaleX(scaleXY)
            .scaleY(scaleXY)
            .setDuration(MINIMIZE_BROADCAST_ANIM_DURATION)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // The same corner frame in screen coordinates for the animations manager. In the example,
        // left = 1080-300-16 = 764 and top = 2340-650-24 = 1666.
        val left = (screenWidth - broadcastTargetWidth - broadcastMarginEnd).toInt()
        val top = (broadcastHeight - broadcastTargetHeight - broadcastMarginBottom).toInt()
        mAnimationsManager.updateAnimationViewRect(Rect(
            left,
            top,
            (left + broadcastTargetWidth).toInt(),
            (top + broadcastTargetHeight).toInt()
        ))
        // Chat height changes are turned off and chat's end margin is widened to clear the frame.
        // In the example, with a chat start margin of 8, it becomes 300+16+8 = 324.
        getChatFragment()?.apply {
            setChangeChatHeightEnabled(false)
            val chatStartMargin = requireActivity().resources
                .getDimensionPixelSize(sns.common.ui.R.dimen.chat_item_margin_start)
            view?.apply {
                val params = (layoutParams as ConstraintLayout.LayoutParams).also {
                    it.marginEnd = (broadcastTargetWidth + broadcastMarginEnd + chatStartMargin).toInt()
                }
                layoutParams = params
            }
        }
    }

    /**
     * Battle mode uses only its two fixed ids and ignores the app's list. NextDate and NextGuest
     * put their join button ahead of the app's buttons. distinct keeps the first occurrence, so if
     * the app list also holds "next_guest_join", that button stays at the front and appears once.
     */
    protected fun reorderViewerButtons(mode: BroadcastMode) {
        val appViewerButtons = mAppSpecifics.getViewerButtons()
        val viewerButtonIds = when (mode) {
            is BroadcastMode.Battle -> arrayOf("viewer_contests", "viewer_button_extension")
            is BroadcastMode.NextDate -> arrayOf("next_date_join") + appViewerButtons
            is BroadcastMode.NextGuest -> arrayOf("next_guest_join") + appViewerButtons
            else -> appViewerButtons
        }
        val uniqueViewerButtonIds = viewerButtonIds
            .distinct()
            .toTypedArray()
        getViewerButtonsContainer().reorder(uniqueViewerButtonIds, mode)
    }

    private fun showHdStreamQualityEnabledToast(enabled: Boolean) {
        val stringRes = if (enabled) {
            sns.live.subs.res.R.string.sns_subs_hd_stream_quality_enabled
        } else {
            sns.live.subs.res.R.string.sns_subs_hd_stream_quality_disabled
        }
        ToastHelper.show(getActivity(), stringRes)
    }

    private fun toggleHdStreamQuality(isHd: Boolean) {
        isHdStreamQuality = isHd
        refreshLiveOptionsMenu()
    }

    /**
     * Logs that the prompt was displayed, then starts a 30 second timer that asks the view model
     * about once a second whether the user subscribed after this trigger. A newer prompt cancels
     * and replaces a running timer, and onDestroy cancels it.
     */
    private fun trackSubscriptionsPromptEvent(info: String) {
        bundleOf("trigger" to info).let {
            mTracker.track(TrackingEvent.DISPLAY_SUBSCRIBE_PROMPT, it)
        }
        object : CountDownTimer(30000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                mBroadcastViewModel.onSubscriptionsTooltipPromptCheck(info)
            }
            override fun onFinish() {}
        }.let { startTooltipPromptTrackTimer(it) }
    }

    /**
     * The seconds value is turned into milliseconds for the tooltip timeout. The builder lambda is
     * handed to the tooltips helper queue, which decides when to build it. The shown time is
     * recorded right away, at queueing.
     */
    protected fun showSubscribeStreamTooltip(showTimeInSeconds: Long) {
        val tooltipString = getResources().getString(sns.live.subs.res.R.string.sns_stream_prompt_subscribe)
        mLiveBroadcastTooltipsHelper.addTooltipToQueue(
            R.id.sns_tooltip_stream_subscription,
            getActivity(),
            { createSubscribeStreamTooltip(tooltipString, TimeUnit.SECONDS.toMillis(showTimeInSeconds)) }
        )
        onTooltipPromptShown()
    }

    /**
     * Missing follow state or subscribe flag hides both buttons. A following user with subscribe
     * allowed gets only the subscribe button, and that showing is reported to the view model.
     * Otherwise the follow button reflects the follow state and is hidden only when the initial
     * state already says following.
     */
    private fun updateHeaderButtonState(followState: BroadcastViewModel.FollowState?, showSubscribe: Boolean?) {
        if (followState != null && showSubscribe != null) {
            if (followState.following && showSubscribe) {
                mHeader.headerFollowView.isVisible = false
                mHeader.setHeaderSubscribeViewVisibility(true)
                mBroadcastViewModel.onInStreamSubscribeButtonShown()
            } else {
                mHeader.setHeaderSubscribeViewVisibility(false)
                mHeader.headerFollowView.apply {
                    isChecked = followState.following
                    isVisible = !(followState.initial && followState.following)
                }
            }
        } else {
            mHeader.headerFollowView.isVisible = false
            mHeader.setHeaderSubscribeViewVisibility(false)
        }
    }

    /**
     * Records the request even during an ad but does not show the container then; onHideVideoAd
     * calls this again once the ad is gone.
     */
    protected fun tryToShowViewerButtonsContainer() {
        canShowViewerButtonsContainer = true
        if (isVideoAdShown) {
            return
        }
        getViewerButtonsContainer().isVisible = true
    }

    protected fun hideViewerButtonsContainer() {
        canShowViewerButtonsContainer = false
        getViewerButtonsContainer().isVisible = false
    }

    /**
     * findOrAdd uses the tag, so calling again with the same tag reuses the existing fragment in
     * the contests container.
     */
    fun showViewerContests(userId: String, fragmentActivity: FragmentActivity, tag: String) {
        fragmentActivity.findOrAdd(tag, R.id.sns_viewer_contests_container, ViewerContestPreviewFactory(userId))
    }

    /**
     * Switches only when the streamer reports a camera facing other than 1, so repeated calls
     * don't toggle back and forth. Nothing happens without a service.
     */
    protected fun switchUserCameraToFront() {
        getService()?.streamer?.takeIf { it.getCameraFacing() != 1 }?.apply {
            switchCamera()
        }
    }

    protected fun onTooltipPromptShown() {
        tooltipPromptDisplayedTime = now()
    }

    protected val tooltipPromptShownDuration: Long
        get() = now() - tooltipPromptDisplayedTime

    /**
     * The previous timer is cancelled before the new one starts, so at most one tracking timer
     * ticks at a time.
     */
    protected fun startTooltipPromptTrackTimer(timer: CountDownTimer) {
        cancelTooltipPromptTrackTimer()
        timer.start()
        tooltipPromptTrackTimer = timer
    }

    protected fun cancelTooltipPromptTrackTimer() {
        tooltipPromptTrackTimer?.cancel()
        tooltipPromptTrackTimer = null
    }

    /**
     * False whenever the subscriber status is unknown or null.
     */
    protected fun isSubscribedToStreamer(): Boolean {
        return subscriberStatus?.subscribed ?: false
    }

    /**
     * Based only on whether a current battle is set by the battles observer, not on
     * currentBroadcastMode.
     */
    fun isInBattle() = battle != null

    protected val battle: SnsBattle?
        get() = currentBattle

    /**
     * Shows the fragment directly, skipping the overlay queue and the battle-toast choice made in
     * doOnOverlayMessage.
     */
    override fun openDiamondMilestone(args: DiamondMilestoneArgs) {
        DiamondMilestoneFragment.show(supportFragmentManager, args)
    }

    private fun onMinimizeBroadcast(minimize: Boolean) {
        if (minimize) {
            minimizeBroadcast()
        } else {
            maximizeBroadcast()
        }
    }

    private var currentBattle: SnsBattle? = null

    @Deprecated(message = "Replace onActivityResult and startActivityForResult with ActivityResultLauncher")
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //Override to handle onActivityResult callback
    }

    /**
     * Each call replaces the click listener. Currency opens the store sheet and subscription logs
     * and opens the premium purchase screen; any other flow does nothing on click.
     */
    private fun setupVideoAdFooter(upsellFlow: UpsellFlow, days: Int) {
        val videoAdFooter = getVideoAdFooter()
        videoAdFooter.setOnClickListener {
            when (upsellFlow) {
                UpsellFlow.CURRENCY -> RechargeBottomSheet.showStore(supportFragmentManager, RechargeMenuSource.VIDEO_AD)
                UpsellFlow.SUBSCRIPTION -> {
                    mVideoAdsTracker.onPremiumSubscriptionOpened()
                    premiumSubscriptionNavigator.navigateToPremiumSubscriptionPurchase(
                        requireContext(),
                        PremiumParams(TrackingMenuSource.VIDEO_AD.toTrackableString())
                    )
                }
                else -> {}
            }
        }
        prepareVideoAdFooterText(videoAdFooter, upsellFlow, days)
    }

    /**
     * For currency, days > 0 picks the plural template with a period (for example days = 3 uses
     * the quantity form for 3) and otherwise a plain template; the link text is the currency name.
     * For subscription, one template is used and the link text is the premium subscription name.
     * Phrase then fills the {link} and {days} keys.
     */
    private fun prepareVideoAdFooterText(view: TextView, upsellFlow: UpsellFlow, days: Int) {
        val textTemplate: String
        val upsellFlowName: String

        if (upsellFlow == UpsellFlow.CURRENCY) {
            textTemplate = if (days > 0) {
                view.resources.getQuantityString(
                    R.plurals.sns_broadcast_video_ad_footer_with_period,
                    days
                )
            } else {
                view.resources.getString(R.string.sns_broadcast_video_ad_footer_currency)
            }

            upsellFlowName = view.resources.getString(mAppSpecifics.economyManager.currencyName)
        } else {
            textTemplate = view.resources.getString(R.string.sns_broadcast_video_ad_footer_subscription)
            upsellFlowName = premiumSubscriptionDefinition.premiumSubscriptionName
        }

        // The link text is wrapped in bold and underline spans, which Phrase keeps when it
        // substitutes it into the template.
        val styledUpsellFlowName = Truss()
            .pushSpan(StyleSpan(Typeface.BOLD))
            .pushSpan(UnderlineSpan())
            .append(upsellFlowName)
            .popSpan()
            .build()

        view.setText(
            Phrase.from(textTemplate)
                .put("link", styledUpsellFlowName)
                .put("days", days)
                .format()
        )
    }

    /**
     * Bridges provider callbacks into AdState updates on the video ads view model. The unavailable
     * and shown callbacks also notify the tracker, which is told whether an ad was on screen at
     * the time.
     */
    private inner class VideoAdListener : RewardListener {
        override fun onAdsAvailable(provider: RewardProvider) {
            mVideoAdsViewModel.onAdStateChanged(AdState.AdAvailable(provider))
        }

        override fun onAdsUnavailable(
            provider: RewardProvider,
            adUnavailabilityReason: RewardListener.AdUnavailabilityReason
        ) {
            mVideoAdsTracker.onVideoAdUnavailable(isVideoAdShown, adUnavailabilityReason)
            mVideoAdsViewModel.onAdStateChanged(
                AdState.AdUnavailable(provider, adUnavailabilityReason)
            )
        }

        override fun onShown(provider: RewardProvider) {
            mVideoAdsTracker.onVideoAdShown()
            mVideoAdsViewModel.onAdStateChanged(AdState.AdShown(provider))
        }

        override fun onAdCompleted(provider: RewardProvider) {
            mVideoAdsTracker.onVideoAdCompleted()
            mVideoAdsViewModel.onAdStateChanged(AdState.AdCompleted(provider))
        }
    }

    /**
     * Same shape as the subscribe tooltip, but anchored to the follow button with the fixed
     * favorite style.
     */
    protected fun createFavoritesTooltip(message: String, durationInMillis: Long): Tooltip.Builder {
        return tooltipHelper.createTooltipBuilder(R.id.sns_tooltip_favorite_streamer)
            .withStyleId(R.style.Sns_TooltipLayout_Favorite)
            .anchor(mHeader.headerFollowView, Tooltip.Gravity.BOTTOM)
            .withOverlay(false)
            .text(message)
            .closePolicy(Tooltip.ClosePolicy()
                .insidePolicy(false, false)
                .outsidePolicy(false, false),
                durationInMillis)
    }

    /**
     * The container's top margin becomes the given offset plus a fixed dimension, for example 120
     * + 16 = 136. The footer is then set up for the same upsell flow and days.
     */
    protected fun setupVideoAdContainer(upsellFlow: UpsellFlow, topMargin: Int, days: Int) {
        val videoAdContainer = getVideoAdContainer()
        val params = videoAdContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topMargin +
            getResources().getDimensionPixelSize(R.dimen.sns_broadcast_video_ad_container_margin_top)
        videoAdContainer.layoutParams = params
        setupVideoAdFooter(upsellFlow, days)
    }

    protected fun showProductLimitationExceededDialog(context: Context, fm: FragmentManager, tag: String? = null) {
        ModalBuilder(context).apply {
            title = context.getString(sns.common.ui.R.string.sns_oops)
            message = context.getString(R.string.sns_limited_gift_is_no_longer_available)
            positiveBtn = context.getString(sns.common.ui.R.string.sns_btn_ok)
        }.build().show(fm, tag)
    }

    /**
     * No-op hooks run by the profile result listeners in setContentView; subclasses override them
     * to react.
     */
    protected open fun doOnProfileActionToggledFollow(result: UserProfileResult) = Unit
    protected open fun doOnProfileActionBlock(result: UserProfileResult) = Unit
    protected open fun doOnProfileActionReport(isBroadcasterBlocked: Boolean) = Unit

    companion object {
        /**
         * Duration in milliseconds for both the minimize and maximize pager animations.
         */
        private const val MINIMIZE_BROADCAST_ANIM_DURATION = 500L
        /**
         * Trigger names sent as the "trigger" value in the tracking bundles and passed to the view
         * model's prompt check.
         */
        protected const val TOOLTIP_PROMPT_TRIGGER_FAVORITE = "Favorite"
        protected const val TOOLTIP_PROMPT_TRIGGER_GIFT = "Gift"
        protected const val TOOLTIP_PROMPT_TRIGGER_LIKES = "Likes"
        protected const val TOOLTIP_PROMPT_TRIGGER_WATCH_DURATION = "Watch Duration"
    }
}
