package io.wondrous.sns

import android.app.Activity
import android.view.ViewGroup
import io.wondrous.sns.battles.BattlesRematchViewModel
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment
import io.wondrous.sns.battles.challenges.BattlesOutgoingChallengeState
import io.wondrous.sns.battles.loading.BattlesLoadingFragment
import com.meetme.broadcast.event.UserJoinedEvent
import com.meetme.broadcast.event.UserOfflineEvent
import io.wondrous.sns.battles.maintenance.BattlesMaintenanceFragment
import io.wondrous.sns.battles.skip.BattlesSkipDialog
import io.wondrous.sns.battles.start.BattlesStartDialog
import io.wondrous.sns.battles.topfans.BattleTopFansTabFragment
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.battles.BattleState
import io.wondrous.sns.data.model.battles.BattleStreamer
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.feed2.BattleSide
import io.wondrous.sns.gifts.SendBattleVoteParams
import io.wondrous.sns.ui.BattlesView
import io.wondrous.sns.ui.views.SnsBattlesStatusView
import io.wondrous.sns.ui.views.SnsStreamerMenuView
import java.util.concurrent.TimeUnit
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ActionMenuView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.VideoStreamer
import com.meetme.util.OptionalBoolean
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.ui.HeartView
import com.meetme.util.androidx.fragment.findOrAdd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder
import io.wondrous.sns.broadcast.StreamVideoViewProvider
import io.wondrous.sns.broadcast.end.streamer.BroadcastEndStreamerFragment
import io.wondrous.sns.broadcast.end.viewer.BroadcastEndViewerFragment
import io.wondrous.sns.broadcast.contest.results.ContestResultsFragment
import io.wondrous.sns.broadcast.misc.BroadcastActiveHeadlessFragment
import io.wondrous.sns.broadcast.service.StreamingServiceProvider
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.broadcast.service.StreamingServiceReceiver
import io.wondrous.sns.broadcast.start.BroadcastStartFragment
import io.wondrous.sns.broadcast.view.BroadcastModeView
import io.wondrous.sns.broadcast.view.ViewerButtonsContainer
import io.wondrous.sns.chat.di.SnsChatComponent
import io.wondrous.sns.chat.input.ChatInputFragment
import io.wondrous.sns.chat.input.ChatInputViewModel
import io.wondrous.sns.chat.store.RechargeBottomSheet
import io.wondrous.sns.chat.ui.views.SnsAnimatingGiftMessagesView
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel
import io.wondrous.sns.data.model.videoads.UpsellFlow
import io.wondrous.sns.ui.ChatMessagesModule
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Provider
import unnamed.ViewModelFactory
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.data.rx.BroadcastViewResult
import io.wondrous.sns.data.rx.ResultCompat
import io.wondrous.sns.di.Injector
import io.wondrous.sns.economy.BattlesGiftMenuDialogFragment
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.interfaces.LiveOptionsMenu
import io.wondrous.sns.logger.SimpleEvent
import io.wondrous.sns.nextdate.BaseNextDateHelper
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.ui.BroadcastViewersFragment
import io.wondrous.sns.ui.ChatMessagesFragment
import io.wondrous.sns.ui.widgets.SnsBroadcastsViewPager
import sns.core.R
import com.selvetor.sns.features.SnsFeature
import com.selvetor.verification.model.VerificationFlowType
import io.wondrous.sns.verification.liveness.LivenessFlowActivity
import unnamed.ToastHelper
import android.content.DialogInterface
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.agora.tracker.bean.conf.StickerConfig
import com.agora.tracker.common.Config
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment
import io.wondrous.sns.consumables.ConsumablesDialogFragment
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.exception.polls.PollVotesExceededException
import io.wondrous.sns.data.model.goals.Goal
import io.wondrous.sns.data.model.polls.Action
import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.facemask.FaceMaskBottomSheetDialog
import io.wondrous.sns.facemask.FaceMaskChangeBroadcastReceiver
import io.wondrous.sns.goals.CreateGoalDialog
import io.wondrous.sns.goals.widget.GoalsWidget
import io.wondrous.sns.leaderboard.main.LeaderboardDialogFragment
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpDialogFragment
import io.wondrous.sns.levels.view.LevelChangedView
import io.wondrous.sns.polls.start.PollsWithTimerStartDialog
import io.wondrous.sns.polls.widget.SnsPollWidget
import io.wondrous.sns.streamer.effects.StreamerEffectsBottomSheetFragment
import io.wondrous.sns.streamer.settings.StreamerSettingBottomSheetFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.economy.FaceUnityHelper
import io.wondrous.sns.economy.GestureRowItem
import io.wondrous.sns.ui.adapters.GesturesRowAdapter
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.SpanningLinearLayoutManager
import io.wondrous.sns.ui.adapters.UnlockablesProductAdapter
import io.wondrous.sns.ui.drawables.GuestBroadcastState
import io.wondrous.sns.ui.views.PollView
import io.wondrous.sns.ui.views.ViewerOverflowMenuView
import io.wondrous.sns.rewards.SnsRewardsView
import io.wondrous.sns.ui.views.goals.GoalCompletedView
import io.wondrous.sns.ui.views.goals.GoalView
import java.io.File
import unnamed.TouchUpFilters
import io.wondrous.sns.broadcast.guest.GuestBroadcasterView
import io.wondrous.sns.broadcast.guest.GuestContentStatus
import io.wondrous.sns.broadcast.guest.GuestHelper
import io.wondrous.sns.broadcast.video.RxVideoEvents
import io.wondrous.sns.broadcast.guest.getStreamUid
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigationFragment
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigationViewModel.NextFeature
import io.wondrous.sns.broadcast.guest.menu.GuestMenuArgs
import io.wondrous.sns.broadcast.guest.menu.GuestMenuBottomSheetFragment
import io.wondrous.sns.economy.GuestGiftMenuDialogFragment
import io.wondrous.sns.economy.GuestGiftSelectedListener
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.nextguest.NextGuestContestantView
import io.wondrous.sns.nextguest.NextGuestJoinBtnView
import io.wondrous.sns.nextguest.NextGuestState
import io.wondrous.sns.nextguest.navigation.NextGuestNavigationFragment
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment
import io.wondrous.sns.data.exception.LiveForceVerificationException
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.realtime.NextDateAcceptedDateMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantEndMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantStartMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateLoveMeterUpdatedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateQueueUpdatedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateStartedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateUpdatedMessage
import io.wondrous.sns.nextdate.NextDateListener
import io.wondrous.sns.nextdate.contestant.NextDateContestantView
import io.wondrous.sns.nextdate.streamer.StreamerNextDateHelper
import io.wondrous.sns.nextdate.streamer.StreamerNextDateViewModel
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper
import io.wondrous.sns.nextdate.viewer.ViewerNextDateViewModel
import io.wondrous.sns.views.NextGameContestantView
import io.wondrous.sns.ui.fragments.BouncerDialogFragment
import sns.tags.data.TagsSource
import sns.tags.selection.TagsSelectionFragment
import sns.vip.nav.VipSettingsParams
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import io.wondrous.sns.broadcast.NextBroadcastEvent
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import android.content.BroadcastReceiver
import android.content.IntentFilter
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.data.model.liveonboarding.OnboardingType
import io.wondrous.sns.livebonus.view.LiveBonusReceivedView
import io.wondrous.sns.liveonboarding.streamer.StreamerFirstGiftDialog
import sns.vip.nav.VipNotificationParams
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingDialogFragment
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingBroadcastMode
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation
import io.wondrous.sns.favorites.notifications.takeover.FavoriteNotificationsTakeoverActivity
import io.wondrous.sns.followers.notifications.NotificationsUtils
import com.google.android.material.snackbar.Snackbar
import android.graphics.RectF
import io.wondrous.sns.broadcast.BroadcastContestViewModel
import io.wondrous.sns.broadcast.BroadcastFragmentViewModel

/**
 * The live broadcast screen as a [LiveBroadcastFragment] hosts it: the broadcast, or the list of
 * broadcasts to swipe through, is named by the activity's intent (see [LiveBroadcastIntentBuilder]),
 * the views are those of sns_activity_live_broadcast, and the video comes from the bound
 * [BroadcastService]. The host calls [setHost] when attached, which injects this helper.
 */
class LiveBroadcastActivityHelper : LiveBroadcastActivityHelperKt(), StreamVideoViewProvider, NextDateListener {

    private var host: Fragment? = null
    private var service: BroadcastService? = null
    private var streaming: StreamingServiceProvider? = null
    private var currentVideo: SnsVideo? = null

    /** The channel joined (or being joined): the broadcast's id. */
    private var joinedChannel: String? = null

    /** The audio states of the channel joined, which reach the broadcast's view model. */
    private val channelAudio = io.reactivex.disposables.CompositeDisposable().also { disposables += it }

    /** Whether the streamer's broadcast has been ended on the server (the end screen shows). */
    private var ended = false
    private var broadcastIds: List<String> = emptyList()
    private var broadcastIndex = 0
    private val handler = Handler(Looper.getMainLooper())

    /** The video service, bound with the channel tokens of the app; once both it and the broadcast are there, the screen joins. */
    private val serviceReceiver = object : StreamingServiceReceiver {
        override fun onServiceConnected(service: BroadcastService) {
            this@LiveBroadcastActivityHelper.service = service
            guestVideoEvents.setViewModel(service.viewModel)
            // a screen that took the engine over meanwhile (a video call) left the channel: it is joined again
            if (service.streamer?.channelName != joinedChannel) joinedChannel = null
            currentVideo?.let { joinStream(it) }
        }

        override fun onServiceDisconnected() {
            service = null
            guestVideoEvents.setViewModel(null)
        }
    }

    /**
     * Ties the helper to its host and injects it; the host must be attached to an
     * AppCompatActivity.
     */
    fun setHost(host: Fragment) {
        this.host = host
        val activity = host.requireActivity()
        Injector.get(activity).activityComponentBuilder()
            .activity(activity)
            .build()
            .lbahComponent()
            .inject(this)
    }

    override fun setContentView() {
        super.setContentView()
        val activity = getActivity()
        mHeartView = activity.findViewById(R.id.sns_heart_view)
        if (activity.supportFragmentManager.findFragmentByTag(TAG_CHAT) == null) {
            activity.supportFragmentManager.beginTransaction()
                .add(R.id.chatAndInputContainer, ChatMessagesFragment().withHostAsTarget(), TAG_CHAT)
                .add(R.id.chatAndInputContainer, ChatInputFragment().withHostAsTarget(), TAG_CHAT_INPUT)
                .commit()
        }
        readIntent(activity.intent)
        refreshLiveOptionsMenu()
        getOptionsMenu().setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.btn_close) {
                closeBtnClicked()
                true
            } else {
                (host as? LiveOptionsMenu)?.onMenuItemClick(item) ?: false
            }
        }
        // the screen follows the broadcast's mode (battle, guests, next date), and the remote video's place in it
        LiveDataUtils.observe(mBroadcastViewModel.broadcastMode, activity) { mode ->
            currentBroadcastMode = mode
            activity.findViewById<BroadcastModeView>(R.id.sns_broadcast_mode_view).updateMode(mode)
            onRemoteVideoContainerLocationChanged(mode, hostVideoBounds())
        }
        // a muted broadcast (the streamer's own mute, or the streamer's audio that the engine reports muted) shows its mute icon
        disposables += mBroadcastViewModel.isMuteIconVisible
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activity.findViewById<BroadcastModeView>(R.id.sns_broadcast_mode_view).changeMuteIconVisibility(it) }, { Log.e(TAG, "Mute icon failed", it) })
        disposables += mGuestViewModel.guestBroadcastMode
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mode -> mBroadcastViewModel.updateBroadcastMode(mode) }, { Log.e(TAG, "Could not follow the guests' mode", it) })
        hostVideoContainer().addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            onRemoteVideoContainerLocationChanged(currentBroadcastMode, hostVideoBounds())
        }
        // a viewer whose broadcast ends (its live update says so) goes where the next broadcast event says
        LiveDataUtils.observe(mBroadcastViewModel.broadcastData, activity) { video ->
            if (!isBroadcaster() && !video.isActive) mBroadcastViewModel.onNextBroadcastReason(NextBroadcastReason.REASON_UNEXPECTED_END)
        }
        observeViewing(activity)
        observeNextBroadcast(activity)
        setupPager()
        setupMenusAndTools(activity)
        observeGiftAnimations(activity)
        observePromptsAndNotices(activity)
        observeVideoAds()
        observeBattleStreamersAudio()
        observeBattleSubscriptions()
        observeForceVerification()
        observeGuestAudioVolumes()
        observeBestOfTheWeek()
        observeRewardsIcon()
        observeSpotlightScore()
        observeLevels(activity)
        observeBouncers()
        observeStreamTags()
        observeVipSettingsAndDiamonds(activity)
        setupBattles()
        setupGuests(activity)
        setupNextGuest(activity)
        setupNextDate(activity)
        observeNotices(activity)
        ContestResultsFragment.add(activity.supportFragmentManager, TAG_CONTEST_RESULTS, isBroadcaster())
    }

    /**
     * Gift animations: the chat hands its gifts to [mAnimationsViewModel] (see [LiveBroadcastInjector.inject]);
     * their animations play through [mAnimationsManager], their messages animate in the gift streak view, which
     * counts repeats, and then reach the chat.
     */
    private fun observeGiftAnimations(activity: AppCompatActivity) {
        mAnimationsManager.setQueueEmptyListener { mAnimationsViewModel.onAnimationQueueEmpty() }
        // the queue is empty once the animations have played, or at once for a gift that has none: the first gift dialog may follow
        disposables += mAnimationsViewModel.animationQueueEmpty
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mOnboardingViewModel.onAnimationQueueEmpty() }, { Log.e(TAG, "Gift animations' end failed", it) })
        disposables += mAnimationsViewModel.animations
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAnimationsManager.playAnimation(it.animation, mAnimationsViewModel) }, { Log.e(TAG, "Gift animations failed", it) })
        val giftStreak = activity.findViewById<SnsAnimatingGiftMessagesView>(R.id.sns_broadcast_gift_streak)
        LiveDataUtils.observe(mAnimationsViewModel.streamerAnimatingMessages, lifecycleOwner) { event ->
            event.contentIfNotHandled?.let { message -> showAnimatingGiftMessage(giftStreak, message) }
        }
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = mAnimationsManager.onResume()
            override fun onPause(owner: LifecycleOwner) = mAnimationsManager.onPause()
            override fun onDestroy(owner: LifecycleOwner) = mAnimationsManager.destroy()
        })
    }

    private fun showAnimatingGiftMessage(giftStreak: SnsAnimatingGiftMessagesView, message: BroadcastAnimationsViewModel.GiftMessage) {
        val sender = message.snsGiftMessage.participant
        val multiplier = giftStreak.onNewGift(
            sender.chatName, message.snsGiftMessage.senderNetworkUserId ?: sender.objectId, sender.profilePicSquare,
            message.gift.name, message.gift.productImageUrl, message.gift.isPremium, message.gift.id, null, message.gift.requirements
        )
        mAnimationsViewModel.onAnimatingMessageQueued(message.chatGiftMessage, multiplier)
    }

    /** A gift sent from the chat input may prompt the viewer to subscribe to the streamer. */
    private val giftSentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = mBroadcastViewModel.onSubscriptionTooltipEligible(BroadcastViewModel.TooltipPromptTrigger.GIFT)
    }

    /**
     * Prompts and notices: the subscription prompt after a gift (likes and a long watch: [sendLikesClicked], [onBroadcastLoaded]);
     * the live bonus received, whose end lets the chat input suggest supporting the streamer; the streamer's first gift
     * dialog, once the first gift's animations have played; the VIP tier the user reaches.
     */
    private fun observePromptsAndNotices(activity: AppCompatActivity) {
        LocalBroadcastManager.getInstance(activity).registerReceiver(giftSentReceiver, IntentFilter(ChatInputFragment.ACTION_GIFT_SEND))
        LiveDataUtils.observe(mLiveBonusViewModel.liveBonusReceived, lifecycleOwner) { bonus ->
            val view = LiveBonusReceivedView(activity, mAppSpecifics.economyManager)
            (activity.window.decorView as ViewGroup).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            disposables += view.show(bonus.awardAmount).subscribe({ complete ->
                (view.parent as? ViewGroup)?.removeView(view)
                mLiveBonusViewModel.onBonusReceivedAnimationComplete(complete)
            }, { Log.e(TAG, "Live bonus failed", it) })
        }
        LiveDataUtils.observe(battlesViewModel.currentBattleOption, lifecycleOwner) { mLiveBonusViewModel.updateBattleState(it.isDefined) }
        LiveDataUtils.observe(mOnboardingViewModel.streamerFirstGiftDialogShow, lifecycleOwner) {
            if (childFragments.findFragmentByTag(TAG_FIRST_GIFT) == null) StreamerFirstGiftDialog.newInstance().show(childFragments, TAG_FIRST_GIFT)
        }
        childFragments.setFragmentResultListener(StreamerFirstGiftDialog.RESULT, checkNotNull(host)) { _, _ ->
            mOnboardingViewModel.onOnboardingClose(OnboardingType.STREAMER_FIRST_GIFT, true)
        }
        LiveDataUtils.observe(mOnboardingViewModel.onboardingShown, lifecycleOwner) { } // observed, the closed onboarding is saved
        disposables += mBroadcastViewModel.showVipUpgradeNotification
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tier ->
                vipNotificationNavigator?.navigateToVipNotificationDialog(activity, requireFragmentManager(), VipNotificationParams(tier, mAppSpecifics.getAppDefinition()))
            }, { Log.e(TAG, "VIP upgrade notification failed", it) })
    }

    /**
     * The video ad of a viewer's broadcast: the inline video reward provider reports its state to [mVideoAdsViewModel],
     * which asks to load, show and hide the ad once the screen has subscribed it to the broadcast.
     */
    private fun observeVideoAds() {
        initializeLiveAdsProvider(disposables)
        disposables += mVideoAdsViewModel.loadVideoAd
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (provider, params) -> onLoadVideoAd(provider, params) }, { Log.e(TAG, "Video ad load failed", it) })
        disposables += mVideoAdsViewModel.showVideoAd
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (provider, params) ->
                // the ad sits below the header; its footer offers the store's currency
                setupVideoAdContainer(UpsellFlow.CURRENCY, mHeader.bottom, 0)
                onShowVideoAd(provider, params)
            }, { Log.e(TAG, "Video ad show failed", it) })
        disposables += mVideoAdsViewModel.hideVideoAd
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onHideVideoAd() }, { Log.e(TAG, "Video ad hide failed", it) })
        var adsBroadcastId: String? = null
        LiveDataUtils.observe(mBroadcastViewModel.currentBroadcast, lifecycleOwner) { broadcast ->
            val video = broadcast.orNull() ?: return@observe
            if (!isBroadcaster() && video.isActive && video.objectId != adsBroadcastId) {
                if (adsBroadcastId != null) mVideoAdsViewModel.unsubscribeFromBroadcast()
                adsBroadcastId = video.objectId
                mVideoAdsViewModel.subscribeToBroadcast()
            }
        }
    }

    /**
     * The battle's streamers' audio: the channel's audio states reach [mBroadcastViewModel] (see [joinStream]), whose
     * left and right streamer's mute (where the config turns the mute button on) shows on the battle view's mute icons.
     */
    private fun observeBattleStreamersAudio() {
        val audio = io.reactivex.disposables.CompositeDisposable().also { disposables += it }
        LiveDataUtils.observeDistinct(battlesViewModel.currentBattleOption, lifecycleOwner) { option ->
            audio.clear()
            val streaming = getService()?.viewModel?.takeIf { option.isDefined } ?: return@observeDistinct
            // the battle's streamers joining and leaving the channel
            audio += streaming.events.observeOn(AndroidSchedulers.mainThread()).subscribe({ event ->
                if (event is UserJoinedEvent) battlesViewModel.onUserJoined(event) else if (event is UserOfflineEvent) battlesViewModel.onUserOffline(event)
            }, { Log.e(TAG, "Battle streamers failed", it) })
        }
        disposables += mBroadcastViewModel.getLeftStreamerMuteVisible()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ battlesView().onLeftMuteAudioChanged(it) }, { Log.e(TAG, "Battle mute failed", it) })
        disposables += mBroadcastViewModel.getRightStreamerMuteVisible()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ battlesView().onRightMuteAudioChanged(it) }, { Log.e(TAG, "Battle mute failed", it) })
    }

    /** Whether the viewer subscribes to the battle's left and right streamer, where the config offers the subscription in the cooldown. */
    private var battlersSubscribed: Pair<Boolean, Boolean>? = null

    /**
     * The battle's cooldown subscribe buttons: a viewer not subscribed to a battle's streamer is offered the subscription
     * on that side (updated as the subscriptions change), and a shown button plays its animation as the config says.
     */
    private fun observeBattleSubscriptions() {
        disposables += io.reactivex.Observable.combineLatest(mBroadcastViewModel.isSubscribedToLeftStreamer, mBroadcastViewModel.isSubscribedToRightStreamer,
            battlesViewModel.isBattleInCooldown.startWith(false)) { left, right, cooldown -> Triple(left, right, cooldown) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (left, right, cooldown) ->
                battlersSubscribed = left to right
                if (!cooldown) return@subscribe
                battlesView().updateCooldownButtonState()
                if (battlesViewListener.shouldShowLeftSubscribeView()) mBroadcastViewModel.onBattlesCooldownSubscribeButtonShown(BattleSide.LEFT)
                if (battlesViewListener.shouldShowRightSubscribeView()) mBroadcastViewModel.onBattlesCooldownSubscribeButtonShown(BattleSide.RIGHT)
            }, { Log.e(TAG, "Battle subscriptions failed", it) })
        disposables += mBroadcastViewModel.getShowBattlesCooldownSubscribeButtonAnimation()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ battlesView().battlesCooldownSubscribeStartAnimation(it) }, { Log.e(TAG, "Battle subscribe animation failed", it) })
    }

    /** A viewer whom the server asks to verify (a next date join refused) goes to the liveness check, where live verification is on. */
    private fun observeForceVerification() {
        disposables += mBroadcastViewModel.shouldForceVerification()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { mFeatures.isActive(SnsFeature.LIVE_VERIFICATION) }
            .subscribe({
                getActivity().startActivityForResult(
                    LivenessFlowActivity.createIntent(getActivity(), VerificationFlowType.LIVE), R.id.sns_request_liveness_flow
                )
            }, { Log.e(TAG, "Force verification failed", it) })
    }

    /** The engine's events (the bound service's) for the guests' audio volumes and the broadcast's client role. */
    private val guestVideoEvents = RxVideoEvents()

    /**
     * The guests' audio volumes, where the config turns them on (a multi guest broadcast): the streamer's guest boxes show
     * each guest's level, a viewer's the guest who speaks.
     */
    private fun observeGuestAudioVolumes() {
        mGuestViewModel.guestAudioVolumeIndicationUseCase.isBroadcaster = isBroadcaster()
        mGuestViewModel.setVideoEvents(guestVideoEvents)
        mBroadcastViewModel.setVideoEvents(guestVideoEvents) // the client role: the header's subscribe is a viewer's
        disposables += mGuestViewModel.audioVolumeIndicationUpdateStreamer
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ guestHelper?.onStreamerAudioVolumeIndicationUpdate(it) }, { Log.e(TAG, "Guest volumes failed", it) })
        disposables += mGuestViewModel.audioVolumeIndicationUpdateViewer
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ guestHelper?.onViewerAudioVolumeIndicationUpdate(it) }, { Log.e(TAG, "Guest volumes failed", it) })
    }

    /** Best of the week: a viewer of a streamer's broadcast ranked in the streamer's last week's best is congratulated. */
    private fun observeBestOfTheWeek() {
        LiveDataUtils.observe(mBroadcastViewModel.currentBroadcast, lifecycleOwner) { broadcast ->
            if (!isBroadcaster()) broadcast.orNull()?.userDetails?.let { mBotwViewModel.setStreamer(it) }
        }
        LiveDataUtils.observe(mBotwViewModel.showModal, lifecycleOwner) { event ->
            event.contentIfNotHandled?.let { BotwCongratsDialogFragment.showIfMissing(it, requireFragmentManager()) }
        }
    }

    /** Whether the viewer is a bouncer of the broadcast: the mini profiles they open then offer a bouncer's actions. */
    private var isBouncer = false

    /** A bouncer's status; the streamer making the viewer a bouncer shows the bouncer dialog. */
    private fun observeBouncers() {
        LiveDataUtils.observe(mBroadcastViewModel.bouncerStatus, lifecycleOwner) { isBouncer = it }
        LiveDataUtils.observe(mBroadcastViewModel.getNewBouncerCreated(), lifecycleOwner) {
            currentVideo?.userDetails?.let { BouncerDialogFragment.newInstance(it.firstName, it.gender).show(childFragments, "BouncerDialogFragment") }
        }
    }

    /** The streamer's tags button opens the tags sheet with the stream's tags, whose choice is sent; the stream's tags show in the chat. */
    private fun observeStreamTags() {
        LiveDataUtils.observe(mBroadcastViewModel.onShowTags(), lifecycleOwner) { (tags, max) ->
            TagsSelectionFragment.newInstance(TagsSource.VIDEO, max, tags).show(childFragments, TagsSelectionFragment.TAG)
        }
        childFragments.setFragmentResultListener(TagsSelectionFragment.RESULT_TAGS, checkNotNull(host)) { _, result ->
            currentVideo?.let { mBroadcastViewModel.onTagsUpdated(TagsSelectionFragment.getSelectedTags(result), it.objectId) }
        }
        LiveDataUtils.observe(mBroadcastViewModel.getSelectedStreamTags(), lifecycleOwner) { tags ->
            // the tags come with the broadcast, before its chat is named otherwise
            getChatFragment()?.run { setChatName(broadcast.objectId); showStreamTags(tags) }
        }
    }

    /** The viewer's VIP button opens the VIP settings with the server's; the header's diamonds show while gifts are enabled. */
    private fun observeVipSettingsAndDiamonds(activity: AppCompatActivity) {
        LiveDataUtils.observe(mBroadcastViewModel.showVipSettings(), lifecycleOwner) { event ->
            val app = mAppSpecifics.getAppDefinition()
            event.contentIfNotHandled?.let { settings ->
                vipSettingsNavigator?.navigateToVipSettingsDialog(activity, childFragments, VipSettingsParams(broadcast.objectId, settings, app.appVersion, app.appName))
            }
        }
        disposables += mBroadcastViewModel.shouldShowDiamondView()
            .subscribe({ mHeader.diamondCount.isVisible = it }, { Log.e(TAG, "Diamond view failed", it) })
        mBroadcastViewModel.checkDiamondVisibility()
    }

    /**
     * Levels: the broadcast (its streamer) goes to [mLevelsViewModel], for the header's level badge and the broadcast's points at
     * start; a level change of the streamer plays over the screen, and the points that a viewer gets for it show in their dialog.
     */
    private fun observeLevels(activity: AppCompatActivity) {
        var streamer: SnsUserDetails? = null
        LiveDataUtils.observe(mBroadcastViewModel.currentBroadcast, lifecycleOwner) { broadcast ->
            broadcast.orNull()?.let { streamer = it.userDetails; mLevelsViewModel.setFromBroadcast(it) }
        }
        LiveDataUtils.observe(mLevelsViewModel.getOnStreamerLevelChanged(), lifecycleOwner) { changed ->
            val view = LevelChangedView(activity, mAnimationsManager, mImageLoader)
            (activity.window.decorView as ViewGroup).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val shown = streamer?.takeUnless { isBroadcaster() }?.let { view.showStreamerLevelChangedForViewer(changed.newLevel, it) }
                ?: view.showStreamerLevelChanged(changed.newLevel)
            disposables += shown.subscribe({ level ->
                view.visibility = View.GONE
                (activity.window.decorView as ViewGroup).removeView(view)
                mLevelsViewModel.onLevelUpAnimationComplete(level)
            }, { Log.e(TAG, "Level change failed", it) })
        }
        LiveDataUtils.observe(mLevelsViewModel.getShowViewerGrantedXpDialog(), lifecycleOwner) { reward ->
            ViewerGrantedXpDialogFragment.showDialog(childFragments, reward.streamerId, reward.rewardAmount, reward.streamerBadgeUrl, reward.levelGroupTintColor)
        }
    }

    private fun showViewerEndScreen(video: SnsVideo) {
        BroadcastActiveHeadlessFragment.update(getActivity().supportFragmentManager, false)
        getActivity().findOrAdd(TAG_VIEWER_END, android.R.id.content) {
            BroadcastEndViewerFragment.createInstance(video, OptionalBoolean.from(null)).withHostAsTarget()
        }
    }

    /**
     * A viewer's broadcast that ends, fails or is refused (a 401, as to a viewer banned from it) goes, as the
     * [NextBroadcastEvent] of its reason and the config's auto next says, to the next broadcast, the end screen or out;
     * a streamer who left the channel ends it where the server no longer has it active.
     */
    private fun observeNextBroadcast(activity: AppCompatActivity) {
        LiveDataUtils.observe(mBroadcastViewModel.nextBroadcastEvent, activity) { event ->
            val (reason, autoNext) = event.contentIfNotHandled ?: return@observe
            when (NextBroadcastEvent(reason, autoNext).nextDestination) {
                NextBroadcastDestination.AUTO_NEXT -> onNextBroadcast(false)
                NextBroadcastDestination.END_SCREEN -> showViewerEndScreen(broadcast)
                NextBroadcastDestination.EXIT -> activity.finish()
            }
        }
        LiveDataUtils.observe(mBroadcastViewModel.unauthorizedLiveData, activity) { mBroadcastViewModel.onNextBroadcastReason(NextBroadcastReason.REASON_BANNED) }
        disposables += mBroadcastViewModel.isBroadcastInactive
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mBroadcastViewModel.onNextBroadcastReason(NextBroadcastReason.REASON_UNEXPECTED_END) }, { Log.e(TAG, "Broadcast check failed", it) })
    }

    /**
     * A viewer's pager has a page for each broadcast of the feed's list (more come as the viewer nears its end, where the
     * config allows); a swipe to a page watches its broadcast as [onNextBroadcast] does.
     */
    private fun setupPager() {
        if (isBroadcaster()) return
        val pager = getPager()
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = broadcastIds.size
            override fun isViewFromObject(view: View, page: Any) = view === page
            override fun instantiateItem(container: ViewGroup, position: Int): Any = View(container.context).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
        }
        pager.currentItem = broadcastIndex
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mBroadcastViewModel.onPageSwipe(position, broadcastIds.size)
                if (position == broadcastIndex) return
                broadcastIndex = position - 1 // the broadcast before the page's, which onNextBroadcast moves on from
                onNextBroadcast(true)
            }
        })
        @Suppress("UNCHECKED_CAST")
        LiveDataUtils.observe(mBroadcastViewModel.getRefreshedBroadcastsRequest() as LiveData<List<SnsVideo>>, lifecycleOwner) { videos ->
            broadcastIds = broadcastIds + videos.map { it.objectId }
            pager.adapter?.notifyDataSetChanged()
        }
    }

    /** The rewards icon of the live screen: the viewer's rewards button shows the rewards config's icon and offer for it. */
    private fun observeRewardsIcon() {
        val view = getViewerButtonsContainer().findView<SnsRewardsView>(R.id.sns_rewards_view) ?: return
        LiveDataUtils.observe(mRewardsMenuViewModel.getIconPath(), lifecycleOwner) { view.setMainIcon(it) }
        LiveDataUtils.observe(mRewardsMenuViewModel.getIconOfferAmount(), lifecycleOwner) { view.setRewardAmount(it.toString()) }
    }

    /**
     * Spotlight's score increase: the streamer's spotlight messages go to [mSpotlightsViewModel], whose head shows in the
     * header's tooltip at the spotlight rank until its time is up; the tooltip's user image opens that user's mini profile.
     */
    private fun observeSpotlightScore() {
        val view = mHeader.spotlightScoreIncreasedView
        view.imageLoader = mImageLoader
        view.onUserImageClickListener = { mSpotlightsViewModel.onUserImageClicked() }
        view.dismissListener = { mSpotlightsViewModel.onScoreChangedDismissed(it) }
        disposables += mBroadcastViewModel.spotlightRealtimeMessage
            .subscribe({ mSpotlightsViewModel.onSpotlightRealtimeMessage(it) }, { Log.e(TAG, "Spotlight messages failed", it) })
        disposables += mBroadcastViewModel.spotlightMessageQueueClean
            .subscribe({ mSpotlightsViewModel.clearMessagesQueue() }, { Log.e(TAG, "Spotlight queue failed", it) })
        disposables += mSpotlightsViewModel.spotlightScoreIncreasedMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.show(mHeader.spotlightRank, isBroadcaster(), it) }, { Log.e(TAG, "Spotlight score failed", it) })
        disposables += mSpotlightsViewModel.dismissScoreChangedView
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.dismissWithAnimation() }, { Log.e(TAG, "Spotlight dismissal failed", it) })
        LiveDataUtils.observe(mBroadcastViewModel.spotlightPillVisible, lifecycleOwner) { mHeader.spotlightRank.isVisible = it }
        disposables += mSpotlightsViewModel.showMiniProfile
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showMiniProfile(it, false, null) }, { Log.e(TAG, "Spotlight profile failed", it) })
    }

    /**
     * The chat fragments sit beside the host in the activity's fragment manager and reach its
     * broadcast callbacks as their target.
     */
    @Suppress("DEPRECATION")
    private fun <F : Fragment> F.withHostAsTarget(): F = apply { setTargetFragment(this@LiveBroadcastActivityHelper.host, 0) }

    fun onNewIntent(intent: Intent?) {
        intent ?: return
        leaveStream()
        readIntent(intent)
        loadBroadcast()
    }

    /**
     * Takes the broadcasts named by the intent: a list with a starting position, or one broadcast.
     */
    private fun readIntent(intent: Intent) {
        val ids = intent.getStringArrayListExtra(LiveBroadcastIntentBuilder.KEY_BROADCAST_IDS)
        val single = intent.getStringExtra(LiveBroadcastIntentBuilder.KEY_BROADCAST_ID)
        broadcastIds = when {
            !ids.isNullOrEmpty() -> ids
            single != null -> listOf(single)
            else -> emptyList()
        }
        broadcastIndex = intent.getIntExtra(LiveBroadcastIntentBuilder.KEY_STARTING_POSITION, 0)
            .coerceIn(0, maxOf(0, broadcastIds.size - 1))
        getPager().run { adapter?.notifyDataSetChanged(); setCurrentItem(broadcastIndex, false) }
        // the feed's source and page, from which more broadcasts to swipe to come
        intent.getStringExtra(LiveBroadcastIntentBuilder.KEY_SOURCE)?.let { source ->
            @Suppress("DEPRECATION")
            mBroadcastViewModel.setBroadcastValues(source, intent.getStringExtra(LiveBroadcastIntentBuilder.KEY_CATEGORY),
                intent.getStringExtra(LiveBroadcastIntentBuilder.KEY_TRANSITION_CONTEXT), broadcastViewEvent, intent.getStringExtra(LiveBroadcastIntentBuilder.KEY_SCORE),
                intent.getStringExtra(LiveBroadcastIntentBuilder.KEY_CONTEST_ID), intent.getSerializableExtra(LiveBroadcastIntentBuilder.KEY_FILTERS) as? SnsSearchFilters)
        }
    }

    fun onStart() {
        streaming = StreamingServiceProviderFactory().create(getActivity()).bind(serviceReceiver)
        if (currentVideo == null) loadBroadcast()
    }

    fun onResume() {
        if (!isVideoAdShown) tryToShowViewerButtonsContainer()
        nextDateHelper?.takeIf { it.isNextDateActivated() }?.fetchNextDateStatus()
        // a viewer back in the app: its guests again, and the guest request that the pause ended asked again
        if (!isBroadcaster()) mGuestViewModel.run { onGuestResumed(); onResumeBroadcast(streamUid) }
    }

    fun onPause() {
        stopLongWatchFavoriteNotificationTimer()
        cancelTooltipPromptTrackTimer()
        if (!isBroadcaster()) mGuestViewModel.onBackgrounding() // the viewer's guest broadcast and pending request end on pause
    }

    fun onStop() {
        // a screen that goes away leaves its channel
        if (getActivity().isFinishing) leaveStream()
        streaming?.unbind()
        streaming = null
        service = null
    }

    override fun onDestroy() {
        battlesViewModel.unsubscribeFromBroadcast()
        if (isBroadcaster()) LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(faceMaskReceiver)
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(giftSentReceiver)
        mBroadcastViewModel.unsubscribe()
        onGuestsDestroy()
        handler.removeCallbacksAndMessages(null)
        host = null
        super.onDestroy()
    }

    /**
     * Loads the broadcast at the current position, then subscribes the screen to it: as its
     * broadcaster when the intent says so, else as a viewer. A broadcaster with no broadcast yet
     * first sees the start screen, which makes one ([onBroadcastCreated]).
     */
    private fun loadBroadcast() {
        val broadcastId = broadcastIds.getOrNull(broadcastIndex) ?: restoredVideo?.objectId ?: return showStartScreen()
        disposables += mVideoRepository.getBroadcast(broadcastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ video ->
                if (isBroadcaster()) {
                    onBroadcastLoaded(video, null)
                    mBroadcastViewModel.fetchBroadcast(broadcastId) // its features and, in the header, its numbers
                } else {
                    // a viewer is subscribed first: its reset of the battle (and of the mode, through the battle) then comes before
                    // the broadcast's features (a running poll, a battle), which it reads next and the view model's view hands on
                    mBroadcastViewModel.subscribeToBroadcast(video, null, false)
                    fetching = video
                    mBroadcastViewModel.fetchBroadcast(broadcastId)
                }
            }, {
                Log.e(TAG, "Could not load broadcast $broadcastId", it)
                if (!isBroadcaster()) mBroadcastViewModel.onNextBroadcastReason(NextBroadcastReason.REASON_LOAD_ERROR)
            })
    }

    private var fetching: SnsVideo? = null
    private var viewing: SnsVideo? = null

    /** A viewer views the broadcast whose features are read (or could not be); [onBroadcastLoaded] follows its viewer. */
    private fun observeViewing(activity: AppCompatActivity) {
        val view = { _: Any? ->
            fetching?.let { video ->
                fetching = null
                viewing = video
                mBroadcastViewModel.viewBroadcast(video.objectId, activity.intent.getStringExtra(LiveBroadcastIntentBuilder.KEY_SOURCE), null)
            }
        }
        LiveDataUtils.observe(mBroadcastViewModel.fetchedBroadcast, activity) { view(it) }
        LiveDataUtils.observe(mBroadcastViewModel.fetchedBroadcastError, activity) { view(it) }
        LiveDataUtils.observe(mBroadcastViewModel.getViewerResponse() as LiveData<Any?>, activity) { result ->
            val viewed = (result as? ResultCompat<*>)?.data as? BroadcastViewResult ?: return@observe
            val video = viewing?.takeIf { it.objectId == viewed.broadcastId } ?: return@observe
            viewing = null
            onBroadcastLoaded(video, viewed.viewer)
        }
    }

    private fun onBroadcastLoaded(video: SnsVideo, viewer: SnsVideoViewer?) {
        currentVideo = video
        if (isBroadcaster()) mBroadcastViewModel.subscribeToBroadcast(video, viewer, true) else mBroadcastViewModel.subscribeToViewer(viewer, video.objectId, false)
        // the subscription's reset of the battle reaches the battles' view model on the main thread: the battle is asked for after it
        if (isBroadcaster()) disposables += AndroidSchedulers.mainThread().scheduleDirect { subscribeBattlesToBroadcast(video.objectId) }
        getChatFragment()?.setChatName(video.objectId)
        subscribeToChat(video.objectId)
        viewerObjectId = viewer?.objectId
        onGuestsBroadcastLoaded(video)
        joinStream(video)
        onNextDateBroadcast(video)
        // a streamer who has not had a gift yet is told of the first; a viewer who watches long enough may be prompted to subscribe
        if (isBroadcaster()) mOnboardingViewModel.streamerNotReceivedGift = video.broadcasterLifetimeDiamonds == 0L
        else startLongWatchTimer()
        BroadcastActiveHeadlessFragment.update(getActivity().supportFragmentManager, !isBroadcaster() && video.isActive) // a watching viewer's overlays
    }

    private fun startLongWatchTimer() {
        stopLongWatchFavoriteNotificationTimer()
        val runnable = Runnable { mBroadcastViewModel.onSubscriptionTooltipEligible(BroadcastViewModel.TooltipPromptTrigger.LONG_WATCH) }
        longWatchRunnable = runnable
        handler.postDelayed(runnable, TimeUnit.SECONDS.toMillis(streamPromptManager.getSubsWatchingDurationLengthTrigger().toLong()))
    }

    private fun showStartScreen() {
        if (isBroadcaster()) getActivity().findOrAdd(TAG_START, android.R.id.content) { BroadcastStartFragment.newInstance() }
    }

    private var viewerObjectId: String? = null

    /**
     * Joins the broadcast's channel once the broadcast and the video service are both there: the streamer as its
     * broadcaster, with the camera's view in the host's video view; a viewer as a viewer (with a token from the
     * server), then the streamer's video in the host's video view. The guests of the broadcast follow it.
     */
    private fun joinStream(video: SnsVideo) {
        val service = service ?: return
        val streamer = service.streamer ?: return
        val channel = video.objectId
        if (joinedChannel == channel) return
        joinedChannel = channel
        // the channel's audio states (a streamer who mutes), in and out of battles
        channelAudio.clear()
        channelAudio += service.viewModel.audioStateEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mBroadcastViewModel.onUserMuteAudio(it) }, { Log.e(TAG, "Audio states failed", it) })
        val join = if (isBroadcaster()) {
            streamer.setBroadcastParams(true, mBroadcastViewModel.broadcasterVideoEncoderConfig, false)
            streamer.becomeBroadcaster()
            // the face effects (masks, touch-ups) run when the config turns FaceUnity on and it initializes
            disposables += mBroadcastViewModel.streamerVideoViewConfig(getActivity().applicationContext)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ streamer.setFaceUnityEnabled(it.isFaceUnityEnabled, mStreamerTouchUpSelectedPreference.get()) },
                    { Log.e(TAG, "Face effects failed", it) })
            showHostVideo(streamer.getLocalView(0))
            mBroadcastViewModel.onLocalVideoViewCreated()
            mGuestViewModel.subscribeToBroadcast(channel)
            service.viewModel.joinAsBroadcaster(channel)
        } else {
            streamer.setBroadcastParams(false, null, false)
            streamer.becomeAudience()
            service.viewModel.joinAsViewer(channel)
        }
        disposables += join
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ joined ->
                streamUid = joined.uid
                if (!isBroadcaster()) {
                    showHostVideo(createViewerRemoteVideoView(VideoStreamer.UID_STREAMER))
                    // a viewer's battle view needs the joined channel (its streamers' videos are the channel's)
                    subscribeBattlesToBroadcast(channel)
                    viewerObjectId?.let { mGuestViewModel.onViewBroadcast(channel, joined.uid, it) }
                    viewerNextDate()?.fetchNextDateStatus() // the broadcast's game, if one runs (its mode follows), with the viewer's uid in it
                    // a streamer who leaves the channel with no live update: the server says whether the broadcast still runs
                    disposables += service.viewModel.onBroadcasterLeft()
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { joinedChannel == channel }
                        .subscribe({ mBroadcastViewModel.checkIsBroadcastActive(channel) }, { Log.e(TAG, "Streamer leave failed", it) })
                }
                onGuestsStreamJoined(service, joined.uid)
            }, {
                Log.e(TAG, "Could not join broadcast $channel", it)
                if (joinedChannel == channel) joinedChannel = null
                if (!isBroadcaster() && currentVideo?.objectId == channel) mBroadcastViewModel.onNextBroadcastReason(NextBroadcastReason.REASON_LOAD_ERROR)
            })
    }

    /** Leaves the channel joined, and the host's video view goes. */
    private fun leaveStream() {
        joinedChannel ?: return
        joinedChannel = null
        showHostVideo(null)
        service?.viewModel?.leaveCurrentChannel()?.subscribe({ }, { Log.e(TAG, "Could not leave the channel", it) })
    }

    private fun hostVideoContainer(): ViewGroup = getActivity().findViewById(R.id.sns_videoContainer)

    private fun hostVideoBounds(): Rect = Rect().also { hostVideoContainer().getGlobalVisibleRect(it) }

    /** The host's video view (sns_broadcast_host_video) is [video], filling the host's video container; null takes it away. */
    private fun showHostVideo(video: View?) {
        val container = hostVideoContainer()
        container.findViewById<View>(R.id.sns_broadcast_host_video)?.let { container.removeView(it) }
        video ?: return
        (video.parent as? ViewGroup)?.removeView(video)
        video.id = R.id.sns_broadcast_host_video
        val fill = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        container.addView(video, 0, fill)
    }

    // StreamVideoViewProvider

    override fun createViewerLocalVideoView(): View? = getService()?.streamer?.getLocalView(0)?.also { mBroadcastViewModel.onLocalVideoViewCreated() }

    override fun createViewerRemoteVideoView(streamUid: Int): View? = getService()?.streamer?.getRemoteView(streamUid)

    /** The header's options: the close, shown while leaving is allowed, and the host's own options. */
    override fun refreshLiveOptionsMenu() {
        val menu = getOptionsMenu().menu
        val inflater = getActivity().menuInflater
        menu.clear()
        inflater.inflate(R.menu.sns_live_options, menu)
        (host as? LiveOptionsMenu)?.run {
            onCreateMenu(inflater, menu)
            onPrepareMenu(menu)
        }
        menu.findItem(R.id.btn_close)?.isVisible = isLeaveStreamEnabled
    }

    /**
     * The back press ends the streamer's broadcast, as the close does; once it has ended, or for a viewer, the
     * screen goes (and leaves the channel).
     */
    @Deprecated("Do not invoke onBackPressed() directly. This will be handled automatically.")
    override fun onBackPressed(): Boolean {
        // an open popup of the streamer's menu closes first; with guests, the guests' dialog asks first, then the next date game
        if (streamerMenu?.handleOnBackPressed() == true || guestsBackPressed() || nextDateHelper?.onBackPressed() == true) return true
        if (isBroadcaster() && currentVideo != null && !ended) {
            closeBtnClicked()
            return true
        }
        return false
    }

    @Deprecated("Replace onActivityResult and startActivityForResult with ActivityResultLauncher")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getNextDateHelper()?.onActivityResult(requestCode, resultCode, data)
        onNextDateResult(requestCode, resultCode)
        // the streamer's answer to ending the goal
        if (requestCode == R.id.sns_request_end_challenge_dialog && resultCode == DialogInterface.BUTTON_POSITIVE) {
            shownGoal?.let { mGoalsViewModel.endGoal(it.id) }
        }
        onBattlesActivityResult(requestCode, resultCode, data)
        onGuestsActivityResult(requestCode, resultCode)
        // a switch of the streamer's settings sheet acts as the menu item of its name (gift audio)
        if (requestCode == R.id.sns_request_streamer_settings_bottom_sheet) {
            data?.getStringExtra(StreamerSettingBottomSheetFragment.STREAMER_SETTINGS_VIEW_ID)?.let { handleOnStreamerMenuItemClicked(it) }
        }
    }

    /** The start screen made the broadcast: it goes away and the screen broadcasts it. */
    fun onBroadcastCreated(broadcast: SnsVideo) {
        val fragments = getActivity().supportFragmentManager
        fragments.findFragmentByTag(TAG_START)?.let { fragments.beginTransaction().remove(it).commit() }
        broadcastIds = listOf(broadcast.objectId)
        broadcastIndex = 0
        loadBroadcast()
    }

    fun onCameraFlipClicked() {
        getService()?.streamer?.switchCamera()
    }

    private fun subscribeToChat(chatName: String) {
        disposables += mChatRepository.getChatByName(chatName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chat -> mBroadcastViewModel.subscribeToChat(chat) }, { Log.e(TAG, "Could not find chat $chatName", it) })
    }

    fun onUserInteraction() {
        if (isToggleViewsVisibilityEnabled && !isVideoAdShown) {
            val header = getActivity().findViewById<View>(R.id.header)
            if (header != null && !header.isVisible) setViewsVisibility(View.VISIBLE)
        }
    }

    fun onPrepareBottomSheetContextMenu(view: ContextMenuBottomSheet, menu: Menu) {
        menu.findItem(R.id.btn_close)?.isVisible = isLeaveStreamEnabled
    }

    fun onBottomSheetContextMenuSelected(view: ContextMenuBottomSheet, item: MenuItem): Boolean {
        if (item.itemId == R.id.btn_close) {
            closeBtnClicked()
            return true
        }
        return false
    }

    fun onBottomSheetDismissed(view: ContextMenuBottomSheet) {
        mBroadcastViewModel.onOverflowMenuBtnClicked(false)
    }

    // LiveBroadcastActivityHelperKt

    override fun isBroadcaster(): Boolean =
        getActivity().intent.getBooleanExtra(LiveBroadcastIntentBuilder.KEY_IS_BROADCASTER, false)

    override fun stopLongWatchFavoriteNotificationTimer() {
        longWatchRunnable?.let { handler.removeCallbacks(it) }
        longWatchRunnable = null
    }

    override fun getService(): BroadcastService? = service

    override fun getNextDateHelper(): BaseNextDateHelper? = nextDateHelper

    override fun getChatFragment(): ChatMessagesFragment? =
        getActivity().supportFragmentManager.findFragmentByTag(TAG_CHAT) as? ChatMessagesFragment

    override fun getChatInputFragment(): ChatInputFragment? =
        getActivity().supportFragmentManager.findFragmentByTag(TAG_CHAT_INPUT) as? ChatInputFragment

    override fun getPager(): SnsBroadcastsViewPager = getActivity().findViewById(R.id.sns_pager)

    override fun setViewsVisibility(visibility: Int) {
        mHeader.visibility = visibility
        mBroadcastViewModel.onSetViewsVisibility(visibility == View.VISIBLE)
        streamerMenu?.visibility = visibility
        getActivity().findViewById<View>(R.id.chatAndInputContainer).visibility = visibility
    }

    override fun toggleChatVisibility(visibility: Int, clearMessages: Boolean, scrollToEnd: Boolean) {
        getActivity().findViewById<View>(R.id.chatAndInputContainer).visibility = visibility
        getChatFragment()?.run {
            if (clearMessages) clearMessages()
            if (scrollToEnd) scrollToEnd()
        }
    }

    override fun getHost(): Any? = host

    override fun getActivity(): AppCompatActivity =
        checkNotNull(host) { "The helper has no host" }.requireActivity() as AppCompatActivity

    override fun getResources(): Resources = getActivity().resources

    override fun getOptionsMenu(): ActionMenuView = getActivity().findViewById(R.id.sns_live_options_menu)

    override fun trackFavoritePromptEvent(event: String) {
        mTracker.track(SimpleEvent(event))
    }

    override fun onFollowClicked(view: View) {
        // a viewer's header shows the broadcast (and its follow button) while the broadcast's features and view still load
        val video = currentVideo ?: viewing ?: fetching ?: return
        val streamer = video.userDetails ?: return
        // The follow toggle has already flipped when the click arrives, so it shows the state asked for.
        val followRequested = (view as? Checkable)?.isChecked ?: return
        mBroadcastViewModel.changeFollowingStatus(streamer.tmgUserId, video.objectId, !followRequested, null)
    }

    override fun getVideoAdContainer(): View = getActivity().findViewById(R.id.sns_video_ad_container)

    override fun getVideoAdFooter(): TextView = getActivity().findViewById(R.id.sns_video_ad_footer)

    override fun getVideoAdLayout(): FrameLayout = getActivity().findViewById(R.id.sns_video_ad_layout)

    override fun getViewerButtonsContainer(): ViewerButtonsContainer =
        getActivity().findViewById(R.id.sns_viewer_buttons_container)

    // BroadcastCallback

    /**
     * The broadcast on screen; before its data has loaded, the broadcast the intent names.
     */
    override val broadcast: SnsVideo
        get() = currentVideo
            ?: mVideoRepository.createBroadcastObject(broadcastIds.getOrNull(broadcastIndex))
            ?: checkNotNull(restoredVideo) { "No broadcast is named" }

    override val broadcastViewEvent: SnsEventLiveViewBroadcast?
        get() = getActivity().intent.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(LiveBroadcastIntentBuilder.KEY_BROADCAST_VIEW_EVENT_INFO, SnsEventLiveViewBroadcast::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableExtra(LiveBroadcastIntentBuilder.KEY_BROADCAST_VIEW_EVENT_INFO)
            }
        }

    override val isBroadcasting: Boolean get() = isBroadcaster()

    override val isGuestBroadcaster: Boolean get() = mGuestViewModel.isGuestBroadcaster()

    override fun getSnackbarView(): View = getActivity().findViewById(android.R.id.content)

    /**
     * Injects the chat input with this screen's graph: the shared view models of the activity and
     * its own chat input view model.
     */
    override fun getLiveBroadcastInjector(context: Context): LiveBroadcastInjector = object : LiveBroadcastInjector {
        override fun chatComponent(): SnsChatComponent.Factory = SnsChatComponent.Factory { fragment ->
            SnsChatComponent { target ->
                target.viewModelFactory = mViewModelFactory
                target.snsAppSpecifics = mAppSpecifics
                target.liveBroadcastTooltipsHelper = mLiveBroadcastTooltipsHelper
                target.snsTracker = mTracker
                target.snsFeatures = mFeatures
                target.broadcastViewModel = mBroadcastViewModel
                target.battlesViewModel = battlesViewModel
                target.videoAdsViewModel = mVideoAdsViewModel
                target.chatInputViewModel = ViewModelProvider(fragment, mViewModelFactory).get(ChatInputViewModel::class.java)
            }
        }

        override fun inject(chat: ChatMessagesFragment) {
            chat.animationsViewModel = ChatMessagesModule.providesAnimationsViewModel(chat, ViewModelFactory(Provider { mAnimationsViewModel }))
            chat.guestViewModel = ChatMessagesModule.providesGuestViewModel(chat, ViewModelFactory(Provider { mGuestViewModel }))
            chat.battlesViewModel = ChatMessagesModule.providesBattlesViewModel(chat, ViewModelFactory(Provider { battlesViewModel }))
            chat.broadcastViewModel = ChatMessagesModule.providesBroadcastViewModel(chat, ViewModelFactory(Provider { mBroadcastViewModel }))
            chat.chatViewModel = ChatMessagesModule.providesViewModel(chat, ViewModelFactory(Provider {
                Injector.get(context).dataComponent().let { data ->
                    io.wondrous.sns.chat.ChatViewModel(mFeatures, mConfigRepository, data.subscriptions(), mSnsProfileRepository, mAppSpecifics, data.snsLeaderboards(), data.levels())
                }
            }))
        }
    }

    /** A broadcaster's close ends the broadcast on the server and shows the end screen; a viewer's leaves. */
    override fun closeBtnClicked() {
        mBroadcastViewModel.unsubscribe()
        leaveStream()
        val broadcastId = currentVideo?.objectId
        if (!isBroadcaster() || broadcastId == null) return getActivity().finish()
        ended = true
        disposables += mVideoRepository.endBroadcast(broadcastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getActivity().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, BroadcastEndStreamerFragment.newInstance(broadcastId, false))
                    .commit()
            }, {
                // the end screen says the broadcast could not be ended properly
                Log.e(TAG, "Could not end broadcast $broadcastId", it)
                getActivity().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, BroadcastEndStreamerFragment.newInstance(broadcastId, true))
                    .commit()
            })
    }

    /**
     * Moves to the next broadcast of the intent's list; past the last one the screen closes.
     */
    override fun onNextBroadcast(userInitiated: Boolean) {
        battlesViewModel.unsubscribeFromBroadcast()
        mBroadcastViewModel.unsubscribe()
        leaveStream()
        currentVideo = null
        if (broadcastIndex + 1 < broadcastIds.size) {
            broadcastIndex++
            getPager().setCurrentItem(broadcastIndex, false)
            getChatFragment()?.clearMessages()
            loadBroadcast()
        } else {
            getActivity().finish()
        }
    }

    override fun showViewers() {
        val video = currentVideo ?: return
        val streamer = video.userDetails ?: return
        BroadcastViewersFragment.newInstance(
            streamer.tmgUserId, null, 0, 0L, 0L, video.objectId, isBroadcaster(), false, false
        ).show(requireFragmentManager(), TAG_VIEWERS)
    }

    override fun setFollowing(isFollowing: Boolean, broadcastId: String) {
        val streamer = currentVideo?.takeIf { it.objectId == broadcastId }?.userDetails ?: return
        mBroadcastViewModel.changeFollowingStatus(streamer.tmgUserId, broadcastId, !isFollowing, null)
    }

    override fun setFollowingInStreamingFragment() {
        val streamer = currentVideo?.userDetails ?: return
        mBroadcastViewModel.changeFollowingStatus(streamer.tmgUserId, currentVideo?.objectId, false, null)
    }

    override fun showMiniProfile(userId: String, isViewingBroadcaster: Boolean, followSource: String?) {
        val activity = getActivity()
        if (mMiniProfileManager.exists(activity)) return
        mMiniProfileManager.create(
            userId, followSource, currentVideo?.objectId, getChatFragment()?.findParticipant(userId)?.objectId,
            isBroadcaster(), isViewingBroadcaster, isBouncer, false, battle?.battleId, null, false, false, null
        ).show(activity)
    }

    override fun showStreamerProfile(userDetails: SnsUserDetails, isViewingBroadcaster: Boolean) {
        val activity = getActivity()
        if (mStreamerProfileViewManager.exists(activity)) return
        mStreamerProfileViewManager.create(
            userDetails.networkUserId, userDetails.objectId, userDetails.socialNetwork.name(), userDetails.user.objectId,
            "live", currentVideo?.objectId, null, battle?.battleId, isBroadcaster(), isViewingBroadcaster, false,
            true, true, false, false, null
        ).show(activity)
    }

    /**
     * Blocking the broadcaster leaves the broadcast.
     */
    override fun onUserBlocked(parseUserId: String, tmgUserId: String) {
        if (currentVideo?.userDetails?.tmgUserId == tmgUserId) onNextBroadcast(false)
    }

    /** The mini profile shows the follow it was asked for; the follow (or unfollow) is sent here. */
    override fun doOnProfileActionToggledFollow(result: UserProfileResult) {
        if (mStreamerProfileViewManager.exists(getActivity())) return // the streamer's full profile has sent its own follow
        mBroadcastViewModel.changeFollowingStatus(result.tmgUserId, currentVideo?.objectId, result.following, result.followSource)
    }

    override fun doOnProfileActionBlock(result: UserProfileResult) = onUserBlocked(result.parseUserId, result.tmgUserId)

    override fun doOnProfileActionReport(isBroadcasterBlocked: Boolean) = showBroadcasterReportedDialog(isBroadcasterBlocked)

    override fun showBroadcasterReportedDialog(userWasBlocked: Boolean) {
        ToastHelper.show(getActivity(), R.string.sns_broadcaster_reported)
        if (userWasBlocked) onNextBroadcast(false)
    }

    override fun overflowMenuBtnClicked(isVisible: Boolean, isCollapsed: Boolean, menuWidth: Int) {
        mBroadcastViewModel.onOverflowMenuBtnClicked(isVisible)
        // the chat input's overflow button opens and closes the viewer's overflow menu, lined up with it
        viewerOverflowMenu?.run {
            setLayoutWidth(menuWidth)
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun showRechargeScreen(source: RechargeMenuSource) {
        RechargeBottomSheet.showStore(requireFragmentManager(), source)
    }

    override fun sendLikesClicked(event: MotionEvent) {
        totalUserLikesCount++
        mHeartView.addHearts(HeartView.Type.REGULAR, 1, true, true)
        if (totalUserLikesCount >= streamPromptManager.getSubsLikesCountTrigger()) {
            mBroadcastViewModel.onSubscriptionTooltipEligible(BroadcastViewModel.TooltipPromptTrigger.LIKES)
        }
    }

    override fun clearAnimationRect(rect: Rect) {
        mAnimationsManager.updateAnimationViewRect(rect)
    }

    override fun showCensoredChatMessage(message: SnsChatMessage) {
        getChatFragment()?.showMessage(message)
    }

    // Battles: the challenges, the battle view, votes and top fans

    private fun battlesView(): BattlesView = getActivity().findViewById(R.id.sns_battles_view)

    /** The battle's parts follow the broadcast's realtime messages, and a battle it is already in is asked for. */
    private fun subscribeBattlesToBroadcast(broadcastId: String) {
        battlesViewModel.subscribeToBroadcast(broadcastId)
        battlesViewModel.checkForBattle(broadcastId)
    }

    /** The results of the battles dialogs that this screen opened. */
    private fun onBattlesActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // the loading screen's countdown to the round ended: the round starts, and viewers can vote
        if (requestCode == R.id.sns_request_battles_loading) {
            removeBattleLoading()
            battlesView().startTimer()
            battlesView().setGiftButtonVisibility(!isBroadcaster())
        }
        if (resultCode != Activity.RESULT_OK || data == null) return
        val broadcastId = currentVideo?.objectId ?: return
        when (requestCode) {
            R.id.sns_request_battles_challenges -> {
                val rejectAll = data.getBooleanExtra(BattlesChallengesFragment.EXTRA_REJECT_ALL, false)
                battlesViewModel.handleBattleChallengeRequests(
                    broadcastId,
                    data.getStringArrayListExtra(BattlesChallengesFragment.EXTRA_REJECTED_CHALLENGES),
                    data.getStringExtra(BattlesChallengesFragment.EXTRA_ACCEPTED_CHALLENGE),
                    rejectAll
                )
                if (data.getBooleanExtra(BattlesChallengesFragment.EXTRA_OUTGOING_CHALLENGE_CANCELLED, false)) {
                    battlesViewModel.updateBattlesOutgoingChallengeState(BattlesOutgoingChallengeState())
                }
                // rejecting them all goes on to challenge someone
                if (rejectAll) battlesViewModel.onRejectAllChallengesClicked()
            }
            R.id.sns_request_battles_start -> battlesViewModel.updateBattlesOutgoingChallengeState(
                BattlesOutgoingChallengeState(
                    isPendingBattleInstantMatch = data.getBooleanExtra(BattlesStartDialog.EXTRA_IS_INSTANT, false),
                    outgoingChallengeId = data.getStringExtra(BattlesStartDialog.OUTGOING_CHALLENGE_ID)
                )
            )
            R.id.sns_request_skip_battle -> {
                data.getStringExtra(BattlesSkipDialog.EXTRA_TOAST_MESSAGE)?.let { ToastHelper.show(getActivity(), it) }
                if (data.getBooleanExtra(BattlesSkipDialog.EXTRA_END_STREAM, false)) closeBtnClicked()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun setupBattles() {
        val activity = getActivity()
        val fragments = checkNotNull(host).childFragmentManager
        val view = battlesView()
        view.listener = battlesViewListener
        LiveDataUtils.observe(mConfigRepository.battlesConfig, activity) { view.setTopFansListener(it.topFansListEnabled) }

        // the challenges: the list from the menu bar, the start screen, incoming and outgoing ones
        LiveDataUtils.observe(battlesViewModel.openBattles, activity) { data ->
            val broadcastId = currentVideo?.objectId ?: return@observe
            if (data.isInBattle) return@observe
            val outgoing = when {
                data.isPendingBattleInstantMatch -> 1
                data.outgoingChallengeId != null -> 2
                else -> null
            }
            BattlesChallengesFragment.createInstance(broadcastId, data.challenges, false, outgoing, data.outgoingChallengeId)
                .show(fragments, R.id.sns_request_battles_challenges, BattlesChallengesFragment::class.java.simpleName)
        }
        LiveDataUtils.observe(battlesViewModel.openBattlesStart, activity) {
            if (fragments.findFragmentByTag(TAG_BATTLES_START) == null) {
                BattlesStartDialog().apply { setTargetFragment(null, R.id.sns_request_battles_start) }.show(fragments, TAG_BATTLES_START)
            }
        }
        // a challenge received outside a battle is also told by the overflow's badge when the button sits there
        LiveDataUtils.observe(battlesViewModel.battlesReceiveRequest, activity) {
            streamerMenu?.takeIf { it.isBattleBtnInOverflowMenu() }?.updateOverflowNotification(true)
        }
        LiveDataUtils.observe(battlesViewModel.challengeRejected, activity) {
            ToastHelper.show(activity, R.string.sns_battles_outgoing_challenge_cancelled)
        }
        LiveDataUtils.observe(battlesViewModel.battlesOutgoingChallengeState, activity) { state ->
            streamerMenu?.setBattlesWaitingIndicator(state.isPendingBattleInstantMatch || state.outgoingChallengeId != null)
        }
        LiveDataUtils.observe(battlesViewModel.acceptBattleError, activity) {
            ToastHelper.show(activity, sns.common.ui.R.string.sns_errors_generic_default_try_again)
        }

        // the battle
        LiveDataUtils.observeDistinct(battlesViewModel.currentBattleOption, activity) { option ->
            val battle = option.orNull()
            if (battle != null) showBattle(battle) else hideBattle()
        }
        LiveDataUtils.observe(battlesViewModel.battleChallengerUidChanged, activity) { uid ->
            val right = if (uid != 0) createViewerRemoteVideoView(uid) else null
            if (right != null) {
                view.setRightChallengerVideoView(right, battleVideoLayoutParams())
                battle?.let { mBroadcastViewModel.onBattleRemoteSvCreated(uid, it.rightStreamer.userId, it.rightStreamer.broadcastId) }
                battlesViewModel.onBattleRemoteSvCreated()
            }
        }
        LiveDataUtils.observe(battlesViewModel.battleStatusWithEndAnimationScenes, activity) { (status, scenes) ->
            view.updateBattleStatus(status, scenes)
        }
        LiveDataUtils.observe(battlesViewModel.battleEndTime, activity) { endTime ->
            // the end of the battle's cooldown: in milliseconds from the battle, in seconds from a status update
            val endMillis = if (endTime < 100_000_000_000L) TimeUnit.SECONDS.toMillis(endTime) else endTime
            val battle = battle ?: return@observe
            val secondsLeft = TimeUnit.MILLISECONDS.toSeconds(endMillis - mSnsClock.currentTime()).toInt()
            val roundLeft = secondsLeft - battle.cooldownSeconds
            if (roundLeft > 0) {
                view.setBattleInfo(minOf(roundLeft, battle.roundDurationSeconds), battle.cooldownSeconds, BATTLE_LAST_CALL_SECONDS, battle.tag?.displayName ?: battle.tag?.name.orEmpty())
                if (battleLoading() == null) view.startTimer()
            } else if (secondsLeft > 0) {
                view.startCoolDownTimer(secondsLeft)
            }
        }
        LiveDataUtils.observe(battlesViewModel.streakCounts, activity) { view.updateStreakCounters(it) }
        LiveDataUtils.observe(battlesViewModel.battleRematchStatus, activity) { view.updateBattleRematchStatus(it) }
        LiveDataUtils.observe(battlesViewModel.battleEnded, activity) { hideBattle() }
        LiveDataUtils.observe(battlesViewModel.battleEndedByMaintenance, activity) {
            if (fragments.findFragmentByTag(TAG_BATTLES_MAINTENANCE) == null) {
                BattlesMaintenanceFragment.createInstance().show(fragments, TAG_BATTLES_MAINTENANCE)
            }
        }
        LiveDataUtils.observe(battlesViewModel.battleGiftingEnabled, activity) { view.setGiftingEnabled(it) }

        // votes
        LiveDataUtils.observe(battlesViewModel.battleVoteMessage, activity) { vote ->
            val battle = battle ?: return@observe
            vote.voteTotals.forEach { total ->
                when (total.userId) {
                    battle.leftStreamer.userId -> view.setLeftScore(total.total.toInt())
                    battle.rightStreamer.userId -> view.setRightScore(total.total.toInt())
                }
            }
        }
        LiveDataUtils.observe(mBroadcastViewModel.showLeftBattlerGiftMenu, activity) { showBattlesGiftMenu(true) }
        LiveDataUtils.observe(mBroadcastViewModel.showRightBattlerGiftMenu, activity) { showBattlesGiftMenu(false) }
        LiveDataUtils.observe(battlesViewModel.sendBattleVoteError, activity) {
            ToastHelper.show(activity, sns.common.ui.R.string.sns_errors_generic_default_try_again)
        }
        LiveDataUtils.observe(battlesViewModel.animateBattlesGifts, activity) { animate ->
            if (animate) view.giftIconsStartAnimation() else view.giftIconsCancelAnimation()
        }

        // top fans
        LiveDataUtils.observe(battlesViewModel.battleTopFans, activity) { fans ->
            if (fans.battleId == battle?.battleId) {
                view.onLeftTopFansUpdated(fans.leftTopFans)
                view.onRightTopFansUpdated(fans.rightTopFans)
            }
        }
        LiveDataUtils.observe(battlesViewModel.openTopFansListData, activity) { BattleTopFansTabFragment.show(fragments, it) }
        // a battler's challenges open from the battle view's challenge buttons, which the battles placement shows
        LiveDataUtils.observe(mBroadcastViewModel.challengesBattlesPlacementVisible, activity) { view.setChallengesViewsVisibility(it) }
        LiveDataUtils.observe(mBroadcastViewModel.openBattlerChallenges, activity) { info ->
            ChallengesBottomSheetDialogFragment.show(activity, source = "sourceLivePlacement", info = info, tag = ChallengesBottomSheetDialogFragment::class.java.simpleName)
        }
        // a streamer who leaves the battle's channel (or is disqualified) shows as ended, without video; one who rejoins, again with video
        LiveDataUtils.observe(battlesViewModel.leftStreamerLeaveBattle, activity) { if (it) view.leftEndedBroadcast() else battlerRejoined(view, true) }
        LiveDataUtils.observe(battlesViewModel.rightStreamerLeaveBattle, activity) { if (it) view.rightEndedBroadcast() else battlerRejoined(view, false) }
        // the round's start of a created or pending battle, from the battle's broadcast message: a loading screen that counts
        // already gives way to one that counts to the new start (a second setStartTime would count beside the first)
        LiveDataUtils.observe(battlesViewModel.battlesBroadcastUpdatedMessage, activity) { message ->
            val loading = battleLoading() ?: return@observe
            val battle = battle ?: return@observe
            getActivity().supportFragmentManager.beginTransaction().remove(loading).commitNow()
            showBattleLoading(battle.copy(roundStartTime = message.roundStartTimeEpochInSeconds))
        }
        observeBattleGifts(activity, view)
        observeBattleRematch(activity, view)
        observeBattlesOnboarding(activity, view)
    }

    /** The battles' gift menu for one streamer of the battle: a gift chosen in it is a vote for that streamer. */
    private fun showBattlesGiftMenu(left: Boolean) {
        val battle = battle ?: return
        val streamer = if (left) battle.leftStreamer else battle.rightStreamer
        battlesViewModel.onBattlesGiftMenuChange(true)
        BattlesGiftMenuDialogFragment.replace(childFragments, R.attr.snsBattlesGiftMenuTheme, streamer.userId)
            .setGiftSelectedListener(object : GiftSelectedListener {
                override fun onGiftSelected(product: VideoGiftProduct, trackingInfo: ProductTrackingInfo) = battlesViewModel.sendBattleVote(
                    SendBattleVoteParams(battle.battleId, streamer.userId, product, trackingInfo, streamer.profile.displayName.orEmpty())
                )
            })
    }

    /** A battler who rejoins the channel after showing as ended: the end goes and the streamer's video returns. */
    private fun battlerRejoined(view: BattlesView, left: Boolean) {
        val battle = battle ?: return
        val ended = view.findViewById<View>(if (left) R.id.sns_battler_left_end_broadcast else R.id.sns_battler_right_end_broadcast)
        if (!ended.isVisible) return
        ended.isVisible = false
        val streamer = if (left) battle.leftStreamer else battle.rightStreamer
        val video = createViewerRemoteVideoView(streamer.streamClientId ?: 0) ?: return
        if (left) view.setLeftChallengerVideoView(video, battleVideoLayoutParams()) else view.setRightChallengerVideoView(video, battleVideoLayoutParams())
    }

    private fun battleVideoLayoutParams() =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    /** The battle view shows the two streamers, their scores and the round; the screen's own views step back. */
    private fun showBattle(battle: SnsBattle) {
        val view = battlesView()
        view.resetBattle()
        view.isVisible = true
        view.setLeftUserInfo(battle.leftStreamer.profile.displayName.orEmpty(), battle.leftStreamer.winsCount,
            battle.leftStreamer.lifetimeDiamondsEarned, battle.leftStreamer.votes)
        view.setRightUserInfo(battle.rightStreamer.profile.displayName.orEmpty(), battle.rightStreamer.winsCount,
            battle.rightStreamer.lifetimeDiamondsEarned, battle.rightStreamer.votes)
        view.onLeftTopFansUpdated(battle.leftStreamer.topFans)
        view.onRightTopFansUpdated(battle.rightStreamer.topFans)
        view.setGiftButtonVisibility(!isBroadcaster() && battle.state == BattleState.ACTIVE)
        view.showVsIcon()
        val me = currentVideo?.objectId == battle.leftStreamer.broadcastId && isBroadcaster()
        val left = if (me) createViewerLocalVideoView() else createViewerRemoteVideoView(battle.leftStreamer.streamClientId ?: 0)
        left?.let { view.setLeftChallengerVideoView(it, battleVideoLayoutParams()) }
        getChatInputFragment()?.let { it.onBattleStarted(it.isOverflowMenuVisible()) }
        if (battle.state == BattleState.CREATED || battle.state == BattleState.PENDING) showBattleLoading(battle)
    }

    private fun battleLoading() = getActivity().supportFragmentManager.findFragmentByTag(TAG_BATTLES_LOADING) as BattlesLoadingFragment?

    /** A created or pending battle's loading screen (both streamers, the tag, a countdown to the round) lies over the battle view. */
    @Suppress("DEPRECATION")
    private fun showBattleLoading(battle: SnsBattle) {
        if (battleLoading() != null) return
        val loading = BattlesLoadingFragment.createInstance(battle.leftStreamer, battle.rightStreamer, battle.tag?.displayName ?: battle.tag?.name.orEmpty(), isBroadcaster())
        loading.setTargetFragment(null, R.id.sns_request_battles_loading)
        getActivity().supportFragmentManager.beginTransaction().add(R.id.sns_battles_view, loading, TAG_BATTLES_LOADING).commitNow()
        // a battle created while watching has no start yet (its realtime message carries none): it comes with the broadcast update
        if (battle.roundStartTime > 0) loading.setStartTime(battle.roundStartTime)
    }

    private fun removeBattleLoading() {
        battleLoading()?.let { getActivity().supportFragmentManager.beginTransaction().remove(it).commit() }
    }

    private fun hideBattle() {
        val view = battlesView()
        if (!view.isVisible) return
        view.cleanupBattle()
        removeBattleLoading()
        view.isVisible = false
        currentVideo?.let { mBroadcastViewModel.onRestoreBroadcastAfterBattle(it) } // the broadcast's own mute icon, and its streamer's uid, again
        getChatInputFragment()?.onBattleEnded()
        setViewsVisibility(View.VISIBLE)
    }

    private val battlesRematchViewModel by lazy { ViewModelProvider(getActivity(), mViewModelFactory).get(BattlesRematchViewModel::class.java) }

    /**
     * The rematch offered at a battle's end (the streamer's accept, decline and auto rematch) and the battle's check on
     * resume: a battle that ended meanwhile ends here too.
     */
    private fun observeBattleRematch(activity: AppCompatActivity, view: BattlesView) {
        LiveDataUtils.observe(battlesViewModel.currentBattleOption, activity) { battlesRematchViewModel.updateCurrentBattle(it) }
        LiveDataUtils.observe(battlesRematchViewModel.autoRematchEnabled, activity) { view.updateAutoRematchVisibility(it) }
        LiveDataUtils.observe(battlesRematchViewModel.autoRematchSelected, activity) { view.updateAutoRematchToggle(it) }
        LiveDataUtils.observe(battlesRematchViewModel.autoRematchSent, activity) { view.onAutoRematchSent() }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (battle != null) currentVideo?.let { battlesViewModel.checkBroadcastAfterResume(it.objectId) }
            }
        })
        LiveDataUtils.observe(battlesViewModel.battleFetchForBroadcastError, activity) { hideBattle() }
    }

    /**
     * Tooltips wait while the challenges onboarding is on or undecided; then the streamer's first challenge points at
     * the menu bar's battles button, and a viewer's first battle at the streamers' gift buttons.
     */
    private fun observeBattlesOnboarding(activity: AppCompatActivity, view: BattlesView) {
        view.liveBroadcastTooltipsHelper = mLiveBroadcastTooltipsHelper
        if (!isBroadcaster()) mChallengesOnboardingViewModel.onViewBroadcast() // the streamer's starts with the broadcast (observeChallengesOnboarding)
        LiveDataUtils.observe(mChallengesOnboardingViewModel.getOnboardingEnabled(), activity) {
            mLiveBroadcastTooltipsHelper.isChallengesOnboarding = OptionalBoolean.from(it)
        }
        LiveDataUtils.observe(battlesViewModel.battlesChallengersTooltip, activity) { streamerMenu?.showBattlesTooltip() }
        LiveDataUtils.observe(battlesViewModel.battlesGiftingOnboardingTooltipLeftStreamer, activity) { view.showGiftOnboardingForLeftStreamer(it) }
        LiveDataUtils.observe(battlesViewModel.battlesGiftingOnboardingTooltipRightStreamer, activity) { view.showGiftOnboardingForRightStreamer(it) }
    }

    /**
     * A battle's gifts: each animates on its receiver's side of the battle view (an attack on the other side, a heal
     * on the receiver's), and its message counts in that side's gift streak.
     */
    private fun observeBattleGifts(activity: AppCompatActivity, view: BattlesView) {
        LiveDataUtils.observe(mAnimationsViewModel.battleAnimations, activity) { event ->
            val gift = event.contentIfNotHandled ?: return@observe
            val left = gift.receiverUserId == battle?.leftStreamer?.userId
            val attack = gift.battlesAttack
            val heal = gift.battlesHeal
            when {
                attack != null -> if (left) view.playAttackOnRightStreamer(gift.animation, attack) else view.playAttackOnLeftStreamer(gift.animation, attack)
                heal != null -> if (left) view.playBattleHealOnLeftStreamer(gift.animation, heal) else view.playBattleHealOnRightStreamer(gift.animation, heal)
                left -> view.playLeftAnimation(gift.animation, mAnimationsViewModel)
                else -> view.playRightAnimation(gift.animation, mAnimationsViewModel)
            }
        }
        LiveDataUtils.observe(mAnimationsViewModel.battleMessages, activity) { event ->
            val message = event.contentIfNotHandled ?: return@observe
            val sender = message.snsGiftMessage.senderNetworkUserId ?: message.snsGiftMessage.participant.objectId
            if (message.snsGiftMessage.destinationUserId == battle?.leftStreamer?.userId) view.playLeftGiftStreak(sender, message.gift)
            else view.playRightGiftStreak(sender, message.gift)
        }
    }

    /** What the battle view asks of the screen. */
    private val battlesViewListener = object : BattlesView.BattlesViewListener {
        private val followed = mutableSetOf<String>()

        private fun toggleFollow(streamer: BattleStreamer?) {
            streamer ?: return
            val following = streamer.userId in followed
            if (following) followed.remove(streamer.userId) else followed.add(streamer.userId)
            mBroadcastViewModel.changeFollowingStatus(streamer.userId, streamer.broadcastId, following, "battles")
        }

        private fun showProfile(streamer: BattleStreamer?) {
            streamer?.let { showStreamerProfile(it.profile, currentVideo?.objectId == it.broadcastId) }
        }

        override fun onTopFanItemClicked(userDetails: SnsUserDetails) = showMiniProfile(userDetails.tmgUserId, false, null)
        override fun onFollowLeftBattlerToggled() = toggleFollow(battle?.leftStreamer)
        override fun onFollowRightBattlerToggled() = toggleFollow(battle?.rightStreamer)
        override fun isFollowingLeftBattler() = battle?.leftStreamer?.userId in followed
        override fun isFollowingRightBattler() = battle?.rightStreamer?.userId in followed
        // a streamer's profile offers the subscription
        override fun onSubscribeLeftBattlerToggled() = showProfile(battle?.leftStreamer)
        override fun onSubscribeRightBattlerToggled() = showProfile(battle?.rightStreamer)
        override fun onLeftGiftClicked() = mBroadcastViewModel.onShowLeftBattlerGiftMenu()
        override fun onRightGiftClicked() = mBroadcastViewModel.onShowRightBattlerGiftMenu()
        override fun onToggleViewsForBattles(visibility: Int) {
            setViewsVisibility(visibility)
            mBroadcastViewModel.onToggleViewsForBattles(visibility == View.VISIBLE)
        }
        override fun onBattleStatusChanged(status: SnsBattlesStatusView.Status) = battlesViewModel.onBattleViewStatusChanged(status)
        override fun onAnimationQueueEndListener(isLeft: Boolean) {
            // the battle's gift animations run on their own; the queue's end asks nothing of the screen
        }
        override fun onCloseButtonClicked() {
            val battle = battle ?: return
            if (isBroadcaster()) BattlesSkipDialog.showIfNotExists(checkNotNull(host).childFragmentManager, battle.battleId) else closeBtnClicked()
        }
        // a rematch is the streamers' to accept or decline
        override fun canShowRematch() = isBroadcaster() && battlesViewModel.battleCanRematch
        override fun onAcceptRematch() = battlesRematchViewModel.onRematchAccepted()
        override fun onDeclineRematch() = battlesRematchViewModel.onRematchDeclined()
        override fun onBattleRematchUiVisible(isShowing: Boolean) =
            if (isShowing) battlesRematchViewModel.onRematchUiShown() else battlesRematchViewModel.onRematchUiHidden()
        override fun flipBattleAutoRematchSetting() = battlesRematchViewModel.flipAutoRematchSetting()
        override fun onGiftStreakSelected(senderId: String) = showMiniProfile(senderId, false, null)
        override fun onBattlesCooldownAnimationEnd(battleSide: BattleSide) = mBroadcastViewModel.onBattlesCooldownSubscribeButtonAnimationShown(battleSide)
        override fun onGiftOnboardingShown() = battlesViewModel.onBattlesGiftOnboardingShown()
        override fun onTopFanItemClicked(isLeftBattler: Boolean) = battlesViewModel.onTopFansClick(isLeftBattler)
        override fun shouldShowLeftFollowView() = !isBroadcaster() && !isFollowingLeftBattler()
        override fun shouldShowLeftSubscribeView() = !isBroadcaster() && battle?.leftStreamer?.subscribable == true && battlersSubscribed?.first == false
        override fun shouldShowRightFollowView() = !isBroadcaster() && !isFollowingRightBattler()
        override fun shouldShowRightSubscribeView() = !isBroadcaster() && battle?.rightStreamer?.subscribable == true && battlersSubscribed?.second == false
        override fun showLeftStreamerProfile() = showProfile(battle?.leftStreamer)
        override fun showRightStreamerProfile() = showProfile(battle?.rightStreamer)
        override fun onLeftChallengesClicked() = mBroadcastViewModel.onBattleChallengesClicked(true)
        override fun onRightChallengesClicked() = mBroadcastViewModel.onBattleChallengesClicked(false)
    }

    // The streamer's menu bar, the viewer's overflow menu and buttons, polls, goals and face masks

    private var streamerMenu: SnsStreamerMenuView? = null
    private var viewerOverflowMenu: ViewerOverflowMenuView? = null
    private var guestState: GuestBroadcastState? = null
    private var battleRequests = 0
    private var shownPoll: Poll? = null
    private var goalView: GoalView? = null
    private var shownGoal: Goal? = null
    private var goalsBroadcastId: String? = null

    /** The dialogs of the parts below are the host's children, so they find its broadcast callback. */
    private val childFragments get() = checkNotNull(host) { "The helper has no host" }.childFragmentManager

    /** A face mask chosen in the masks sheet goes to the streamer's face effects: the sticker's files, or none. */
    private val faceMaskReceiver = object : FaceMaskChangeBroadcastReceiver() {
        override fun onFaceMaskChanged(sticker: StickerConfig) {
            val bundle = if (sticker.dir.isEmpty()) "" else Config.getStickerPath() + sticker.dir + File.separator + sticker.name
            getService()?.streamer?.setFaceUnityParameter(bundle)
        }
    }

    private fun setupMenusAndTools(activity: AppCompatActivity) {
        if (isBroadcaster()) setupStreamerMenu(activity) else setupViewerOverflowMenu(activity)
        getViewerButtonsContainer().updateIsBroadcasting(isBroadcaster())
        disposables += mBroadcastViewModel.broadcastMode
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mode ->
                if (!isBroadcaster()) reorderViewerButtons(mode)
                if (mode is BroadcastMode.Poll) mPollsVoteViewModel.onPollCreated(mode.poll)
            }, { Log.e(TAG, "Broadcast mode failed", it) })
        setupPolls(activity)
        setupGoals(activity)
    }

    private fun setupStreamerMenu(activity: AppCompatActivity) {
        val menu = activity.findViewById<SnsStreamerMenuView>(R.id.sns_streamer_menu).also { streamerMenu = it }
        menu.visibility = View.VISIBLE
        menu.tracker = mTracker
        menu.tooltipHelper = tooltipHelper
        menu.liveBroadcastTooltipsHelper = mLiveBroadcastTooltipsHelper
        menu.setOnButtonClickListener(object : SnsStreamerMenuView.OnStreamerMenuButtonsClickListener {
            override fun onStreamerMenuClickListener(buttonName: String) = handleOnStreamerMenuItemClicked(buttonName)
        })
        menu.menuListener = object : SnsStreamerMenuView.SnsStreamerMenuListener {
            override fun onStreamerMenuOverflowChanged(visible: Boolean) {
                mLevelsViewModel.onStreamerOverflowChanged()
                if (!onboardingOpensOverflow) mChallengesOnboardingViewModel.onOverflowVisibilityChanged(visible)
            }

            // a button moved between the bar and the overflow menu takes its badge along
            override fun onStreamerMenuReordered(menuName: String) {
                when (menuName) {
                    "guest" -> guestState?.let { menu.setGuestViewState(it) }
                    "battles" -> menu.setBattlesRequestsCount(battleRequests)
                }
            }
        }
        LiveDataUtils.observe(mBroadcastViewModel.streamerConfig, activity) { config ->
            menu.reorderBottomMenu(config.streamerButtonsSortOrder)
            menu.setOverflowOrder(config.streamerOverflowSortOrder)
        }
        LiveDataUtils.observe(mBroadcastViewModel.streamerTooltips, activity) { menu.showStreamerButtonsTooltips(it) }
        LiveDataUtils.observe(mBroadcastViewModel.streamerEffects, activity) { effects ->
            StreamerEffectsBottomSheetFragment.newInstance(effects).show(childFragments, StreamerEffectsBottomSheetFragment.TAG)
        }
        LiveDataUtils.observe(mBroadcastViewModel.streamerSettings, activity) { settings ->
            StreamerSettingBottomSheetFragment.newInstance(settings).show(childFragments, StreamerSettingBottomSheetFragment.TAG)
        }
        // the settings sheet's gift audio switch turns the gift animations' sound on or off
        LiveDataUtils.observe(mBroadcastViewModel.giftAudioState, activity) { mAnimationsManager.setSoundEnabled(it) }
        // its hearts switch shows or hides the hearts; its mirror switch mirrors the streamer's own video, on each new local view
        LiveDataUtils.observe(mBroadcastViewModel.heartsStatus, activity) { mHeartView.setVisible(it) }
        disposables += mBroadcastViewModel.mirrorStatus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ getService()?.streamer?.setLocalMirror(it) }, { Log.e(TAG, "Mirror failed", it) })
        // the overflow's "Edit description" opens the description's editor; a description the server refuses is told
        LiveDataUtils.observe(mBroadcastViewModel.getShowEditDescription(), activity) { event ->
            (event as LiveDataEvent<*>).takeUnless { it.hasBeenHandled }?.let { showEditDescription(it.contentIfNotHandled as Int?) }
        }
        LiveDataUtils.observe(mBroadcastViewModel.showEditDescriptionError, activity) { event ->
            event.contentIfNotHandled?.let { ToastHelper.show(activity, sns.common.ui.R.string.sns_errors_generic_default_try_again) }
        }
        // the mute toggle mutes the streamer's local audio, and the menu's mute item tells it
        LiveDataUtils.observe(mBroadcastViewModel.localeAudioStreamMuteStatus, activity) { muted ->
            getService()?.streamer?.muteLocalAudio(muted)
            menu.setMuteMenuItemChecked(muted)
        }
        childFragments.setFragmentResultListener(StreamerEffectsBottomSheetFragment.RESULT_KEY_EFFECT_SELECTED, checkNotNull(host)) { _, result ->
            onStreamerEffectSelected(result.getString(StreamerEffectsBottomSheetFragment.EXTRA_EFFECT_VIEW_ID))
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(faceMaskReceiver, FaceMaskChangeBroadcastReceiver.getIntentFilter())
        disposables += mGuestViewModel.guestIconState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state -> guestState = state; menu.setGuestViewState(state) }, { Log.e(TAG, "Guest state failed", it) })
        disposables += battlesViewModel.battleChallenges
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ challenges -> battleRequests = challenges.size; menu.setBattlesRequestsCount(challenges.size) }, { Log.e(TAG, "Battle requests failed", it) })
        disposables += mBroadcastViewModel.isSubOnlyChatEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ menu.setSubscribersOnlyChatItemChecked(it) }, { Log.e(TAG, "Subscriber-only chat failed", it) })
        disposables += mLevelsViewModel.getBoostStatusEvent()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ menu.setBoostsActive(it) }, { Log.e(TAG, "Boost status failed", it) })
        disposables += mLevelsViewModel.getConsumablesActiveStreamerFeedback()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (name, duration) -> menu.setConsumablesData(name, duration) }, { Log.e(TAG, "Boost feedback failed", it) })
    }

    /** The broadcast's description in an editor (of at most [maxLength] characters when the config gives one); saved, it goes to the server. */
    private fun showEditDescription(maxLength: Int?) {
        val video = currentVideo ?: return
        val input = EditText(getActivity()).apply {
            setText(video.streamDescription)
            setHint(R.string.sns_broadcast_hint_add_description)
            maxLength?.let { filters = arrayOf(InputFilter.LengthFilter(it)) }
        }
        AlertDialog.Builder(getActivity())
            .setView(input)
            .setPositiveButton(sns.common.ui.R.string.sns_save) { _, _ -> mBroadcastViewModel.updateStreamDescription(video.objectId, input.text.toString()) }
            .setNegativeButton(sns.common.ui.R.string.sns_cancel, null)
            .show()
    }

    /** Each button of the streamer's menu bar (or its overflow menu) opens its part. */
    override fun handleOnStreamerMenuItemClicked(item: String) {
        super.handleOnStreamerMenuItemClicked(item)
        when (item) {
            "overflow" -> mBroadcastViewModel.onStreamerOverflowMenuBtnClicked(currentBroadcastMode)
            "camera" -> onCameraFlipClicked()
            "polls" -> if (!endsGuestsFirst(NextFeature.POLLS)) PollsWithTimerStartDialog().show(childFragments, PollsWithTimerStartDialog.TAG)
            "goals" -> if (shownGoal != null) goalView?.showCancelDialog(getActivity()) else CreateGoalDialog().show(childFragments, CreateGoalDialog.TAG)
            "magicMenu" -> mBroadcastViewModel.onStreamerEffectsClicked()
            "guest" -> currentVideo?.let { mGuestNavViewModel.onStreamerGuestBtnClicked(it.objectId) }
            "battles" -> battlesViewModel.onBattlesClicked()
            "nextDate" -> onStreamerNextDateClicked()
            "nextGuest" -> if (!endsGuestsFirst(NextFeature.NEXT_GUEST)) mNextGuestNavViewModel.onBroadcasterShowNueDialog()
            "nextGuestSettings" -> mNextGuestNavViewModel.onBroadcasterSettingsBtnClicked()
            "streamerSettings" -> mBroadcastViewModel.onStreamerSettingsClicked()
            "mute" -> mBroadcastViewModel.toggleMute()
            "giftAudio" -> mBroadcastViewModel.giftAudioClicked()
            "hearts" -> mBroadcastViewModel.onHearstClicked()
            "mirror" -> mBroadcastViewModel.onMirrorClicked()
            "editDescription" -> mBroadcastViewModel.editDescriptionClicked()
            "streamTagging" -> currentVideo?.let { mBroadcastViewModel.onStreamTagsClicked(it) }
            "leaderboard" -> LeaderboardDialogFragment.show(checkNotNull(host))
            "challenges" -> ChallengesBottomSheetDialogFragment.show(checkNotNull(host), ChallengeGroup.STREAMER)
        }
    }

    private fun onStreamerEffectSelected(effect: String?) {
        when (effect) {
            "masks" -> FaceMaskBottomSheetDialog().show(childFragments, TAG_FACE_MASKS)
            "gestures" -> showGestures()
            "backgrounds" -> showBackgrounds()
            "touchUp" -> {
                val selected = !mStreamerTouchUpSelectedPreference.get()
                mStreamerTouchUpSelectedPreference.set(selected)
                getService()?.streamer?.run { if (selected) addFilter(TouchUpFilters.create()) else removeFilter("touch-ups") }
            }
        }
    }

    /**
     * The magic menu's gestures: the server's gesture products, a row for each gesture. A tapped one goes to the
     * streamer's face effects (as a chosen mask does) and becomes its gesture's choice, which is kept.
     */
    private fun showGestures() {
        lateinit var adapter: GesturesRowAdapter
        adapter = GesturesRowAdapter(object : OnProductClickListener<GestureProduct> {
            override fun onProductClicked(product: GestureProduct) {
                applyUnlockable(product, { adapter.setDownloading(product, it) }) {
                    val sameGesture = adapter.getItems().filter { it.gestureType == product.type }.flatMap { it.products }.map { it.id }
                    mGesturesPreferenceHelper.saveSelectedGestureIds(mGesturesPreferenceHelper.getSelectedGestureIds() - sameGesture + product.id)
                    adapter.setSelected(product.type, product)
                }
            }
        }, mImageLoader, tooltipHelper)
        val products = mBroadcastViewModel.gesturesProducts
        val observer = Observer<List<GestureProduct>> { list ->
            adapter.submitList(list.groupBy { it.type }.map { (type, items) -> GestureRowItem(type, R.drawable.bc_ic_gesture, items) })
            val selected = mGesturesPreferenceHelper.getSelectedGestureIds()
            list.filter { it.id in selected }.forEach { adapter.setSelected(it.type, it) }
        }
        products.observe(getActivity(), observer)
        showUnlockablesSheet(adapter, LinearLayoutManager(getActivity())).setOnDismissListener { products.removeObserver(observer) }
        mBroadcastViewModel.fetchGesturesList()
    }

    /** The magic menu's backgrounds: the server's background products for the streamer's inventory; a tapped one goes to the face effects. */
    private fun showBackgrounds() {
        lateinit var adapter: UnlockablesProductAdapter<UnlockableProduct>
        adapter = UnlockablesProductAdapter(object : OnProductClickListener<UnlockableProduct> {
            override fun onProductClicked(product: UnlockableProduct) {
                applyUnlockable(product, { adapter.updateDownloadingStateForProduct(product, it) }) { adapter.setSelectedProduct(product) }
            }
        }, mImageLoader, tooltipHelper = tooltipHelper)
        val products = mInventoryRepository.getUserInventory()
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap { mGiftsRepository.getBackgroundsProducts(it, FaceUnityHelper.getFaceUnityCategory()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.submitList(it) }, { Log.e(TAG, "Backgrounds failed", it) })
        disposables += products
        showUnlockablesSheet(adapter, SpanningLinearLayoutManager(getActivity()))
            .setOnDismissListener { products.dispose() }
    }

    private fun showUnlockablesSheet(adapter: RecyclerView.Adapter<*>, layout: RecyclerView.LayoutManager) =
        BottomSheetDialog(getActivity(), R.style.Sns_FaceMaskBottomSheetDialogStyle).apply {
            setContentView(RecyclerView(context).also { it.layoutManager = layout; it.adapter = adapter })
            show()
        }

    /**
     * An unlockable product's source is downloaded once into the unlockables folder (where the gifts repository
     * looks for it), then handed to the streamer's face effects, as a chosen mask's files are.
     */
    private fun applyUnlockable(product: UnlockableProduct, downloading: (Boolean) -> Unit, applied: () -> Unit) {
        val file = File(getActivity().cacheDir, "unlockables" + File.separator + product.productUrl.substringAfterLast('/'))
        val source = if (file.isFile) Single.just(file) else mFileLoader.downloadFileAsSingle(product.productUrl, checkNotNull(file.parent), file.name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { downloading(true) }
            .doFinally { downloading(false) }
        disposables += source.subscribe({
            getService()?.streamer?.setFaceUnityParameter(it.absolutePath)
            applied()
        }, { Log.e(TAG, "Effect download failed", it) })
    }

    private fun setupViewerOverflowMenu(activity: AppCompatActivity) {
        val menu = activity.findViewById<ViewerOverflowMenuView>(R.id.viewerOverflowMenu).also { viewerOverflowMenu = it }
        menu.setListener(object : ViewerOverflowMenuView.ViewerOverflowMenuInterface {
            override fun guestBtnClicked() {
                getChatInputFragment()?.hideOverflowMenu()
                when (currentBroadcastMode) { // a game running, guests are off
                    BroadcastMode.NextDate -> mGuestNavViewModel.onGuestFeatureDisabled(SnsFeature.NEXT_DATE)
                    BroadcastMode.NextGuest -> mGuestNavViewModel.onGuestFeatureDisabled(SnsFeature.NEXT_GUEST)
                    else -> mGuestViewModel.viewerGuestBtnClicked()
                }
            }

            override fun onItemsBtnClicked() {
                getChatInputFragment()?.hideOverflowMenu()
                ConsumablesDialogFragment.showDialog(
                    childFragments, false, ConsumablesProductCategoryType.VIEWER, "viewerOverflow", currentVideo?.objectId,
                    tag = TAG_ITEMS, broadcasterId = currentVideo?.userDetails?.tmgUserId,
                    themeStyleId = R.style.Sns_Consumables_BottomSheetDialog_Dimmed_Theme
                )
            }

            override fun leaderboardBtnClicked() {
                LeaderboardDialogFragment.show(checkNotNull(host))
            }

            override fun onVipBtnClicked() = mBroadcastViewModel.onVipBtnClicked()

            override fun onChallengesBtnClicked() {
                ChallengesBottomSheetDialogFragment.show(checkNotNull(host), ChallengeGroup.VIEWER)
            }

            // nothing enables the level and share buttons of this menu, so they never show
            override fun levelBtnClicked() = Unit

            override fun shareBtnClicked() = Unit
        })
        @Suppress("UNCHECKED_CAST")
        LiveDataUtils.observe(mBroadcastViewModel.getViewersOverflowMenuSort() as LiveData<List<String>>, activity) { sort ->
            menu.reorderOverflowMenu(sort)
        }
        LiveDataUtils.observe(mBroadcastViewModel.isConsumablesOverflowMenuItemEnabledForViewer, activity) { menu.enableItemsView(it) }
        LiveDataUtils.observe(mBroadcastViewModel.isLeaderboardEnabledForViewer, activity) { menu.enableLeaderboardView(it) }
        LiveDataUtils.observe(mBroadcastViewModel.isVipSettingsEnabledForViewer, activity) { menu.enableVipView(it) }
        LiveDataUtils.observe(mBroadcastViewModel.isChallengesOverflowMenuItemEnabledForViewer, activity) { menu.enableChallengesView(it) }
        disposables += mGuestViewModel.isGuestStreamingEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ menu.enableGuestView(it) }, { Log.e(TAG, "Guest config failed", it) })
        disposables += mGuestViewModel.guestIconState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ menu.setGuestBroadcastIconState(it) }, { Log.e(TAG, "Guest state failed", it) })
    }

    /**
     * A poll broadcast shows its poll: a viewer votes on it, the streamer ends it; an ended poll shows its result,
     * then goes.
     */
    private fun setupPolls(activity: AppCompatActivity) {
        val view = activity.findViewById<PollView>(R.id.sns_poll_view)
        val callback = object : SnsPollWidget.VoteCallback {
            override fun onVoteOptionClicked(option: SnsPollWidget.VoteOption) {
                shownPoll?.let { mPollsVoteViewModel.sendVote(it, option) }
            }

            override fun onPollCloseClicked() = mPollsEndViewModel.onPollCloseClicked()

            override fun onPollEndedButtonClicked() {
                shownPoll?.let { mPollsEndViewModel.endPoll(it.id) }
            }
        }
        disposables += mPollsVoteViewModel.pollCreated
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                val poll = info.poll
                when {
                    poll.action == Action.END -> {
                        view.playWinningAnimation(poll)
                        mPollsEndViewModel.hidePollDelayed()
                    }
                    shownPoll?.id == poll.id -> view.update(poll)
                    else -> {
                        view.reset()
                        // the poll widget with a timer is the one this screen has
                        if (view.setup(poll, !isBroadcaster(), true, info.pollDurationSeconds, callback)) mPollsEndViewModel.onPollStarted()
                    }
                }
                shownPoll = poll
            }, { Log.e(TAG, "Poll failed", it) })
        disposables += mPollsVoteViewModel.voteOptionIndex
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.performClickAction(it) }, { Log.e(TAG, "Vote failed", it) })
        disposables += mPollsVoteViewModel.sendVoteError
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ error ->
                when (error) {
                    is InsufficientBalanceException -> showRechargeScreen(RechargeMenuSource.LIVE)
                    // the server counts a viewer's free votes
                    is PollVotesExceededException -> view.showMaxFreeVotesExceededMessage(activity, Gravity.CENTER, 0, 0)
                    else -> ToastHelper.show(activity, sns.common.ui.R.string.sns_errors_generic_default_try_again)
                }
            }, { Log.e(TAG, "Vote failed", it) })
        disposables += mPollsEndViewModel.endPollError
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ToastHelper.show(activity, sns.common.ui.R.string.sns_errors_generic_default_try_again) }, { Log.e(TAG, "End poll failed", it) })
        disposables += mPollsEndViewModel.hidePoll
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.reset()
                shownPoll = null
                // the poll is over: the broadcast leaves the poll mode, and the streamer's polls button comes back
                mBroadcastViewModel.endPoll()
            }, { Log.e(TAG, "Hide poll failed", it) })
    }

    /** The broadcast's goal shows in the header with the amount reached; the streamer ends it from the menu's goals. */
    private fun setupGoals(activity: AppCompatActivity) {
        val view = GoalView(activity).also { goalView = it }
        mHeader.goalsContainer.addView(view)
        val completed = object : GoalsWidget.GoalsCallback {
            override fun onGoalCompleted(goal: Goal) {
                val overlay = GoalCompletedView(activity)
                val content = activity.findViewById<ViewGroup>(android.R.id.content)
                content.addView(overlay)
                disposables += overlay.showGoalCompleted(goal.title.orEmpty()).subscribe { content.removeView(overlay) }
            }
        }
        // the broadcast as the screen subscribes to it (its data comes only with the broadcast channel's updates)
        LiveDataUtils.observe(mBroadcastViewModel.currentBroadcast, activity) { broadcast ->
            val video = broadcast.orNull() ?: return@observe
            if (goalsBroadcastId != video.objectId) {
                goalsBroadcastId = video.objectId
                mGoalsViewModel.subscribeToGoalsMetadata(video)
            }
        }
        LiveDataUtils.observe(mGoalsViewModel.goalRealtime, activity) { goal ->
            when {
                goal == null -> Unit
                shownGoal?.id == goal.id -> view.setProgress(goal.amountReached)
                else -> {
                    view.resetWidget()
                    if (view.setupWidget(goal, 0, !isBroadcaster(), completed)) {
                        shownGoal = goal
                        view.showWidget()
                    }
                }
            }
        }
        LiveDataUtils.observe(mGoalsViewModel.goalCanceled, activity) { canceled ->
            if (canceled) {
                shownGoal = null
                view.hideWidget()
            }
        }
    }

    // Prompts and notices: the favourites notifications prompt, the subscriber-only chat notice, the viewer's overflow
    // button pulse, the streamer's challenges onboarding and the contests' previews

    private var favoritesNotificationsPrompt: Snackbar? = null

    private fun observeNotices(activity: AppCompatActivity) {
        // a viewer who follows the streamer is asked, after the config's delay, to turn on the notifications (on the
        // takeover screen where the config turns it on, else in the system's settings)
        LiveDataUtils.observe(mBroadcastViewModel.followingState, lifecycleOwner) { it.orNull()?.let { state -> mBroadcastViewModel.onPrepareNotificationsTooltip(state.following) } }
        LiveDataUtils.observe(mBroadcastViewModel.showFavoritesNotificationsSnackbar, lifecycleOwner) { toast ->
            favoritesNotificationsPrompt = Snackbar.make(getSnackbarView(),
                sns.favorite.res.R.string.sns_favorite_notifications_toast_message, toast.displayTimeInMillis.toInt())
                .setAction(sns.favorite.res.R.string.sns_push_notifications_menu_turn_on_notifications) {
                    if (toast.isTakeoverScreenEnabled) FavoriteNotificationsTakeoverActivity.start(activity, NotificationsActionViewLocation.BROADCAST_NOTIFICATIONS_TOAST)
                    else NotificationsUtils.openAppNotificationSettings(activity)
                }
                .apply { show() }
        }
        LiveDataUtils.observe(mBroadcastViewModel.hideFavoritesNotificationsSnackbar, lifecycleOwner) { favoritesNotificationsPrompt?.dismiss() }
        // the chat tells in its row when it turns subscribers only, and back
        disposables += mBroadcastViewModel.chatTypeChangedMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ getChatFragment()?.showChatTypeChanged(it) }, { Log.e(TAG, "Chat type failed", it) })
        // the viewer's overflow button pulses while the overflow menu holds items the viewer has not seen
        if (!isBroadcaster()) LiveDataUtils.observe(mBroadcastViewModel.viewerOverflowMenuIconAnimationLiveData, lifecycleOwner) { getChatInputFragment()?.toggleOverflowMenuBtn(it) }
        streamerMenu?.let { observeChallengesOnboarding(activity, it) }
        setupContests(activity)
    }

    /**
     * The contests' previews where the config places them: the streamer's contests in the mode view's contests container,
     * the viewer's own in the viewer buttons. Their view model is the broadcast's fragment's, [BroadcastFragment].
     */
    private fun setupContests(activity: AppCompatActivity) {
        val page = childFragments.findFragmentByTag(TAG_BROADCAST) as? BroadcastFragment
            ?: BroadcastFragment().also { childFragments.beginTransaction().add(it, TAG_BROADCAST).commitNow() }
        val contests = io.wondrous.sns.broadcast.Broadcast.Module.providesViewModel(page, com.selvetor.di.viewmodel.ViewModelFactory(Provider {
            BroadcastFragmentViewModel(BroadcastContestViewModel(mFeatures, mConfigRepository), mSnsProfileRepository)
        }))
        val fragments = activity.supportFragmentManager
        val remove = { tag: String -> fragments.findFragmentByTag(tag)?.let { fragments.beginTransaction().remove(it).commit() } }
        LiveDataUtils.observe(mBroadcastViewModel.currentBroadcast, activity) { it.orNull()?.let { video -> contests.setBroadcast(video) } }
        LiveDataUtils.observeDistinct(battlesViewModel.currentBattleOption, activity) { contests.onBattleChanged(it.orNull()) }
        // the streamer's preview stays while the broadcast's updates come, and goes for the next broadcast's streamer
        LiveDataUtils.observe(contests.contestAdd, activity) { video ->
            val streamer = video.userDetails ?: return@observe
            if (fragments.findFragmentByTag(TAG_CONTESTS + streamer.tmgUserId) == null) fragments.beginTransaction()
                .replace(R.id.sns_contests_container, ContestPreviewFactory(streamer, page)(), TAG_CONTESTS + streamer.tmgUserId).commit()
        }
        LiveDataUtils.observe(contests.contestRemove, activity) { fragments.findFragmentById(R.id.sns_contests_container)?.let { fragments.beginTransaction().remove(it).commit() } }
        LiveDataUtils.observe(contests.viewerContestAdd, activity) { showViewerContests(it, activity, TAG_VIEWER_CONTESTS) }
        LiveDataUtils.observe(contests.viewerContestRemove, activity) { remove(TAG_VIEWER_CONTESTS) }
    }

    /** Whether the onboarding's first step is opening the overflow menu (see [observeChallengesOnboarding]). */
    private var onboardingOpensOverflow = false

    /**
     * The streamer's challenges onboarding, once the broadcast is on: its overlay points at the overflow button, whose
     * reveal opens the overflow menu, then at the menu's challenges, whose reveal opens the challenges; an anchor that does
     * not show ends it, as a change of the broadcast's mode does.
     */
    private fun observeChallengesOnboarding(activity: AppCompatActivity, menu: SnsStreamerMenuView) {
        val onboarding = mChallengesOnboardingViewModel
        LiveDataUtils.observe(mBroadcastViewModel.currentBroadcast, activity) { if (it.isDefined) onboarding.onStartBroadcast() }
        val anchor = { view: View? ->
            val at = IntArray(2)
            if (view != null && view.isShown) {
                view.getLocationOnScreen(at) // the overflow menu's items are in a popup window of their own
                onboarding.setCurrentStepAnchor(RectF(at[0].toFloat(), at[1].toFloat(), (at[0] + view.width).toFloat(), (at[1] + view.height).toFloat()))
                ChallengesOnboardingDialogFragment.showNow(checkNotNull(host))
            } else onboarding.onAnchorNotFound()
        }
        LiveDataUtils.observe(onboarding.getBroadcastMenuOnboarding(), activity) { anchor(menu.overflowView) }
        LiveDataUtils.observe(onboarding.getOverflowMenuOnboarding(), activity) { menu.post { anchor(menu.getOverflowMenuChallengesView()) } }
        // the first step's own opening of the menu is not the streamer's: that step moves on once its content has hidden
        LiveDataUtils.observe(onboarding.getShowOverflowMenu(), activity) { if (it) { onboardingOpensOverflow = true; menu.showOverflowMenu(); onboardingOpensOverflow = false } }
        LiveDataUtils.observe(onboarding.getOpenChallenges(), activity) { ChallengesBottomSheetDialogFragment.show(checkNotNull(host), ChallengeGroup.STREAMER, "sourceOverflowMenu") }
        LiveDataUtils.observeDistinct(mBroadcastViewModel.broadcastMode, activity) { mode ->
            onboarding.onBroadcastModeChanged(when (mode) {
                is BroadcastMode.Battle -> ChallengesOnboardingBroadcastMode.BATTLE
                is BroadcastMode.NextDate -> ChallengesOnboardingBroadcastMode.NEXT_DATE
                else -> ChallengesOnboardingBroadcastMode.DEFAULT
            })
        }
    }

    // Next date: the game's helper (the viewer's or the streamer's), the contestant's box, the server's realtime messages

    private var nextDateHelper: BaseNextDateHelper? = null
    private var dateContestantView: NextDateContestantView? = null

    /** Whether the current contestant was given a date. */
    private var dateAccepted = false

    private fun viewerNextDate() = nextDateHelper as? ViewerNextDateHelper

    private fun streamerNextDate() = nextDateHelper as? StreamerNextDateHelper

    /**
     * A viewer's helper comes with the screen (with the viewer buttons' join view); the streamer's once its broadcast is
     * known ([onNextDateBroadcast]). The contestant's box takes the config and the image loader, and the broadcast's next
     * date messages go to the helper.
     */
    private fun setupNextDate(activity: AppCompatActivity) {
        val view = activity.findViewById<NextDateContestantView>(R.id.sns_next_date_contestant_view).also { dateContestantView = it }
        view.isBroadcaster = isBroadcaster()
        view.initView(mConfigRepository, mImageLoader)
        view.mainClickListener = object : NextGameContestantView.ClickListener {
            override fun onContestantUserClick(userId: String, streamClientId: String) = showMiniProfile(userId, false, null)

            override fun onContestantNextClick() {
                streamerNextDate()?.nextContestant(NextDateContestantEndReason.NEXT)
            }

            override fun onEndGameClick() {
                streamerNextDate()?.endGame()
            }
        }
        view.nextDateCLickListener = object : NextDateContestantView.ClickListener {
            override fun onVoteButtonClick(votesCount: Int) {
                viewerNextDate()?.voteForNextDateContestant(votesCount)
            }

            override fun onReportContestantClick(userId: String, streamClientId: String) {
                currentVideo?.let { nextDateHelper?.onReportContestantClick(it.objectId, userId, streamClientId) }
            }

            override fun onAcceptDateClick() {
                streamerNextDate()?.acceptDate()
            }

            override fun heartBreakAnimationEnded() {
                nextDateHelper?.heartBreakAnimationStatus = 0
                view.hideNextBtnLoading()
                view.removeVideoView()
            }

            override fun onBlindDateBlurEnded() {
                currentVideo?.let { nextDateHelper?.onBlindDateBlurEnded(it.objectId) }
            }
        }
        if (!isBroadcaster()) {
            nextDateHelper = ViewerNextDateHelper(
                activity, this, ViewModelProvider(activity, mViewModelFactory).get(ViewerNextDateViewModel::class.java),
                mAppSpecifics, tooltipHelper, checkNotNull(getViewerButtonsContainer().findView(R.id.sns_next_date_join_view)), mLiveBroadcastTooltipsHelper
            )
        }
        LiveDataUtils.observe(mBroadcastViewModel.getNextDateMetadata(), activity) { feature ->
            (feature as? SnsNextDateFeature)?.let { onNextDateFeatureUpdated(it) }
        }
        LiveDataUtils.observe(mBroadcastViewModel.getNextDateStartedMessage(), activity) { message ->
            (message as? NextDateStartedMessage)?.let { started ->
                viewerNextDate()?.run {
                    setGameData(started.nextDateGameData)
                    startNextDateGame()
                }
            }
        }
        LiveDataUtils.observe(mBroadcastViewModel.getNextDateUpdatedMessage(), activity) { message ->
            (message as? NextDateUpdatedMessage)?.let { viewerNextDate()?.setGameData(it.nextDateGameData) }
        }
        LiveDataUtils.observe(mBroadcastViewModel.getNextDateEndedMessage(), activity) {
            // the game's end comes as a cleared message
            nextDateHelper?.takeIf { it.isNextDateActivated() }?.endNextDateGame()
        }
        LiveDataUtils.observe(mBroadcastViewModel.getNextDateQueueUpdatedMessage(), activity) { message ->
            (message as? NextDateQueueUpdatedMessage)?.let { nextDateHelper?.onQueueUpdate(it.queueCount) }
        }
        LiveDataUtils.observe(mBroadcastViewModel.getNextDateContestantStartMessage(), activity) { message ->
            (message as? NextDateContestantStartMessage)?.let { start ->
                dateAccepted = false
                nextDateHelper?.onContestantStart(start)
                showContestant(start.data)
            }
        }
        LiveDataUtils.observe(mBroadcastViewModel.getNextDateContestantEndMessage(), activity) { message ->
            (message as? NextDateContestantEndMessage)?.let { end ->
                viewerNextDate()?.setCouldParticipate(dateAccepted, end)
                nextDateHelper?.onContestantEnd()
                if (end.reason == NextDateContestantEndReason.NEXT) {
                    nextDateHelper?.heartBreakAnimationStatus = 1
                    view.setContentState(NextGameContestantView.ContentState.CONTESTANT_END_ANIMATION)
                } else {
                    view.removeVideoView()
                }
            }
        }
        LiveDataUtils.observe(mBroadcastViewModel.getNextDateAcceptedDateMessage(), activity) { message ->
            (message as? NextDateAcceptedDateMessage)?.let {
                dateAccepted = true
                viewerNextDate()?.onAcceptedDate(it.users)
            }
        }
        LiveDataUtils.observe(mBroadcastViewModel.getNextDateLoveMeterUpdatedMessage(), activity) { message ->
            (message as? NextDateLoveMeterUpdatedMessage)?.let { view.updateLoveMeterProgress(it.loveMeterRating, true) }
        }
    }

    // Guests and next guest

    private var guestHelper: GuestHelper? = null
    private var contestantView: NextGuestContestantView? = null
    private var joinBtn: NextGuestJoinBtnView? = null
    private var joinState: io.wondrous.sns.nextguest.NextGuestJoinState? = null
    /** The local uid in the broadcast's channel: a guest request and the next guest's queue name it. */
    private var streamUid = 0
    /** Which part asked for the streaming permissions (request 3): the guest request or the next guest's queue. */
    private var permissionsForNextGuest = false
    private var guestStreaming = false
    private val guestDisposables = io.reactivex.disposables.CompositeDisposable()

    /** The guests' views beside the host's, which show the guests' videos as the guests' statuses say. */
    private fun setupGuests(activity: AppCompatActivity) {
        val fragments = childFragments
        if (fragments.findFragmentByTag(GuestNavigationFragment.TAG) == null) {
            fragments.beginTransaction()
                .add(GuestNavigationFragment.newInstance(), GuestNavigationFragment.TAG)
                .add(NextGuestNavigationFragment.newInstance(), NextGuestNavigationFragment.TAG)
                .commitNow()
        }
        val guestViews = listOf(R.id.sns_guest_view, R.id.sns_second_guest_view, R.id.sns_third_guest_view, R.id.sns_fourth_guest_view)
            .map { activity.findViewById<GuestBroadcasterView>(it) }
            .toMutableList()
        mGuestViewModel.isBroadcaster = isBroadcaster() // the streamer follows the broadcast's guests and requests
        val helper = GuestHelper(
            mGuestViewModel, guestViews, activity.findViewById(R.id.sns_broadcast_mode_view), mAnimationsViewModel,
            isBroadcaster(), mAppSpecifics, this, { currentBroadcastMode }
        ).also { guestHelper = it }
        helper.setGuestBroadcastListener(object : GuestBroadcasterView.GuestBroadcastListener {
            override fun onGuestCameraButtonClicked() = onCameraFlipClicked()

            override fun onGuestExitButtonClicked(streamUid: Int) = mGuestViewModel.onRemoveGuestClicked(streamUid)

            override fun onGuestMuteClicked(streamUid: Int) = mGuestViewModel.toggleMuteGuest(streamUid)

            override fun onGuestVideoClicked(streamUid: Int) = mGuestViewModel.guestBroadcastSelected(streamUid)

            override fun onGuestGiftClicked(streamUid: Int) = mGuestViewModel.onGuestGiftSelected(streamUid)
        })
        disposables += mGuestViewModel.activeGuestStatusDiffResultPair
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ statuses ->
                helper.updateGuest(statuses)
                onOwnGuestStatus(statuses.first.firstOrNull { it.isOwn() })
            }, { Log.e(TAG, "Guests failed", it) })
        disposables += mGuestViewModel.guestBroadcastMode
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mode ->
                helper.updateMode(mode)
            }, { Log.e(TAG, "Guest mode failed", it) })
        disposables += mGuestViewModel.activeGuestDataUpdated
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ helper.onActiveGuestDataUpdated(it) }, { Log.e(TAG, "Guest update failed", it) })
        disposables += mGuestViewModel.guestMuteUpdated
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (uid, muted) -> helper.onGuestMuteUpdated(uid, muted) }, { Log.e(TAG, "Guest mute failed", it) })
        disposables += mGuestViewModel.isGuestMuteEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ helper.isMuteEnabled = it }, { Log.e(TAG, "Guest mute failed", it) })
        // a viewer's guest button: the request, its cancel or the end of the own guest broadcast
        disposables += mGuestViewModel.onViewerBtnClicked
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (isGuest, hasPendingRequest) ->
                permissionsForNextGuest = false
                mGuestNavViewModel.onViewerGuestBtnClicked(isGuest, hasPendingRequest, currentVideo?.userDetails)
            }, { Log.e(TAG, "Guest button failed", it) })
        disposables += mGuestViewModel.removeGuestBroadcast
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ name -> mGuestNavViewModel.onRemoveGuestBroadcaster(isBroadcaster(), name) }, { Log.e(TAG, "Remove guest failed", it) })
        disposables += mGuestViewModel.guestBroadcastRequestFailed
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mGuestNavViewModel.onGuestGeneralError(it) }, { Log.e(TAG, "Guest request failed", it) })
        disposables += mGuestViewModel.viewerHeartbeatObservable
            .subscribe({ }, { Log.e(TAG, "Guest heartbeat failed", it) })
        disposables += mGuestViewModel.removeGuestsResult
            .subscribe({ }, { Log.e(TAG, "Remove guests failed", it) })
        setupGuestMenus(activity, helper)
    }

    /**
     * A viewer's gift icons on the guests' boxes (where the config shows them), a VIP guest's badge, and the own mute of a
     * guest whom the streamer mutes. A tap on a guest's gift opens the guest's gift menu, whose gift goes to the guest; a
     * tap on a guest's video opens the guest's menu.
     */
    private fun setupGuestMenus(activity: AppCompatActivity, helper: GuestHelper) {
        activity.findViewById<BroadcastModeView>(R.id.sns_broadcast_mode_view).run {
            giftIconClickListener { mGuestViewModel.onSingleGuestGiftSelected() }
            guestNameClickListener { mGuestViewModel.onLargeNameBubbleSelected() }
        }
        disposables += mGuestViewModel.guestViewerIconEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ helper.viewerGiftIconEnabled = it }, { Log.e(TAG, "Guest gift icon failed", it) })
        disposables += mGuestViewModel.guestViewerVipBadgeEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ helper.viewerVipBadgeEnabled = it }, { Log.e(TAG, "Guest badge failed", it) })
        disposables += mGuestViewModel.guestBroadcasterMuteUpdated
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ getService()?.streamer?.muteLocalAudio(it) }, { Log.e(TAG, "Guest mute failed", it) })
        disposables += mGuestViewModel.onGuestGiftSelected
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showGuestGiftMenu(it.tmgUserId, it.firstName) }, { Log.e(TAG, "Guest gift failed", it) })
        disposables += mBroadcastViewModel.sendGiftError
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it is InsufficientBalanceException) showRechargeScreen(RechargeMenuSource.GUEST_GIFTING)
                else ToastHelper.show(activity, sns.common.ui.R.string.sns_errors_generic_default_try_again)
            }, { Log.e(TAG, "Guest gift failed", it) })
        disposables += mGuestViewModel.onGuestBroadcastSelected
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ guest ->
                val video = currentVideo ?: return@subscribe
                if (childFragments.findFragmentByTag(TAG_GUEST_MENU) != null) return@subscribe
                val args = GuestMenuArgs(video.objectId, guest.user.objectId, isBroadcaster(), guest.firstName,
                    currentBroadcastMode is BroadcastMode.SingleGuest, mGuestViewModel.isGuestBroadcaster())
                GuestMenuBottomSheetFragment.createInstance(args).also { it.callback = guestMenuCallback }.show(childFragments, TAG_GUEST_MENU)
            }, { Log.e(TAG, "Guest menu failed", it) })
    }

    private fun showGuestGiftMenu(tmgUserId: String, firstName: String?) {
        val video = currentVideo ?: return
        GuestGiftMenuDialogFragment.newInstance(isBroadcaster(), currentBroadcastMode, tmgUserId)
            .apply { setGiftSelectedListener(GuestGiftSelectedListener(childFragments, mBroadcastViewModel, video.objectId, tmgUserId, firstName)) }
            .show(childFragments, GuestGiftMenuDialogFragment.TAG)
    }

    /** The guest menu's choices: follow, the guest's profile, the guest's gift menu, the guest's display size. */
    private val guestMenuCallback = object : GuestMenuBottomSheetFragment.Callback {
        override fun onFollow(profile: UserProfileResult) =
            mBroadcastViewModel.changeFollowingStatus(profile.tmgUserId, currentVideo?.objectId, profile.following, profile.followSource)

        override fun onShowProfile(parseUserId: String) = showMiniProfile(parseUserId, false, null)

        override fun onShowGifts(tmgUserId: String, firstName: String?) = showGuestGiftMenu(tmgUserId, firstName)

        override fun onDisplaySelected(display: GuestDisplay) = mGuestViewModel.guestDisplaySelected(display)
    }

    /** With guests, a poll, a next date or a next guest asks first to end them ([onGuestsActivityResult] starts it). */
    private fun endsGuestsFirst(feature: NextFeature): Boolean =
        (guestHelper?.hasGuests() == true).also { if (it) mGuestNavViewModel.onEndGuestConnection(feature) }

    /** The guest's own status (a viewer): accepted, the viewer streams as the broadcast's guest; ended, it watches again. */
    private fun onOwnGuestStatus(status: GuestContentStatus?) {
        val streaming = status is GuestContentStatus.Loading || status is GuestContentStatus.Broadcasting
        if (isBroadcaster() || streaming == guestStreaming) return
        guestStreaming = streaming
        val streamer = getService()?.streamer
        if (streaming) {
            streamer?.becomeBroadcaster()
            mGuestViewModel.onViewerStartBroadcasting()
            if (status is GuestContentStatus.Loading) mGuestViewModel.onAlternativeBroadcastStarted(status.guestData.getStreamUid())
        } else {
            streamer?.becomeAudience()
            mGuestViewModel.onViewerEndBroadcasting()
        }
    }

    private fun GuestContentStatus.isOwn() = when (this) {
        is GuestContentStatus.Loading -> isCurrentUser
        is GuestContentStatus.Broadcasting -> isCurrentUser
        else -> false
    }

    /** The broadcast's next guest game (its guests follow once the channel is joined). */
    private fun onGuestsBroadcastLoaded(video: SnsVideo) {
        mNextGuestViewModel.subscribeToBroadcast(video.objectId)
    }

    /** In the channel: the guests' videos reach their views as the engine reports them; a viewer may join the queue. */
    private fun onGuestsStreamJoined(service: BroadcastService, uid: Int) {
        streamUid = uid
        if (!isBroadcaster()) mNextGuestViewModel.onViewerSubscribed(uid)
        guestDisposables.clear()
        guestDisposables += service.viewModel.onAlternateVideoAvailable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mGuestViewModel.onAlternativeBroadcastStarted(it) }, { Log.e(TAG, "Guest video failed", it) })
        guestDisposables += service.viewModel.onAlternateBroadcasterLeft()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mGuestViewModel.onAlternativeBroadcastEnded(it.uid)
                mNextGuestViewModel.onAlternativeBroadcastEnded(it.uid)
            }, { Log.e(TAG, "Guest video failed", it) })
    }

    /** The next guest game: the streamer's contestant box, a viewer's join button and the game's state. */
    private fun setupNextGuest(activity: AppCompatActivity) {
        mNextGuestViewModel.setBroadcaster(isBroadcaster())
        val box = activity.findViewById<NextGuestContestantView>(R.id.sns_next_guest_contestant_view).also { contestantView = it }
        box.isBroadcaster = isBroadcaster()
        box.initView(mConfigRepository, mImageLoader)
        box.mainClickListener = object : NextGameContestantView.ClickListener {
            override fun onContestantUserClick(userId: String, streamClientId: String) = showMiniProfile(userId, false, null)

            override fun onContestantNextClick() = mNextGuestViewModel.onNextContestantBtnClicked()

            override fun onEndGameClick() {
                if (isBroadcaster()) mNextGuestNavViewModel.onBroadcasterEndGameBtnClicked() else mNextGuestNavViewModel.onContestantBackPressedClicked()
            }
        }
        // the join button stands in the viewer buttons while the broadcast's mode shows it (the container adds it)
        getViewerButtonsContainer().setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                val join = child as? NextGuestJoinBtnView ?: return
                joinBtn = join
                join.setOnClickListener {
                    permissionsForNextGuest = true
                    mNextGuestNavViewModel.onViewerJoinClicked()
                }
                joinState?.let { join.updateState(it) }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) = Unit
        })
        disposables += mNextGuestViewModel.gameState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showGameState(box, it)
                if (it is NextGuestState.ContestantInBox) mBroadcastViewModel.onContestantJoined() // the streamer's camera turns to the front
            }, { Log.e(TAG, "Next guest failed", it) })
        // the broadcast is in next guest mode while the game runs (a viewer's buttons then hold the join button), and
        // leaves it when the game ends
        disposables += io.reactivex.Observable.combineLatest(mBroadcastViewModel.broadcastMode,
            mNextGuestViewModel.gameState.map { it !is NextGuestState.GameEnded && it !is NextGuestState.Unknown }.distinctUntilChanged().skipWhile { !it },
            io.reactivex.functions.BiFunction { mode: BroadcastMode, active: Boolean -> mode to active })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (mode, active) ->
                if (active && mode == BroadcastMode.Default) mBroadcastViewModel.updateBroadcastMode(BroadcastMode.NextGuest)
                if (!active && mode == BroadcastMode.NextGuest) mBroadcastViewModel.updateBroadcastMode(BroadcastMode.Default)
            }, { Log.e(TAG, "Next guest mode failed", it) })
        disposables += mNextGuestViewModel.viewerJoinState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                joinState = state
                joinBtn?.updateState(state)
                mNextGuestNavViewModel.onGuestStateChanged(state)
            }, { Log.e(TAG, "Next guest join failed", it) })
        disposables += mNextGuestViewModel.queueUpdate
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ count ->
                joinBtn?.updateCanJoinActionText(count)
                box.setQueueCount(count)
            }, { Log.e(TAG, "Next guest queue failed", it) })
        disposables += mNextGuestViewModel.nextContestantCalled
            .subscribe({ }, { Log.e(TAG, "Next contestant failed", it) })
        disposables += mNextGuestViewModel.viewerJoinFailed
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ joinBtn?.showJoinError(it) }, { Log.e(TAG, "Next guest join failed", it) })
        disposables += io.reactivex.Observable.merge(mNextGuestViewModel.broadcasterStartGameFailed, mNextGuestViewModel.generalError)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ToastHelper.show(activity, R.string.sns_next_guest_general_error) }, { Log.e(TAG, "Next guest failed", it) })
    }

    /** The contestant box shows the game: waiting for a contestant, the contestant loading, then in the box. */
    private fun showGameState(box: NextGuestContestantView, state: NextGuestState) {
        box.visibility = if (state is NextGuestState.GameEnded || state is NextGuestState.Unknown) View.GONE else View.VISIBLE
        when (state) {
            is NextGuestState.Waiting -> box.setContentState(NextGameContestantView.ContentState.WAITING)
            is NextGuestState.Loading -> box.startContestantLoading(state)
            is NextGuestState.ContestantInBox -> box.startContestantStream(
                state, if (state.isCurrentUser) createViewerLocalVideoView()
                else createViewerRemoteVideoView(state.contestantData.streamClientId)
            )
            is NextGuestState.ContestantEndAnimation -> box.showContestantEndAnimation()
            is NextGuestState.ContestantLeftBox -> box.contestantLeftBox()
            else -> box.resetViewState()
        }
    }

    /** The back press of a streamer with guests, or of a guest, asks first. */
    private fun guestsBackPressed(): Boolean = when {
        isBroadcaster() && guestHelper?.hasGuests() == true -> {
            mGuestNavViewModel.onBroadcasterBackPressed()
            true
        }
        !isBroadcaster() && mGuestViewModel.isGuestBroadcaster() -> {
            mGuestNavViewModel.onGuestBroadcasterBackPressed()
            true
        }
        else -> false
    }

    /** The answers to the guests' dialogs and to the streaming permissions. */
    private fun onGuestsActivityResult(requestCode: Int, resultCode: Int) {
        val positive = resultCode == DialogInterface.BUTTON_POSITIVE
        when (requestCode) {
            com.meetme.util.android.PermissionUtils.REQUEST_STREAMING -> if (resultCode == com.meetme.util.android.PermissionUtils.PERMISSION_AVAILABLE && viewerNextDate()?.isNextDateActivated() != true) { // granted, as RequestPermissionsFragment reports it (a running next date game asked for its join)
                if (permissionsForNextGuest) mNextGuestViewModel.onViewerJoinQueue() else mGuestViewModel.sendGuestRequest(streamUid)
            }
            R.id.sns_request_kick_my_guest -> if (positive) mGuestViewModel.onRemoveGuestConfirmation()
            R.id.sns_request_end_guest_broadcast -> if (positive) mGuestViewModel.terminateOwnGuestBroadcast()
            R.id.sns_request_to_cancel_guest_request -> if (positive) mGuestViewModel.terminatePendingRequest()
            R.id.sns_request_end_guest_dialog_polls, R.id.sns_request_end_guest_dialog_next_date, R.id.sns_request_end_guest_dialog_next_guest -> if (positive) {
                mGuestViewModel.removeAllGuests() // the guests end, then the feature starts
                when (requestCode) {
                    R.id.sns_request_end_guest_dialog_polls -> PollsWithTimerStartDialog().show(childFragments, PollsWithTimerStartDialog.TAG)
                    R.id.sns_request_end_guest_dialog_next_date -> streamerNextDate()?.startNextDateGame()
                    else -> mNextGuestNavViewModel.onBroadcasterShowNueDialog()
                }
            }
            R.id.sns_request_end_stream_or_remove_all_guests -> when (resultCode) {
                DialogInterface.BUTTON_POSITIVE -> mGuestViewModel.removeAllGuests()
                DialogInterface.BUTTON_NEUTRAL -> closeBtnClicked()
            }
        }
    }

    private fun onGuestsDestroy() {
        guestDisposables.clear()
        guestHelper?.onDestroy()
        mGuestViewModel.unsubscribe()
        mNextGuestViewModel.unsubscribe()
    }

    /** The broadcast has loaded: a viewer's helper follows it; the streamer's helper is made for it. */
    private fun onNextDateBroadcast(video: SnsVideo) {
        viewerNextDate()?.setCurrentBroadcastId(video.objectId)
        val menu = streamerMenu
        if (isBroadcaster() && nextDateHelper == null && menu != null) {
            val activity = getActivity()
            nextDateHelper = StreamerNextDateHelper(
                activity, this, video.objectId, ViewModelProvider(activity, mViewModelFactory).get(StreamerNextDateViewModel::class.java),
                menu, mAppSpecifics, mLiveBroadcastTooltipsHelper
            )
        }
    }

    /** The streamer's next date button starts a game, or (asking first) ends the one that runs. */
    private fun onStreamerNextDateClicked() {
        val helper = streamerNextDate() ?: return
        if (helper.isNextDateActivated()) helper.endGame() else if (!endsGuestsFirst(NextFeature.NEXT_DATE)) helper.startNextDateGame()
    }

    /** The streaming permissions a viewer gave to join the game lead to the content guidelines, whose answer joins. */
    private fun onNextDateResult(requestCode: Int, resultCode: Int) {
        if (requestCode == NEXT_DATE_PERMISSIONS_REQUEST && resultCode == com.meetme.util.android.PermissionUtils.PERMISSION_AVAILABLE && viewerNextDate()?.isNextDateActivated() == true) {
            val guidelines = ContentGuidelinesFragment.newInstance(mBroadcastViewModel.guidelineUrl.orEmpty(), null)
            @Suppress("DEPRECATION")
            guidelines.setTargetFragment(null, R.id.sns_request_content_guidelines_next_date)
            guidelines.show(getActivity().supportFragmentManager, ContentGuidelinesFragment::class.java.simpleName)
        }
    }

    /** The contestant's box shows the contestant's video (the current user's camera when it is them). */
    private fun showContestant(contestant: SnsNextDateContestantData) {
        val view = dateContestantView ?: return
        val helper = nextDateHelper ?: return
        view.isCurrentUserInBox = contestant.streamClientId == streamUid
        view.startContestantStream(contestant, helper.getActiveGameFeatures())
        val video = if (contestant.streamClientId == streamUid) createViewerLocalVideoView() else createViewerRemoteVideoView(contestant.streamClientId)
        video?.let { view.addVideoView(it) }
        view.setContentState(NextGameContestantView.ContentState.CONTENT_SHOWN)
        mBroadcastViewModel.onContestantJoined()
    }

    // NextDateListener

    override val userId: Int get() = streamUid

    override val broadcasterNetworkUserId: String? get() = currentVideo?.userDetails?.networkUserId

    override fun onNextDateGameActivated(isActive: Boolean) {
        dateContestantView?.run {
            visibility = if (isActive) View.VISIBLE else View.GONE
            if (!isActive) resetViewState()
        }
        mBroadcastViewModel.updateBroadcastMode(if (isActive) BroadcastMode.NextDate else BroadcastMode.Default)
    }

    override fun onNextDateGameModeChanged() {
        dateContestantView?.isBlindDateActivated = nextDateHelper?.getActiveGameFeatures()?.isBlindDateActive == true
    }

    override fun onNextDateFeatureUpdated(feature: SnsNextDateFeature) {
        mBroadcastViewModel.onNextDateFeatureUpdated(feature)
        viewerNextDate()?.run {
            setGameData(feature.gameData)
            if (!isNextDateActivated()) joinBroadcastWithActiveGame(feature)
        }
        if (isBroadcaster()) nextDateHelper?.takeIf { !it.isNextDateActivated() }?.startNextDateGame()
        onQueueUpdated(feature.queueCount)
        feature.contestantData?.let { showContestant(it) }
    }

    override fun onQueueUpdated(queueCount: Int) {
        dateContestantView?.setQueueCount(queueCount)
    }

    override fun onChangeActiveGameContestantConnection(contestant: SnsNextDateContestantData) = showContestant(contestant)

    override fun onNextDateSuccessDate() {
        dateContestantView?.onNextDateSuccessDate()
    }

    override fun onFaceDetection(isFaceDetected: Boolean, blurRadius: Int) {
        dateContestantView?.showOrHideFace(isFaceDetected)
    }

    override fun setNextDateUserCanJoinGame(canJoin: Boolean) {
        dateContestantView?.isCurrentUserCanJoinGame = canJoin
    }

    /** A blurred contestant shows the box's cover over the face. */
    override fun setBlindDateBlurRadius(blurRadius: Int) {
        dateContestantView?.showOrHideFace(blurRadius == 0)
    }

    override fun setBroadcastChatAlpha(alpha: Float) {
        getActivity().findViewById<View>(R.id.chatAndInputContainer).alpha = alpha
    }

    override fun setBroadcastSwipeEnabled(enabled: Boolean) = onSwipeBetweenBroadcastsEnabled(enabled)

    override fun hideNextDateContestantDateLoading() {
        dateContestantView?.hideDateBtnLoading()
    }

    override fun hideNextDateContestantNextLoading() {
        dateContestantView?.hideNextBtnLoading()
    }

    override fun stopProvidingNextGameContestantVideo() {
        dateContestantView?.removeVideoView()
    }

    override fun errorVerificationRequired(exception: LiveForceVerificationException) {
        mBroadcastViewModel.onForceVerification(exception)
    }

    override fun getChatParticipantId(contestantClientId: String): String =
        getChatFragment()?.findParticipant(contestantClientId)?.objectId.orEmpty()

    companion object {
        private const val TAG = "LiveBroadcastHelper"
        private const val TAG_CHAT = "sns.live.chat"
        private const val TAG_CHAT_INPUT = "sns.live.chatInput"
        private const val TAG_VIEWERS = "sns.live.viewers"
        private const val TAG_START = "sns.live.start"
        private const val TAG_VIEWER_END = "sns.live.viewerEnd"
        private const val TAG_CONTEST_RESULTS = "sns.live.contestResults"
        private const val TAG_BATTLES_START = "sns.live.battlesStart"
        private const val TAG_BATTLES_MAINTENANCE = "sns.live.battlesMaintenance"
        private const val TAG_BATTLES_LOADING = "sns.live.battlesLoading"

        /** The round's last seconds that the battle view shows as its last call. */
        private const val BATTLE_LAST_CALL_SECONDS = 10
        private const val TAG_FACE_MASKS = "sns.live.faceMasks"
        private const val TAG_ITEMS = "sns.live.items"
        private const val TAG_GUEST_MENU = "sns.live.guestMenu"
        private const val TAG_FIRST_GIFT = "sns.live.firstGift"
        private const val TAG_BROADCAST = "sns.live.broadcast"
        private const val TAG_CONTESTS = "sns.live.contests"
        private const val TAG_VIEWER_CONTESTS = "sns.live.viewerContests"
        /** The request of the streaming permissions a viewer gives to join the next date game (ViewerNextDateHelper's). */
        private const val NEXT_DATE_PERMISSIONS_REQUEST = 3
    }
}
