/*
 * A Dagger object module that supplies view models for one activity, each fetched through a
 * ViewModelProvider owned by the injected FragmentActivity so that it lives in that activity's
 * ViewModelStore. ViewModelFactory builds a view model only the first time its class is requested
 * for that store. Later requests with the same activity, from this module or anywhere else, get
 * the stored instance, so repeated injections see one shared object. One method builds a plain
 * animation manager, and one relies on the provider's default factory instead of ViewModelFactory.
 */
package io.wondrous.sns.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.battles.BattlesViewModel
import io.wondrous.sns.botw.BotwViewModel
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.broadcast.OverlayQueueViewModel
import io.wondrous.sns.broadcast.VideoEventsViewModel
import io.wondrous.sns.broadcast.ads.VideoAdsViewModel
import io.wondrous.sns.broadcast.boost.ActiveStreamerBoostViewModel
import io.wondrous.sns.broadcast.guest.GuestViewModel
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigationViewModel
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel
import io.wondrous.sns.followers.FollowersViewModel
import io.wondrous.sns.goals.viewmodel.GoalsStartViewModel
import io.wondrous.sns.goals.viewmodel.GoalsViewModel
import io.wondrous.sns.livebonus.LiveBonusViewModel
import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel
import io.wondrous.sns.nextguest.NextGuestLiveViewModel
import io.wondrous.sns.nextguest.NextGuestViewModel
import io.wondrous.sns.nextguest.navigation.LiveNextGuestNavigationViewModel
import io.wondrous.sns.nextguest.navigation.NextGuestNavigationViewModel
import io.wondrous.sns.polls.end.PollsEndViewModel
import io.wondrous.sns.polls.start.PollsStartViewModel
import io.wondrous.sns.polls.votes.PollsVoteViewModel
import io.wondrous.sns.profile.roadblock.ProfileRoadblockTriggerViewModel
import io.wondrous.sns.rewards.RewardsMenuViewModel
import io.wondrous.sns.rewards.RewardsViewModel
import io.wondrous.sns.spotlights.SpotlightsViewModel
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import io.wondrous.sns.ui.views.lottie.WindowAnimationsDisplayManager
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel
import sns.rewards.RewardsProviderViewModel
import unnamed.ViewModelFactory

@Module
object LbahModule {

    /**
     * A second injection with the same activity yields this same instance; the factory is not
     * called again.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun provideChallengesOnboardingViewModel(activity: FragmentActivity, factory: ViewModelFactory): ChallengesOnboardingViewModel =
        ViewModelProvider(activity, factory).get(ChallengesOnboardingViewModel::class.java)

    /**
     * Dagger binds by return type, so the method name does not matter; only
     * ProfileRoadblockTriggerViewModel counts.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun provideRoadblockTriggerViewModel(activity: FragmentActivity, factory: ViewModelFactory): ProfileRoadblockTriggerViewModel =
        ViewModelProvider(activity, factory).get(ProfileRoadblockTriggerViewModel::class.java)

    /**
     * This is not a view model and carries no scope here, so each injection builds a new
     * WindowAnimationsDisplayManager around the activity.
     */
    @Provides
    @JvmStatic
    fun providesAnimationsManager(activity: FragmentActivity): AnimationsDisplayManager = WindowAnimationsDisplayManager(activity)

    /**
     * The store lookup is keyed by class, so each activity store holds one
     * BroadcastAnimationsViewModel.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesAnimationsViewModel(activity: FragmentActivity, factory: ViewModelFactory): BroadcastAnimationsViewModel =
        ViewModelProvider(activity, factory).get(BroadcastAnimationsViewModel::class.java)

    /**
     * The factory creates it on the first request, and it is kept until the activity's store is
     * cleared.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesBattlesViewModel(activity: FragmentActivity, factory: ViewModelFactory): BattlesViewModel =
        ViewModelProvider(activity, factory).get(BattlesViewModel::class.java)

    /**
     * The activity, not a fragment, owns it, so it outlives individual fragments of that activity.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesBotwViewModel(activity: FragmentActivity, factory: ViewModelFactory): BotwViewModel =
        ViewModelProvider(activity, factory).get(BotwViewModel::class.java)

    /**
     * This binds GoalsStartViewModel; the word Challenges in the method name plays no part in
     * binding.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesChallengesStartViewModel(activity: FragmentActivity, factory: ViewModelFactory): GoalsStartViewModel =
        ViewModelProvider(activity, factory).get(GoalsStartViewModel::class.java)

    /**
     * Likewise this supplies GoalsViewModel, shared with any other lookup of that class in the
     * same activity.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesChallengesViewModel(activity: FragmentActivity, factory: ViewModelFactory): GoalsViewModel =
        ViewModelProvider(activity, factory).get(GoalsViewModel::class.java)

    /**
     * It is held in the activity's ViewModelStore, so it survives configuration changes together
     * with that store.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesFollowersViewModel(activity: FragmentActivity, factory: ViewModelFactory): FollowersViewModel =
        ViewModelProvider(activity, factory).get(FollowersViewModel::class.java)

    /**
     * All consumers injected with this activity observe one navigation view model.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesGuestNavigationViewModel(activity: FragmentActivity, factory: ViewModelFactory): GuestNavigationViewModel =
        ViewModelProvider(activity, factory).get(GuestNavigationViewModel::class.java)

    /**
     * GuestViewModel follows the same pattern, one instance per activity store.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesGuestViewModel(activity: FragmentActivity, factory: ViewModelFactory): GuestViewModel =
        ViewModelProvider(activity, factory).get(GuestViewModel::class.java)

    /**
     * Levels state is shared across the activity through the stored instance.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesLevelsViewModel(activity: FragmentActivity, factory: ViewModelFactory): BroadcastLevelsViewModel =
        ViewModelProvider(activity, factory).get(BroadcastLevelsViewModel::class.java)

    /**
     * Repeated requests return the stored LiveBonusViewModel rather than a new one.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesLiveBonusViewModel(activity: FragmentActivity, factory: ViewModelFactory): LiveBonusViewModel =
        ViewModelProvider(activity, factory).get(LiveBonusViewModel::class.java)

    /**
     * The onboarding view model is created once per activity store.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesLiveOnboardingViewModel(activity: FragmentActivity, factory: ViewModelFactory): LiveOnboardingViewModel =
        ViewModelProvider(activity, factory).get(LiveOnboardingViewModel::class.java)

    /**
     * This binds the NextGuestNavigationViewModel type but creates and returns a
     * LiveNextGuestNavigationViewModel subtype. The store is keyed by that subtype, so a lookup by
     * the base class would create a separate instance.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesNextGuestNavigationViewModel(activity: FragmentActivity, factory: ViewModelFactory): NextGuestNavigationViewModel =
        ViewModelProvider(activity, factory).get(LiveNextGuestNavigationViewModel::class.java)

    /**
     * Same pattern: the NextGuestViewModel binding is a NextGuestLiveViewModel, keyed in the store
     * by that concrete class.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesNextGuestViewModel(activity: FragmentActivity, factory: ViewModelFactory): NextGuestViewModel =
        ViewModelProvider(activity, factory).get(NextGuestLiveViewModel::class.java)

    /**
     * PollsEndViewModel is scoped to the activity like its siblings.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesPollsEndViewModel(activity: FragmentActivity, factory: ViewModelFactory): PollsEndViewModel =
        ViewModelProvider(activity, factory).get(PollsEndViewModel::class.java)

    /**
     * The polls start view model is shared per activity store.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesPollsStartViewModel(activity: FragmentActivity, factory: ViewModelFactory): PollsStartViewModel =
        ViewModelProvider(activity, factory).get(PollsStartViewModel::class.java)

    /**
     * Voting state comes from the single stored PollsVoteViewModel for the activity.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesPollsVoteViewModel(activity: FragmentActivity, factory: ViewModelFactory): PollsVoteViewModel =
        ViewModelProvider(activity, factory).get(PollsVoteViewModel::class.java)

    /**
     * Despite the method name, this binds RewardsMenuViewModel.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesRewardViewModel(activity: FragmentActivity, factory: ViewModelFactory): RewardsMenuViewModel =
        ViewModelProvider(activity, factory).get(RewardsMenuViewModel::class.java)

    /**
     * No factory is passed, so ViewModelProvider uses the activity's default factory, and
     * RewardsProviderViewModel must be a class that factory can construct.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesRewardsProviderViewModel(activity: FragmentActivity): RewardsProviderViewModel =
        ViewModelProvider(activity).get(RewardsProviderViewModel::class.java)

    /**
     * This one goes back to ViewModelFactory for RewardsViewModel.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesRewardsViewModel(activity: FragmentActivity, factory: ViewModelFactory): RewardsViewModel =
        ViewModelProvider(activity, factory).get(RewardsViewModel::class.java)

    /**
     * SpotlightsViewModel is fetched the same way, one per activity store.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesSpotlightViewModel(activity: FragmentActivity, factory: ViewModelFactory): SpotlightsViewModel =
        ViewModelProvider(activity, factory).get(SpotlightsViewModel::class.java)

    /**
     * The video ads view model is shared across the activity.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesVideoAdsViewModel(activity: FragmentActivity, factory: ViewModelFactory): VideoAdsViewModel =
        ViewModelProvider(activity, factory).get(VideoAdsViewModel::class.java)

    /**
     * All consumers with the same activity receive one VideoEventsViewModel.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesVideoEventsViewModel(activity: FragmentActivity, factory: ViewModelFactory): VideoEventsViewModel =
        ViewModelProvider(activity, factory).get(VideoEventsViewModel::class.java)

    /**
     * The video features view model is created once and then reused from the store.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesVideoFeaturesViewModel(activity: FragmentActivity, factory: ViewModelFactory): VideoFeaturesViewModel =
        ViewModelProvider(activity, factory).get(VideoFeaturesViewModel::class.java)

    /**
     * Despite the generic method name, this supplies BroadcastViewModel.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesViewModel(activity: FragmentActivity, factory: ViewModelFactory): BroadcastViewModel =
        ViewModelProvider(activity, factory).get(BroadcastViewModel::class.java)

    @ViewModel
    @Provides
    fun providesActiveStreamerBoostViewModel(
        activity: FragmentActivity,
        factory: ViewModelFactory
    ): ActiveStreamerBoostViewModel =
        ViewModelProvider(activity, factory)[ActiveStreamerBoostViewModel::class.java]

    /**
     * The overlay queue view model is fetched the same way, one per activity store.
     */
    @ViewModel
    @Provides
    fun providesOverlayQueueViewModel(
        activity: FragmentActivity,
        factory: ViewModelFactory
    ): OverlayQueueViewModel = ViewModelProvider(activity, factory)[OverlayQueueViewModel::class.java]
}
