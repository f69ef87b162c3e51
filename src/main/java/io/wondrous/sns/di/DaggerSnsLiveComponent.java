/*
 * Wires the live feature's objects by hand from the host's core, data, stream service and other
 * components. Builder collects those components, and build() hands them to SnsLiveComponentImpl,
 * whose initialize() creates the few providers that keep one instance. Every other private method
 * there builds a new object on each call. The nested component classes (feed, activity, Lbah and
 * fragment) hold a reference to that impl and call its private methods, so they share its memoized
 * objects and nothing else. Where a view model is passed to ViewModelProvider, its lambda runs
 * only when that store holds no view model of its class yet.
 */
package io.wondrous.sns.di;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selvetor.di.viewmodel.ViewModelFactory;
import com.selvetor.promotions.PodcoinPromoFragment;
import com.selvetor.promotions.di.PromotionsComponent;
import com.selvetor.sns.features.SnsFeatures;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import io.wondrous.sns.LiveBroadcastActivityHelperKt;
import io.wondrous.sns.LiveBroadcastFragment;
import io.wondrous.sns.LiveBroadcastTooltipsHelper;
import io.wondrous.sns.LiveFiltersActivity_MembersInjector;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.StartLiveBroadcastForUserActivity_MembersInjector;
import io.wondrous.sns.announcements.AnnouncementComponent;
import io.wondrous.sns.announcements.GetAnnouncementUseCase;
import io.wondrous.sns.announcements.contest.ContestAnnouncement;
import io.wondrous.sns.announcements.contest.ContestAnnouncementDialogFragment;
import io.wondrous.sns.announcements.contest.ContestAnnouncementViewModel;
import io.wondrous.sns.announcements.show.ShowAnnouncement;
import io.wondrous.sns.announcements.show.ShowAnnouncementDialogFragment;
import io.wondrous.sns.announcements.show.ShowAnnouncementViewModel;
import io.wondrous.sns.battles.challenges.BattlesChallengesComponent;
import io.wondrous.sns.battles.duration.BattlesDurationDialog;
import io.wondrous.sns.battles.duration.BattlesDurationDialog_MembersInjector;
import io.wondrous.sns.battles.duration.BattlesDurationViewModel;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment_MembersInjector;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.pending.BattlesPendingDialog_MembersInjector;
import io.wondrous.sns.battles.prefs.BattlesLastChosenTimeOptionPreference;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog_MembersInjector;
import io.wondrous.sns.battles.skip.BattlesSkipViewModel;
import io.wondrous.sns.battles.skip.BattlesSkipViewModel_Factory;
import io.wondrous.sns.battles.start.BattlesStartComponent;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog_MembersInjector;
import io.wondrous.sns.battles.start.BattlesStartViewModel;
import io.wondrous.sns.battles.tags.BattleTagsModule;
import io.wondrous.sns.battles.tags.BattlesTagComponent;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.battles.tags.BattlesTagViewModel;
import io.wondrous.sns.battles.topfans.BattleTopFansComponent;
import io.wondrous.sns.battles.topfans.BattleTopFansTabsComponent;
import io.wondrous.sns.block.BlockDurationMenuComponent;
import io.wondrous.sns.block.BlockDurationMenuFragment;
import io.wondrous.sns.block.BlockDurationMenuModule;
import io.wondrous.sns.block.BlockDurationMenuViewModel;
import io.wondrous.sns.blockedusers.bybouncer.BlockedUsersByBouncerComponent;
import io.wondrous.sns.blockedusers.di.BlockedUsersComponent;
import io.wondrous.sns.bouncers.BouncersComponent;
import io.wondrous.sns.broadcast.VideoEventsViewModel;
import io.wondrous.sns.broadcast.VideoEventsViewModel_Factory;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreview;
import io.wondrous.sns.broadcast.contest.results.ContestResultDialog;
import io.wondrous.sns.broadcast.contest.results.ContestResultDialogComponent;
import io.wondrous.sns.broadcast.contest.results.ContestResultsComponent;
import io.wondrous.sns.broadcast.contest.results.ContestResultsFragment;
import io.wondrous.sns.broadcast.contest.results.ContestResultsViewModel;
import io.wondrous.sns.broadcast.contest.results.ContestResultsViewedPreference;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneComponent;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment_MembersInjector;
import io.wondrous.sns.broadcast.end.BroadcastEndViewModel;
import io.wondrous.sns.broadcast.end.deeplink.di.BroadcastEndDeepLink;
import io.wondrous.sns.broadcast.end.extended.di.BroadcastEndExtended;
import io.wondrous.sns.broadcast.end.viewer.dialog.BroadcastEndViewerAllViewersDialog;
import io.wondrous.sns.broadcast.end.viewer.dialog.BroadcastEndViewerAllViewersModule;
import io.wondrous.sns.broadcast.end.viewer.dialog.BroadcastEndViewerAllViewersViewModel;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragment;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallModule;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallViewModel;
import io.wondrous.sns.RxPagedContentUseCase;
import io.wondrous.sns.data.model.SnsStreamHistoryData;
import io.wondrous.sns.spotlights.SpotlightDetailsFragment;
import io.wondrous.sns.spotlights.SpotlightDetailsViewModel;
import io.wondrous.sns.streamhistory.StreamHistoryDataSource;
import io.wondrous.sns.streamhistory.history.StreamHistoryFragment;
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel;
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigationFragment;
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigationModule;
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigationViewModel;
import io.wondrous.sns.broadcast.guest.prefs.GuestJoinCalloutPreference;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.liveonboarding.viewer.ViewerFirstGiftDialog;
import io.wondrous.sns.liveonboarding.viewer.ViewerFirstGiftViewModel;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusFragment;
import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusModule;
import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusOverlayPreference;
import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusViewModel;
import io.wondrous.sns.ui.LoFiAnimationMessagePreferenceHelper;
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneFragment;
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneModule;
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneViewModel;
import io.wondrous.sns.broadcast.diamond.milestone.battlesMilestone.BattlesMilestoneToastFragment;
import io.wondrous.sns.broadcast.end.SuggestedViewModel;
import io.wondrous.sns.broadcast.end.extended.BroadcastEndExtendedFragment;
import io.wondrous.sns.broadcast.end.extended.BroadcastEndExtendedViewModel;
import io.wondrous.sns.broadcast.ReportBroadcasterUseCase;
import io.wondrous.sns.broadcast.reportStream.ReportStreamDetailsFragment;
import io.wondrous.sns.broadcast.reportStream.ReportStreamModule;
import io.wondrous.sns.broadcast.reportStream.ReportStreamReasonsFragment;
import io.wondrous.sns.broadcast.reportStream.ReportStreamViewModel;
import io.wondrous.sns.tracking.PermissionTracker_Factory;
import io.wondrous.sns.util.permissions.RequestPermissionsFragment;
import io.wondrous.sns.util.permissions.RequestPermissionsFragment_MembersInjector;
import io.wondrous.sns.util.permissions.RequestPermissionsModule;
import io.wondrous.sns.broadcast.end.streamer.BroadcastEndStreamerFragment;
import io.wondrous.sns.broadcast.end.streamer.BroadcastEndStreamerFragment_MembersInjector;
import io.wondrous.sns.broadcast.end.streamer.BroadcastEndStreamerViewModel;
import io.wondrous.sns.broadcast.end.streamer.BroadcastEndStreamerViewModel_Factory;
import io.wondrous.sns.broadcast.end.viewer.BroadcastEndViewer;
import io.wondrous.sns.broadcast.end.viewer.dialog.BroadcastEndViewerAllViewers;
import io.wondrous.sns.broadcast.guest.menu.GuestMenu;
import io.wondrous.sns.broadcast.guest.menu.GuestMenuBottomSheetFragment;
import io.wondrous.sns.broadcast.guest.menu.GuestMenuModule;
import io.wondrous.sns.broadcast.guest.menu.GuestMenuViewModel;
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigation;
import io.wondrous.sns.broadcast.guest.request.GuestRequests;
import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusComponent;
import io.wondrous.sns.broadcast.reportStream.ReportStreamComponent;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.cashreward.CashRewardActivity;
import io.wondrous.sns.chat.ShoutoutBalanceUseCase;
import io.wondrous.sns.chat.input.ChatInputViewModel;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import io.wondrous.sns.chat.shoutouts.ShoutoutsTooltipShownPreference;
import io.wondrous.sns.gifts.NewGifterPreference;
import io.wondrous.sns.chat.di.CustomizableGift;
import io.wondrous.sns.chat.shoutouts.ShoutoutSendDialogFragment;
import io.wondrous.sns.chat.shoutouts.Shoutouts;
import io.wondrous.sns.chat.shoutouts.ShoutoutsViewModel;
import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.chat.ui.views.SnsAnimatingGiftMessagesView;
import io.wondrous.sns.chat.ui.views.SnsAnimatingGiftMessagesView_MembersInjector;
import io.wondrous.sns.claimcode.ClaimCodeFragment;
import io.wondrous.sns.claimcode.ClaimCodeSuccessDialog;
import io.wondrous.sns.claimcode.ClaimCodeSuccessViewModel;
import io.wondrous.sns.claimcode.ClaimCodeViewModel;
import io.wondrous.sns.claimcode.di.ClaimCode;
import io.wondrous.sns.consumables.Consumables;
import io.wondrous.sns.consumables.key.ConsumablesKeyComponent;
import io.wondrous.sns.consumables.key.ConsumablesKeyDialogFragment;
import io.wondrous.sns.consumables.key.ConsumablesKeyModule;
import io.wondrous.sns.consumables.key.ConsumablesKeyViewModel;
import io.wondrous.sns.consumables.mysterybox.ConsumablesUseMysteryBoxComponent;
import io.wondrous.sns.consumables.mysterybox.ConsumablesUseMysteryBoxDialogFragment;
import io.wondrous.sns.consumables.mysterybox.ConsumablesUseMysteryBoxModule;
import io.wondrous.sns.consumables.mysterybox.ConsumablesUseMysteryBoxViewModel;
import io.wondrous.sns.consumables.purchase.PurchaseConsumablesComponent;
import io.wondrous.sns.consumables.useboost.ConsumablesMultiUseSelectorComponent;
import io.wondrous.sns.consumables.useboost.ConsumablesMultiUseSelectorDialogFragment;
import io.wondrous.sns.consumables.useboost.ConsumablesMultiUseSelectorViewModel;
import io.wondrous.sns.consumables.useboost.ConsumablesMultiUserSelectorModule;
import io.wondrous.sns.consumables.useboost.ConsumablesUseBoost;
import io.wondrous.sns.consumables.useboost.ConsumablesUseBoostDialogFragment;
import io.wondrous.sns.consumables.useboost.ConsumablesUseBoostViewModel;
import io.wondrous.sns.consumables.usespotlight.ConsumablesUseSpotlightComponent;
import io.wondrous.sns.consumables.usespotlight.ConsumablesUseSpotlightDialogFragment;
import io.wondrous.sns.consumables.usespotlight.ConsumablesUseSpotlightModule;
import io.wondrous.sns.consumables.usespotlight.ConsumablesUseSpotlightViewModel;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
import io.wondrous.sns.conversation.ConversationInputFragment;
import io.wondrous.sns.conversation.ConversationInputFragment_MembersInjector;
import io.wondrous.sns.currency.CurrencyInfoDialogFragment;
import io.wondrous.sns.currency.CurrencyInfoViewModel;
import io.wondrous.sns.currency.di.CurrencyInfoComponent;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.droprate.gift.GiftDropRateComponent;
import io.wondrous.sns.droprate.gift.GiftDropRateDialog;
import io.wondrous.sns.droprate.gift.GiftDropRateModule;
import io.wondrous.sns.droprate.gift.GiftDropRateViewModel;
import io.wondrous.sns.droprate.mysterybox.MysteryBoxDropRateComponent;
import io.wondrous.sns.droprate.mysterybox.MysteryBoxDropRateDialogFragment;
import io.wondrous.sns.droprate.mysterybox.MysteryBoxDropRateModule;
import io.wondrous.sns.droprate.mysterybox.MysteryBoxDropRateViewModel;
import io.wondrous.sns.economy.AbsPurchasableMenuViewModel;
import io.wondrous.sns.economy.GiftMenu;
import io.wondrous.sns.economy.diamonddialog.DiamondDialog;
import io.wondrous.sns.economy.diamonddialog.DiamondDialogFragment;
import io.wondrous.sns.economy.diamonddialog.DiamondDialogViewModel;
import io.wondrous.sns.economy.reaction.ReactionGiftsComponent;
import io.wondrous.sns.facemask.di.FaceMaskComponent;
import io.wondrous.sns.fans.FansTabViewModel;
import io.wondrous.sns.fans.FansViewModel;
import io.wondrous.sns.favorites.notifications.takeover.FavoriteNotificationsTakeover;
import io.wondrous.sns.favorites.notifications.takeover.FavoriteNotificationsTakeoverFragment;
import io.wondrous.sns.favorites.notifications.takeover.FavoriteNotificationsTakeoverViewModel;
import io.wondrous.sns.feed2.FaceUnityAILoadViewModel;
import io.wondrous.sns.feed2.FaceUnityLoadingUseCase;
import io.wondrous.sns.feed2.FavoriteMarqueeMoreFragment;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment;
import io.wondrous.sns.feed2.LiveFeedComponent;
import io.wondrous.sns.feed2.LiveFeedDiscoverFragment;
import io.wondrous.sns.feed2.LiveFeedFavoriteFragment;
import io.wondrous.sns.feed2.LiveFeedForYouFragment;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.feed2.LiveFeedNavigator;
import io.wondrous.sns.feed2.LiveFeedNavigatorExtension;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment;
import io.wondrous.sns.feed2.LiveFeedNewFragment;
import io.wondrous.sns.feed2.LiveFeedNextDateFragment;
import io.wondrous.sns.feed2.LiveFeedSpotlightFragment;
import io.wondrous.sns.feed2.LiveFeedTabsFragment;
import io.wondrous.sns.feed2.LiveFeedTabsFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.feed2.StreamerSearchFragment;
import io.wondrous.sns.feed2.discover.DiscoverCategoryComponent;
import io.wondrous.sns.follower_blast.FollowerBlastDialogFragment;
import io.wondrous.sns.follower_blast.FollowerBlastViewModel;
import io.wondrous.sns.follower_blast.di.FollowerBlast;
import io.wondrous.sns.followers.FavoritesFragment;
import io.wondrous.sns.followers.di.Followers;
import io.wondrous.sns.followers.di.Following;
import io.wondrous.sns.fragment.SnsActivity_MembersInjector;
import io.wondrous.sns.goals.CreateGoalDialog;
import io.wondrous.sns.goals.viewmodel.GoalsStartViewModel;
import io.wondrous.sns.leaderboard.di.SnsLeaderboardsComponent;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpDialogFragment;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpModule;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpViewModel;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.levels.info.LevelStreamerInfoNavigator;
import io.wondrous.sns.levels.info.LevelViewerInfoNavigator;
import io.wondrous.sns.levels.info.LevelsInfo;
import io.wondrous.sns.levels.info.LevelsInfoFragment;
import io.wondrous.sns.levels.info.LevelsInfoModule;
import io.wondrous.sns.levels.info.LevelsInfoViewModel;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment;
import io.wondrous.sns.levels.progress.common.LevelProgressModule;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.levels.progress.common.LevelProgressSource;
import io.wondrous.sns.levels.progress.common.LevelProgressViewModel;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgress;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressFragment;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressSource;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgress_Module_ProgressPointsFormatterFactory;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgress_Module_ProvidesThemeFactory;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgress;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressFragment;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressSource;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgress_Module_ProgressPointsFormatterFactory;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgress_Module_ProvidesThemeFactory;
import io.wondrous.sns.levels.view.LevelProfileBadgeView;
import io.wondrous.sns.live.filters.di.LiveFiltersComponent;
import io.wondrous.sns.livebonus.LiveBonus;
import io.wondrous.sns.livebonus.LiveBonusAvailableDialog;
import io.wondrous.sns.livebonus.LiveBonusAvailableViewModel;
import io.wondrous.sns.liveonboarding.LiveOnboardingCacheUseCase;
import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel;
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNue;
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNueDialog;
import io.wondrous.sns.livetools.LiveToolsViewModel;
import io.wondrous.sns.streamersearch.PreviousSearchResultsHelper;
import io.wondrous.sns.streamersearch.UserSearchViewModel;
import com.google.gson.Gson;
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNueDialogShowUseCase;
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNueViewModel;
import io.wondrous.sns.liveonboarding.streamer.StreamerFirstGiftComponent;
import io.wondrous.sns.liveonboarding.streamer.StreamerFirstGiftDialog;
import io.wondrous.sns.liveonboarding.viewer.ViewerFirstGift;
import io.wondrous.sns.liveonboarding.viewer.cooldown.ViewerFirstGiftCooldownUseCase;
import io.wondrous.sns.livepreview.LivePreviewFragment;
import io.wondrous.sns.livepreview.foryou.ForYouPreviewFragment;
import io.wondrous.sns.livetools.LiveToolsComponent;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.livetools.details.ProfileEditMyDetailsActivity;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.marquee.LiveMarqueeComponent;
import io.wondrous.sns.marquee.LiveMarqueeFragment;
import io.wondrous.sns.media.MediaSelectorFragment;
import io.wondrous.sns.media.MediaSelectorFragment_MembersInjector;
import io.wondrous.sns.media.MediaSelectorViewModel;
import io.wondrous.sns.miniprofile.MiniProfileComponent;
import io.wondrous.sns.miniprofile.MiniProfileDialogFragment;
import io.wondrous.sns.miniprofile.MiniProfileModule;
import io.wondrous.sns.miniprofile.MiniProfileViewModel;
import io.wondrous.sns.photo.SnsPhotoNavigatorExtension;
import io.wondrous.sns.streamersubscription.IsUserSubscribedToCurrentUserUseCase;
import io.wondrous.sns.miniprofile.MiniProfileNavigator;
import io.wondrous.sns.miniprofile.MiniProfileNavigatorExtension;
import io.wondrous.sns.mysterywheel.GameGift;
import io.wondrous.sns.mysterywheel.GameGiftDialog;
import io.wondrous.sns.mysterywheel.GameGiftViewModel;
import io.wondrous.sns.mysterywheel.MysteryWheelDoNotShowPreference;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateDialog;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateDialog_MembersInjector;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateViewModel;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateViewModel_Factory;
import io.wondrous.sns.nav.SnsCoreNavActivity;
import io.wondrous.sns.nextdate.NextDateComponent;
import io.wondrous.sns.nextdate.SuccessDateDialog;
import io.wondrous.sns.nextdate.dateshistory.DatesFragment;
import io.wondrous.sns.nextguest.navigation.di.NextGuestNavigation;
import io.wondrous.sns.nextguest.settings.NextGuestSettings;
import io.wondrous.sns.overlays.OverlayService;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpService;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpServiceFragment;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpServiceViewModel;
import io.wondrous.sns.payments.PaymentComponent;
import io.wondrous.sns.payments.SnsRechargeAccount;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.start.PollsWithTimerStartDialog;
import io.wondrous.sns.polls.widget.SnsPollWithTimerWidget;
import io.wondrous.sns.profile.edit.details.ProfileEditMyDetailsFragment;
import io.wondrous.sns.profile.roadblock.ProfileRoadblockComponent;
import io.wondrous.sns.rewards.DefaultRewardItemFactory;
import io.wondrous.sns.rewards.RewardMenuComponent;
import io.wondrous.sns.rewards.RewardMenuFragment;
import io.wondrous.sns.rewards.RewardsMenuViewModel;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.rewards.di.RewardModule;
import io.wondrous.sns.scheduledshows.di.ScheduledShows;
import io.wondrous.sns.socialmedia.SocialMediaActivityNavigator;
import io.wondrous.sns.socialmedia.SocialMediaFragment;
import io.wondrous.sns.socialmedia.SocialMediaInputFragment;
import io.wondrous.sns.socialmedia.SocialMediaInputViewModel;
import io.wondrous.sns.socialmedia.SocialMediaViewModel;
import io.wondrous.sns.socialmedia.di.SocialMedia;
import io.wondrous.sns.spotlights.SpotlightComponent;
import io.wondrous.sns.streamer.effects.StreamerEffectsBottomSheetComponent;
import io.wondrous.sns.streamer.effects.StreamerEffectsBottomSheetFragment;
import io.wondrous.sns.streamer.settings.StreamerSettingBottomSheetFragment;
import io.wondrous.sns.streamer.settings.StreamerSettings;
import io.wondrous.sns.streamer.settings.StreamerSettingsViewModel;
import io.wondrous.sns.streamerprofile.StreamerProfile;
import io.wondrous.sns.streamerprofile.StreamerProfileBottomSheetComponent;
import io.wondrous.sns.streamerprofile.StreamerProfileBottomSheetDialogFragment;
import io.wondrous.sns.streamerprofile.StreamerProfileBottomSheetModule;
import io.wondrous.sns.streamerprofile.StreamerProfileNavigatorExtension_Factory;
import io.wondrous.sns.streamerprofile.StreamerProfileNavigator_Factory;
import io.wondrous.sns.streamhistory.StreamOverviewComponent;
import io.wondrous.sns.streamhistory.history.StreamHistoryComponent;
import io.wondrous.sns.streamhistory.history.TopGiftersView;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment;
import io.wondrous.sns.streamhistory.topgifters.StreamNoDiamondsFragment;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment;
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment;
import io.wondrous.sns.theme.SnsTheme;
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment_MembersInjector;
import io.wondrous.sns.theme.SnsThemedDialogFragment_MembersInjector;
import io.wondrous.sns.theme.SnsThemedFragment_MembersInjector;
import io.wondrous.sns.toolsmenu.SnsToolsMenu;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.LoggingBroadcastTracker;
import io.wondrous.sns.tracking.TmgPermissionStateEventsTracker;
import io.wondrous.sns.tracking.redshift.Redshift;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment_MembersInjector;
import io.wondrous.sns.ui.BattlesView;
import io.wondrous.sns.ui.FansFragment;
import io.wondrous.sns.ui.FansFragment_MembersInjector;
import io.wondrous.sns.ui.FansTabFragment;
import io.wondrous.sns.ui.FansTabFragment_MembersInjector;
import io.wondrous.sns.ui.MyBroadcastEndedFragment;
import io.wondrous.sns.ui.MyBroadcastEndedFragment_MembersInjector;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.PhotoPickerFragment_MembersInjector;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment;
import io.wondrous.sns.ui.fragments.permissions.rationale.NotificationPermissionsComponent;
import io.wondrous.sns.ui.fragments.permissions.rationale.NotificationPermissionsFragment;
import io.wondrous.sns.ui.fragments.permissions.rationale.NotificationPermissionsInterstitial;
import io.wondrous.sns.ui.fragments.permissions.rationale.NotificationPermissionsViewModel;
import io.wondrous.sns.ui.livetab.LiveTab;
import io.wondrous.sns.ui.livetab.LiveTabFragment;
import io.wondrous.sns.ui.livetab.LiveTabPlayAnimationBadgeState;
import io.wondrous.sns.ui.livetab.LiveTabViewModel;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager_MembersInjector;
import io.wondrous.sns.upcoming_shows.UpcomingShowsComponent;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.SnsClock;
import io.wondrous.sns.util.SnsFaceUnityAIDownloadManager;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.SnsSoundManager_Factory;
import io.wondrous.sns.util.loader.FileLoader;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;
import io.wondrous.sns.util.navigation.LiveBroadcastNavigator;
import io.wondrous.sns.util.navigation.NavigationController;
import io.wondrous.sns.util.permissions.RequestPermissionsComponent;
import io.wondrous.sns.verification.VerificationUiComponent;
import io.wondrous.sns.videocalling.SnsVideoCall;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCall;

import android.content.SharedPreferences;
import io.wondrous.sns.battles.BattleEndTimeResolver;
import io.wondrous.sns.battles.BattlesViewModel;
import io.wondrous.sns.battles.BattlesRematchViewModel;
import io.wondrous.sns.battles.BattlesAutoRematchPreference;
import io.wondrous.sns.battles.prefs.BattlesGiftsIconsAnimatePreference;
import io.wondrous.sns.battles.prefs.BattlesGiftsOnboardingPreference;
import io.wondrous.sns.battles.prefs.BattlesStreamerOverflowMenuItemsPreference;
import io.wondrous.sns.battles.prefs.BattlesStreamerOverflowMenuShownPreference;
import io.wondrous.sns.battles.prefs.BattlesViewerOverflowMenuItemsPreference;
import io.wondrous.sns.battles.prefs.BattlesViewerOverflowMenuShownPreference;
import io.wondrous.sns.botw.BotwModalShowPreference;
import io.wondrous.sns.botw.BotwViewModel;
import io.wondrous.sns.broadcast.ActiveStreamerBoostTooltipPreference;
import io.wondrous.sns.broadcast.BattlesCooldownSubscribeButtonAnimationUseCase;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastNotificationsUseCase;
import io.wondrous.sns.broadcast.BroadcastSocketLogger;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.InStreamSubscribeButtonAnimationUseCase;
import io.wondrous.sns.broadcast.OverlayQueueViewModel;
import io.wondrous.sns.broadcast.StreamerTooltipsUseCase;
import io.wondrous.sns.broadcast.ViewerOverflowMenuItemsPreference;
import io.wondrous.sns.broadcast.ViewerOverflowMenuShownPreference;
import io.wondrous.sns.broadcast.ads.VideoAdCompletedTimePreference;
import io.wondrous.sns.broadcast.ads.VideoAdsTimerUseCase;
import io.wondrous.sns.broadcast.ads.VideoAdsTracker;
import io.wondrous.sns.broadcast.ads.VideoAdsViewModel;
import io.wondrous.sns.broadcast.boost.ActiveStreamerBoostViewModel;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.guest.GuestAudioVolumeIndicationUseCase;
import io.wondrous.sns.broadcast.guest.GuestViewModel;
import io.wondrous.sns.broadcast.guest.GuestVipDecorationUseCase;
import io.wondrous.sns.broadcast.guest.prefs.GuestNewIconTooltipPreference;
import io.wondrous.sns.broadcast.settingsMenu.BroadcastGiftAudioPreference;
import io.wondrous.sns.broadcast.settingsMenu.StreamerEffectsMenuUseCase;
import io.wondrous.sns.broadcast.settingsMenu.StreamerMirrorPreviewPreference;
import io.wondrous.sns.broadcast.settingsMenu.StreamerSettingsMenuUseCase;
import io.wondrous.sns.broadcast.streamerButtons.StreamerButtonsUseCase;
import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowMenuIconUseCase;
import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowMenuItemsPreference;
import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowMenuShownPreference;
import io.wondrous.sns.broadcast.unsupported.IncompatibleFeatureUseCase;
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.economy.GesturesPreferenceHelper;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner;
import io.wondrous.sns.favorites.FollowersDataSource;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.goals.GoalsStreamerMenuTooltipPreference;
import io.wondrous.sns.goals.viewmodel.GoalsViewModel;
import io.wondrous.sns.inventory.UserVipTierUseCase;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.nextguest.NextGuestIconTooltipPreference;
import io.wondrous.sns.nextguest.navigation.LiveNextGuestNavigationViewModel;
import io.wondrous.sns.nextguest.settings.NextGuestSettingsPreference;
import io.wondrous.sns.nextguest.usecase.NextGuestSettingsUseCase;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.profile.roadblock.ProfileRoadblockTriggerViewModel;
import io.wondrous.sns.profile.roadblock.common.ProfileRoadblockTriggerUseCase;
import io.wondrous.sns.rewards.RewardMenuTooltipPreference;
import io.wondrous.sns.rewards.RewardsViewModel;
import io.wondrous.sns.spotlights.SpotlightsViewModel;
import io.wondrous.sns.streamer.effects.StreamerTouchUpSelectedPreference;
import io.wondrous.sns.subscriptions.SubscriberHdStreamPreference;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;
import sns.live.broadcast.SnsPluginBroadcastUserRole;
import sns.vip.notification.VipNotificationDialogUseCase;
import sns.vip.notification.VipUpgradeNotificationUseCase;
import sns.vip.upsell.VipUpsellDialogUseCase;

import android.location.Location;
import io.wondrous.sns.feed2.AbsLiveFeedFragment;
import io.wondrous.sns.feed2.AbsLiveFeedFragment_MembersInjector;
import io.wondrous.sns.feed2.AbsLiveFeedUiFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedViewHolder;
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedDiscover;
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedFavorite;
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedForYou;
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedFresh;
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedNearby;
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedNextDate;
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedSpotlight;
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedSuggested;
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedTrending;
import io.wondrous.sns.feed2.datasource.SnsDataSourceStreamerSearch;
import io.wondrous.sns.feed2.datasource.SnsDataSourceStreamerSearchDescription;
import io.wondrous.sns.feed2.datasource.usecase.DiscoverFeedDataSourceUseCase;
import io.wondrous.sns.feed2.datasource.usecase.SnsDataSourceLiveFeedBattle;

import io.wondrous.sns.economy.EarnCreditsFragment;
import io.wondrous.sns.economy.EarnCreditsFragment_MembersInjector;
import io.wondrous.sns.economy.EconomyViewModel;
import io.wondrous.sns.economy.ProductMenuFragment_MembersInjector;
import io.wondrous.sns.economy.RechargeFragment;
import io.wondrous.sns.economy.RechargeFragmentViewModel;
import io.wondrous.sns.economy.RechargeFragment_MembersInjector;
import io.wondrous.sns.payments.RechargeAccountFragment;
import io.wondrous.sns.payments.RechargeAccountViewModel;
import io.wondrous.sns.payments.SnsRechargeAccount_Module_ProvideEconomyViewModelFactory;
import io.wondrous.sns.payments.SnsRechargeAccount_Module_ProvidePaymentScreenFactoryFactory;
import io.wondrous.sns.payments.SnsRechargeAccount_Module_ProvideRechargeAccountViewModelFactory;
import io.wondrous.sns.payments.prefs.LastSelectedPaymentTypePreference;

import io.wondrous.sns.economy.AbsPurchasableMenuDialogFragmentKt;
import io.wondrous.sns.economy.AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector;
import io.wondrous.sns.economy.GiftMenuDialogFragment;
import io.wondrous.sns.ui.OverlayContentViewModel;
import io.wondrous.sns.ui.OverlayContentViewModel_Factory;
import io.wondrous.sns.streamerprofile.StreamerProfileFragment;
import io.wondrous.sns.streamerprofile.StreamerProfileFragment_MembersInjector;
import io.wondrous.sns.streamerprofile.StreamerProfileModule_ProvidesArgsFactory;
import io.wondrous.sns.streamerprofile.StreamerProfileModule_ProvidesLevelBadgeSourceUseCaseFactory;
import io.wondrous.sns.streamerprofile.StreamerProfileModule_ProvidesThemeFactory;
import io.wondrous.sns.streamerprofile.StreamerProfileModule_ProvidesViewModelFactory;
import io.wondrous.sns.streamerprofile.StreamerProfileViewModel;
import io.wondrous.sns.streamerprofile.notifications.ProfileNotificationsUseCase;

import io.wondrous.sns.toolsmenu.ToolsMenuDialogFragment;
import io.wondrous.sns.toolsmenu.ToolsMenuViewModel;
import io.wondrous.sns.toolsmenu.SnsToolsMenu_ToolsMenuModule_ProvidesSnsThemeFactory;
import io.wondrous.sns.toolsmenu.SnsToolsMenu_ToolsMenuModule_ProvidesSuppressTrackingFactory;
import io.wondrous.sns.toolsmenu.SnsToolsMenu_ToolsMenuModule_ProvidesTitleFactory;
import io.wondrous.sns.toolsmenu.SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuItemsFactory;
import io.wondrous.sns.toolsmenu.SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuViewModelFactory;
import io.wondrous.sns.challenges.usecase.ChallengesGetUseCase;
import io.wondrous.sns.consumables.ConsumablesDialogFragment;
import io.wondrous.sns.consumables.ConsumablesViewModel;
import io.wondrous.sns.consumables.Consumables_ConsumablesModule_ProvidesBroadcastIdFactory;
import io.wondrous.sns.consumables.Consumables_ConsumablesModule_ProvidesBroadcasterIdFactory;
import io.wondrous.sns.consumables.Consumables_ConsumablesModule_ProvidesConsumablesViewModelFactory;
import io.wondrous.sns.consumables.Consumables_ConsumablesModule_ProvidesLevelProgressBarFactory;
import io.wondrous.sns.consumables.Consumables_ConsumablesModule_ProvidesLevelsGiftsViewModelFactory;
import io.wondrous.sns.consumables.Consumables_ConsumablesModule_ProvidesScreenSourceFactory;
import io.wondrous.sns.consumables.Consumables_ConsumablesModule_ProvidesSortOrderPriorityFactory;
import io.wondrous.sns.consumables.Consumables_ConsumablesModule_ProvidesUseBoostPreferencePreferenceFactory;
import io.wondrous.sns.economy.LevelsGiftsViewModel;
import io.wondrous.sns.economy.BattlesGiftMenuViewModel;
import io.wondrous.sns.economy.VideoGiftsMenuViewModel;
import io.wondrous.sns.economy.GuestVideoGiftsMenuViewModel;
import io.wondrous.sns.data.economy.TmgGiftsSortHelper;

import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment;
import io.wondrous.sns.leaderboard.fragment.LeaderboardModel;
import io.wondrous.sns.leaderboard.fragment.LeaderboardModule;
import io.wondrous.sns.leaderboard.fragment.LeaderboardPresenter;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesFragmentFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesLeaderboardTypeFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesPropertiesFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesSharedViewModelFactory;
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment_MembersInjector;
import io.wondrous.sns.leaderboard.main.LeaderboardMainModule_ProvideArgumentsFactory;
import io.wondrous.sns.leaderboard.main.LeaderboardMainModule_ProvidesViewModelFactory;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsRedshiftTracker_Factory;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker;

import io.wondrous.sns.broadcast.StartBroadcastViewModel;
import io.wondrous.sns.favorites.FollowingDataSource;
import io.wondrous.sns.feed2.ConnectionAlertNagPreference;
import io.wondrous.sns.followers.AbsFollowersFragment;
import io.wondrous.sns.followers.FollowersFragment;
import io.wondrous.sns.followers.FollowingFragment;
import io.wondrous.sns.followers.FollowingViewModel;
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushNagCardUseCase;
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushRemoteSettingsUseCase;
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushTooltipsUseCase;
import io.wondrous.sns.util.SnsCameras;
import io.wondrous.sns.util.SnsNetworks;

import io.wondrous.sns.economy.reaction.ReactionGiftsPanelFragment;
import io.wondrous.sns.economy.reaction.ReactionGiftsPanelModule;
import io.wondrous.sns.economy.reaction.ReactionGiftsPanelViewModel;
import sns.economy.usecase.GetBalanceUseCase;
import io.wondrous.sns.consumables.purchase.PurchaseConsumablesDialogFragment;
import io.wondrous.sns.consumables.purchase.PurchaseConsumablesModule;
import io.wondrous.sns.consumables.purchase.PurchaseConsumablesViewModel;
import io.wondrous.sns.chat.input.CustomizableGiftFragment;
import io.wondrous.sns.customizable.GiftTextCache;
import io.wondrous.sns.customizable.viewmodel.CustomizableGiftViewModel;
import io.wondrous.sns.customizable.viewmodel.CustomizableGiftViewModel_Factory;
import io.wondrous.sns.feed2.discover.DiscoverCategoryFragment;
import io.wondrous.sns.feed2.discover.DiscoverCategoryModule;

import io.wondrous.sns.live.filters.LiveFiltersFragment;
import io.wondrous.sns.live.filters.LiveFiltersViewModel;

import io.wondrous.sns.broadcast.end.viewer.BroadcastEndViewerFragment;
import io.wondrous.sns.broadcast.end.viewer.BroadcastEndViewerViewModel;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewFragment;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewViewModel;
import io.wondrous.sns.broadcast.end.deeplink.BroadcastEndDeepLinkFragment;
import io.wondrous.sns.broadcast.end.deeplink.BroadcastEndDeepLinkViewModel;
import io.wondrous.sns.data.search.LiveFiltersPreference;
import io.wondrous.sns.data.search.LiveFiltersSource;

import io.wondrous.sns.facemask.FaceMaskBottomSheetDialog;
import io.wondrous.sns.facemask.FaceMaskBottomSheetDialog_MembersInjector;
import io.wondrous.sns.facemask.FaceMaskModel;
import io.wondrous.sns.facemask.FaceMaskPresenter;
import io.wondrous.sns.facemask.FaceMaskResponseCache;
import io.wondrous.sns.upcoming_shows.UpcomingShowsActivity;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment_MembersInjector;

import io.wondrous.sns.bouncers.BouncersFragment;
import io.wondrous.sns.bouncers.BouncersModule;
import io.wondrous.sns.bouncers.BouncersViewModel;
import io.wondrous.sns.blockedusers.BlockedUsersDataSource;
import io.wondrous.sns.blockedusers.BlockedUsersMainFragment;
import io.wondrous.sns.blockedusers.BlockedUsersViewModel;
import io.wondrous.sns.blockedusers.bybouncer.BlockedUsersByBouncerActivity;
import io.wondrous.sns.blockedusers.bybouncer.BlockedUsersByBouncerFragment;
import io.wondrous.sns.blockedusers.bybouncer.BlockedUsersByBouncerViewModel;
import io.wondrous.sns.data.model.SnsBlockFilterType;
import io.wondrous.sns.theme.SnsFeatureTheme;
import com.meetme.util.android.os.DataArgumentsKt;
import com.meetme.util.android.os.DataParcelableArgumentsKt;
import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory;
import io.wondrous.sns.battles.topfans.BattleTopFansDiamondBalanceViewModel;
import io.wondrous.sns.battles.topfans.BattleTopFansFragment;
import io.wondrous.sns.battles.topfans.BattleTopFansModule;
import io.wondrous.sns.battles.topfans.BattleTopFansTabFragment;
import io.wondrous.sns.battles.topfans.BattleTopFansViewModel;

import io.wondrous.sns.scheduledshows.create.CreateScheduledShowFragment;
import io.wondrous.sns.scheduledshows.list.ScheduledShowsFragment;
import io.wondrous.sns.scheduledshows.list.ScheduledShowsViewModel;
import io.wondrous.sns.scheduledshows.create.CreateScheduledShowViewModel;
import io.wondrous.sns.scheduledshows.details.ScheduledShowDetailsFragment;
import io.wondrous.sns.scheduledshows.details.ScheduledShowDetailsViewModel;

import io.wondrous.sns.broadcast.guest.request.GuestRequestsFragment;
import io.wondrous.sns.broadcast.guest.request.GuestRequestsModule;
import io.wondrous.sns.broadcast.guest.request.MultiGuestAddGuestFragment;
import io.wondrous.sns.overlays.videocall.VideoCallServiceFragment;
import io.wondrous.sns.videocalling.AnswerCallsViewModel;
import io.wondrous.sns.videocalling.EncryptVideoCallUseCase;
import io.wondrous.sns.videocalling.LegacyVideoCallUseCase;
import io.wondrous.sns.videocalling.SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory;
import io.wondrous.sns.videocalling.SnsVideoCall_Module_ProvidesChannelTokenManagerFactory;
import io.wondrous.sns.videocalling.SnsVideoCall_Module_ProvidesLocalSharedSecretCodecFactory;
import io.wondrous.sns.videocalling.SnsVideoCall_Module_ProvidesRemoteSharedSecretCodecFactoryFactory;
import io.wondrous.sns.videocalling.SnsVideoCall_Module_ProvidesViewModelFactory;
import io.wondrous.sns.videocalling.VideoCallAirbrushEnabledPreference;
import io.wondrous.sns.videocalling.VideoCallFragment;
import io.wondrous.sns.videocalling.VideoCallUseCaseSelector;
import io.wondrous.sns.videocalling.VideoCallViewModel;
import io.wondrous.sns.economy.VideoCallGiftsMenuViewModel;

import io.wondrous.sns.nextguest.LiveNextGuestViewModel;
import io.wondrous.sns.nextguest.NextGuestGameController;
import io.wondrous.sns.nextguest.NextGuestJoinTooltipPreference;
import io.wondrous.sns.nextguest.NextGuestNuePreference;
import io.wondrous.sns.nextguest.NextGuestRepositoryWithGameIdValidation;
import io.wondrous.sns.nextguest.navigation.LiveNextGuestNavigator;
import io.wondrous.sns.nextguest.navigation.NextGuestNavigationFragment;
import io.wondrous.sns.nextguest.settings.NextGuestSettingsFragment;
import io.wondrous.sns.nextguest.usecase.NextGuestFaceObscureUseCase;
import io.wondrous.sns.nextguest.usecase.NextGuestJoinButtonUseCase;
import io.wondrous.sns.nextguest.usecase.NextGuestShowJoinTooltipUseCase;
import io.wondrous.sns.nextguest.usecase.NextGuestShowNueUseCase;
import io.wondrous.sns.nextguest.usecase.NextGuestStartUseCase;
import io.wondrous.sns.nextguest.usecase.NextGuestUpdateUseCase;

import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.challenges.BattlesChallengesModule;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel;

import io.wondrous.sns.data.model.payments.PaymentType;
import io.wondrous.sns.payments.nativeimpl.PaymentFragment;
import io.wondrous.sns.payments.nativeimpl.PaymentFragment_MembersInjector;
import io.wondrous.sns.payments.nativeimpl.PaymentsDataSource;
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;
import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference;
import io.wondrous.sns.payments.paypal.PayPalPaymentFragment;
import io.wondrous.sns.payments.paypal.SnsPayPalPayment;
import io.wondrous.sns.payments.paypal.SnsPayPalPayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.paypal.SnsPayPalPayment_Module_ProvidesViewModelFactory;
import io.wondrous.sns.payments.google.GooglePaymentFragment;
import io.wondrous.sns.payments.google.GooglePaymentSelectorFragment;
import io.wondrous.sns.payments.google.SnsGooglePayment;
import io.wondrous.sns.payments.google.SnsGooglePayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.google.SnsGooglePayment_Module_ProvidesViewModelFactory;
import io.wondrous.sns.payments.iap.IapPaymentFragment;
import io.wondrous.sns.payments.iap.SnsIapPayment;
import io.wondrous.sns.payments.iap.SnsIapPayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.iap.SnsIapPayment_Module_ProvidesViewModelFactory;
import io.wondrous.sns.payments.webviewimpl.PaymentWebViewFragment;
import io.wondrous.sns.payments.webviewimpl.PaymentWebViewViewModel;
import io.wondrous.sns.payments.webviewimpl.SnsWebViewPayment;
import io.wondrous.sns.payments.webviewimpl.SnsWebViewPayment_Module_ProvidesPaymentTypeFactory;
import io.wondrous.sns.payments.webviewimpl.SnsWebViewPayment_Module_ProvidesViewModelFactory;
import io.wondrous.sns.payments.creditcard.CreditCardPaymentFragment;
import io.wondrous.sns.payments.creditcard.SnsCreditCardPayment;
import io.wondrous.sns.payments.creditcard.SnsCreditCardPayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.creditcard.SnsCreditCardPayment_Module_ProvidesViewModelFactory;

import io.wondrous.sns.feed2.LiveFeedNavigationViewModel;
import io.wondrous.sns.feed2.LiveFeedTabsViewModel;
import io.wondrous.sns.feed2.LiveFeedTabsViewModel_Factory;
import io.wondrous.sns.feed2.LiveFeedViewModel;
import io.wondrous.sns.feed2.LiveFeedViewModel_Factory;

import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.broadcast.start.BroadcastStartViewModel;
import io.wondrous.sns.livepreview.foryou.ForYouPreviewViewModel;

import com.selvetor.promotions.model.PodcoinPromoViewModel;
import io.wondrous.sns.nextdate.dateshistory.DatesViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerBlindDateTooltipPreference;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterPreference;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerPromptsPreference;
import io.wondrous.sns.nextdate.viewer.JoinTooltipPreference;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateViewModel;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel_Factory;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import sns.cashreward.CashRewardFragment;
import sns.live.LiveNavigationFragment;
import sns.live.navigator.SnsLiveFeedNavigatorExtension;
import sns.live.navigator.SnsMiniProfileNavigatorExtension;
import sns.live.navigator.SnsStreamerProfileNavigatorExtension;
import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.purchase.PurchaseFlowFragmentFactory;
import sns.payments.recharge.RechargeFlowComponent;
import sns.premium.data.model.SnsPremiumSubscriptionDefinition;
import sns.premium.nav.SnsPremiumSubscriptionNavigator;
import sns.profile.view.formatter.SnsProfileFormattersComponent;
import sns.tags.di.TagsComponent;

/**
 * Builds the live graph from the values set on its Builder. The app initializer is the graph's one
 * singleton; every other binding is asked for again on each request, from the core and data
 * components or from SnsLiveModule and SnsActivityCallbacksModule.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSnsLiveComponent {
  // Not instantiable: the graph is reached only through builder().
  private DaggerSnsLiveComponent() {
  }

  // Each call returns a new, empty Builder. Builders share nothing, so two of them given the same
  // host components still produce two graphs, each with its own initializer, Redshift, broadcast
  // tracker and caches.
  public static SnsLiveComponent.Builder builder() {
    return new Builder();
  }

  // Holds the host's values until build(). Each setter overwrites its field, so calling one twice
  // keeps the last value, and each setter returns this for chaining. build() may be called more
  // than once: each call makes a separate SnsLiveComponentImpl from the fields as they are at that
  // moment, with its own memoized objects.
  private static final class Builder implements SnsLiveComponent.Builder {
    private Application appContext;

    private SnsCoreComponent snsCoreComponent;

    private SnsDataComponent dataComponent;

    private StreamServiceComponent streamServiceComponent;

    private SnsFeatures features;

    private VerificationUiComponent verificationUiComponent;

    private ProfileRoadblockComponent profileRoadblockComponent;

    private TagsComponent tagsComponent;

    private SnsProfileFormattersComponent formattersComponent;

    private SnsPremiumSubscriptionNavigator premiumSubscriptionNavigator;

    private SnsPremiumSubscriptionDefinition premiumSubscriptionDefinition;

    @Override
    public Builder appContext(Application application) {
      // checkNotNull throws a NullPointerException at this call when given null, so a missing
      // required value shows up where it was passed rather than in build(). The setters that leave
      // out this check are the ones whose values may stay null.
      this.appContext = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder snsCoreComponent(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = Preconditions.checkNotNull(snsCoreComponent);
      return this;
    }

    @Override
    public Builder dataComponent(SnsDataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public Builder streamServiceComponent(StreamServiceComponent streamServiceComponent) {
      this.streamServiceComponent = Preconditions.checkNotNull(streamServiceComponent);
      return this;
    }

    @Override
    public Builder features(SnsFeatures features) {
      // Nullable: SnsLiveModule then takes only the plugins' features.
      this.features = features;
      return this;
    }

    @Override
    public Builder verificationUiComponent(VerificationUiComponent verificationUiComponent) {
      this.verificationUiComponent = Preconditions.checkNotNull(verificationUiComponent);
      return this;
    }

    @Override
    public Builder profileRoadblockComponent(ProfileRoadblockComponent profileRoadblockComponent) {
      this.profileRoadblockComponent = Preconditions.checkNotNull(profileRoadblockComponent);
      return this;
    }

    @Override
    public Builder tagsComponent(TagsComponent tagsComponent) {
      this.tagsComponent = Preconditions.checkNotNull(tagsComponent);
      return this;
    }

    @Override
    public Builder formattersComponent(SnsProfileFormattersComponent formattersComponent) {
      this.formattersComponent = Preconditions.checkNotNull(formattersComponent);
      return this;
    }

    @Override
    public Builder premiumSubscriptionNavigator(
        SnsPremiumSubscriptionNavigator premiumSubscriptionNavigator) {
      // Nullable: the host may have no premium subscription.
      this.premiumSubscriptionNavigator = premiumSubscriptionNavigator;
      return this;
    }

    @Override
    public Builder premiumSubscriptionDefinition(
        SnsPremiumSubscriptionDefinition premiumSubscriptionDefinition) {
      // Nullable, as the navigator.
      this.premiumSubscriptionDefinition = premiumSubscriptionDefinition;
      return this;
    }

    @Override
    public SnsLiveComponent build() {
      // Each checkBuilderRequirement throws an IllegalStateException naming the class when its
      // field is still null. The checks run in this order, so only the first gap is reported.
      // Example: a builder given appContext, snsCoreComponent and tagsComponent fails at
      // SnsDataComponent and says nothing yet about the stream service or the others. features and
      // the two premium values are not checked.
      Preconditions.checkBuilderRequirement(appContext, Application.class);
      Preconditions.checkBuilderRequirement(snsCoreComponent, SnsCoreComponent.class);
      Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
      Preconditions.checkBuilderRequirement(streamServiceComponent, StreamServiceComponent.class);
      Preconditions.checkBuilderRequirement(verificationUiComponent, VerificationUiComponent.class);
      Preconditions.checkBuilderRequirement(profileRoadblockComponent, ProfileRoadblockComponent.class);
      Preconditions.checkBuilderRequirement(tagsComponent, TagsComponent.class);
      Preconditions.checkBuilderRequirement(formattersComponent, SnsProfileFormattersComponent.class);
      // Hands over the very objects the host passed in; nothing is copied or wrapped here, and the
      // values that may be null go through as null.
      return new SnsLiveComponentImpl(appContext, snsCoreComponent, dataComponent,
          streamServiceComponent, features, verificationUiComponent, profileRoadblockComponent,
          tagsComponent, formattersComponent, premiumSubscriptionNavigator,
          premiumSubscriptionDefinition);
    }
  }

  // The live graph. It keeps the builder's values as final fields, plus a few providers set up
  // once in initialize() and private methods that each build one binding from them. Nested
  // components receive this object rather than copies, so whatever they inject reads these same
  // fields and providers.
  private static final class SnsLiveComponentImpl implements SnsLiveComponent {
    private final Application appContext;

    private final SnsCoreComponent snsCoreComponent;

    private final SnsDataComponent dataComponent;

    private final StreamServiceComponent streamServiceComponent;

    /**
     * May be null. No binding reads it directly: features() passes it to SnsLiveModule, together
     * with the application context, each time it is called.
     */
    private final SnsFeatures features;

    private final VerificationUiComponent verificationUiComponent;

    private final ProfileRoadblockComponent profileRoadblockComponent;

    private final TagsComponent tagsComponent;

    private final SnsProfileFormattersComponent formattersComponent;

    /**
     * May be null, like the definition below; the Lbah component copies both onto
     * LiveBroadcastActivityHelperKt as they are.
     */
    private final SnsPremiumSubscriptionNavigator premiumSubscriptionNavigator;

    private final SnsPremiumSubscriptionDefinition premiumSubscriptionDefinition;

    /**
     * A named handle on this object. Anonymous classes such as GoogleRechargeDeps and CurrencyDeps
     * declare methods with the same names as this class (economyManager(), features(), logger()).
     * An unqualified call inside them would reach their own method and recurse without end, so
     * they call through this field instead. The nested builders and components are also handed
     * this field as their parent.
     */
    private final SnsLiveComponentImpl snsLiveComponentImpl = this;

    /**
     * Every provider field is assigned once, in initialize(), which is why none is final. Only the
     * ones wrapped in DoubleCheck keep an instance. appContextProvider always returns the same
     * Application, while setOfOverlayServiceProvider builds a new set on every get().
     */
    private Provider<Application> appContextProvider;

    private Provider<Set<OverlayService>> setOfOverlayServiceProvider;

    private Provider<Set<Application.ActivityLifecycleCallbacks>> setOfActivityLifecycleCallbacksProvider;

    private Provider<SnsAppInitializer> snsAppInitializerProvider;

    private Provider<LiveOnboardingCacheUseCase> liveOnboardingCacheUseCaseProvider;

    private Provider<Redshift> redshiftProvider;

    private Provider<LiveTabPlayAnimationBadgeState> liveTabPlayAnimationBadgeStateProvider;

    private Provider<BroadcastTracker> broadcastTrackerProvider;

    private Provider<GiftTextCache> giftTextCacheProvider;

    private Provider<FaceMaskResponseCache> faceMaskResponseCacheProvider;

    private Provider<LiveOnboardingNueDialogShowUseCase> liveOnboardingNueDialogShowUseCaseProvider;

    private Provider<RuntimeBroadcastEventManager> runtimeBroadcastEventManagerProvider;

    private Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider;

    private Provider<SnsCameras> snsCamerasProvider;

    private Provider<SnsNetworks> snsNetworksProvider;

    private Provider<FavoritesPushRemoteSettingsUseCase> favoritesPushRemoteSettingsUseCaseProvider;

    /**
     * All fields are stored before initialize() runs. initialize() reads appContext at once for
     * InstanceFactory, and the lambdas it creates read dataComponent, features and the core
     * component later, on their first get(), so every field must already hold its value.
     */
    private SnsLiveComponentImpl(Application appContextParam, SnsCoreComponent snsCoreComponentParam,
        SnsDataComponent dataComponentParam, StreamServiceComponent streamServiceComponentParam,
        SnsFeatures featuresParam, VerificationUiComponent verificationUiComponentParam,
        ProfileRoadblockComponent profileRoadblockComponentParam, TagsComponent tagsComponentParam,
        SnsProfileFormattersComponent formattersComponentParam,
        SnsPremiumSubscriptionNavigator premiumSubscriptionNavigatorParam,
        SnsPremiumSubscriptionDefinition premiumSubscriptionDefinitionParam) {
      this.appContext = appContextParam;
      this.snsCoreComponent = snsCoreComponentParam;
      this.dataComponent = dataComponentParam;
      this.streamServiceComponent = streamServiceComponentParam;
      this.features = featuresParam;
      this.verificationUiComponent = verificationUiComponentParam;
      this.profileRoadblockComponent = profileRoadblockComponentParam;
      this.tagsComponent = tagsComponentParam;
      this.formattersComponent = formattersComponentParam;
      this.premiumSubscriptionNavigator = premiumSubscriptionNavigatorParam;
      this.premiumSubscriptionDefinition = premiumSubscriptionDefinitionParam;
      initialize();
    }

    /**
     * Only creates providers; no get() runs here, so nothing in the graph is built until a caller
     * asks for it. The lambdas look up other provider fields only when they run, so the order of
     * the assignments below does not matter. For example, broadcastTrackerProvider reads
     * redshiftProvider, and it would work even if it were assigned first.
     */
    private void initialize() {
      // InstanceFactory returns the same Application on every get(); this is the provider form
      // SnsAppInitializer_Factory takes its arguments in.
      this.appContextProvider = InstanceFactory.create(appContext);
      // The three overlay services that SnsActivityCallbacksModule adds to the set, each empty
      // when its feature is off when the set is built.
      this.setOfOverlayServiceProvider = new Provider<Set<OverlayService>>() {
        @Override
        public Set<OverlayService> get() {
          // Builds a new set on every get(): the three module methods run again and read
          // features() and the app specifics as they are at that moment. The SetBuilder size is
          // the number of contributions, and addAll lets each contribution add any number of
          // services, including none.
          return SetBuilder.<OverlayService>newSetBuilder(3)
              .addAll(SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory
                  .providesViewerLevelUpOverlayService(features(), snsAppSpecifics()))
              .addAll(SnsActivityCallbacksModule_ProvidesChallengesOverlayServiceFactory
                  .providesChallengesOverlayService(features(), snsAppSpecifics()))
              .addAll(SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory
                  .providesVideoCallOverlayService(features(), snsAppSpecifics()))
              .build();
        }
      };
      // create() is given the provider, not a built set. A Dagger factory's create() only keeps
      // its arguments, so no overlay set exists until the callbacks themselves are requested.
      this.setOfActivityLifecycleCallbacksProvider =
          SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory.create(
              setOfOverlayServiceProvider);
      // DoubleCheck makes the initializer this graph's single instance: the first get() builds it
      // under double-checked locking, and later gets return it. The cast is needed because
      // create() is typed as a Factory. Example: initializer() called twice returns the same
      // object, and the second call builds nothing.
      this.snsAppInitializerProvider = DoubleCheck.provider((Provider<SnsAppInitializer>)
          SnsAppInitializer_Factory.create(appContextProvider, setOfActivityLifecycleCallbacksProvider));
      // One cache for the graph. LiveOnboardingNueDialogShowUseCase and every
      // LiveOnboardingViewModel built here take this same object. It is created from the data
      // component's profile repository on first use.
      this.liveOnboardingCacheUseCaseProvider = DoubleCheck.provider(
          new Provider<LiveOnboardingCacheUseCase>() {
            @Override
            public LiveOnboardingCacheUseCase get() {
              return new LiveOnboardingCacheUseCase(dataComponent.profile());
            }
          });
      // One Redshift per graph, built from the core tracker and the app specifics on first use.
      // LoggingBroadcastTracker and each leaderboards tracker both take this one.
      this.redshiftProvider = DoubleCheck.provider(new Provider<Redshift>() {
        @Override
        public Redshift get() {
          return new Redshift(snsTracker(), snsAppSpecifics());
        }
      });
      // Every LiveTabViewModel built in this graph gets this same state object, so they all share
      // whatever it holds.
      this.liveTabPlayAnimationBadgeStateProvider = DoubleCheck.provider(
          new Provider<LiveTabPlayAnimationBadgeState>() {
            @Override
            public LiveTabPlayAnimationBadgeState get() {
              return new LiveTabPlayAnimationBadgeState();
            }
          });
      // One FaceMaskResponseCache for the graph. Each FaceMaskModel built by faceMaskComponent()
      // gets it, so every face mask dialog's model works on the same cache even though the
      // presenter and model are new each time.
      this.faceMaskResponseCacheProvider = DoubleCheck.provider(SnsLiveModule_ProvideFaceMaskCacheFactory.create());
      // The graph's other singletons (@Singleton classes), each built on first use.
      this.liveOnboardingNueDialogShowUseCaseProvider = DoubleCheck.provider(
          (Provider<LiveOnboardingNueDialogShowUseCase>) () -> new LiveOnboardingNueDialogShowUseCase(
              dataComponent.config(), liveOnboardingCacheUseCaseProvider.get()));
      // One RuntimeBroadcastEventManager for the graph. LiveFeedTabsViewModel and the live
      // broadcast helper both take it, so both hold the same manager.
      this.runtimeBroadcastEventManagerProvider = DoubleCheck.provider(
          (Provider<RuntimeBroadcastEventManager>) () -> new RuntimeBroadcastEventManager());
      // Built once, from the application context, so the helper holds no activity.
      this.gesturesPreferenceHelperProvider = DoubleCheck.provider(
          (Provider<GesturesPreferenceHelper>) () -> new GesturesPreferenceHelper(context()));
      // The one camera helper; StartBroadcastViewModel takes it each time one is built.
      this.snsCamerasProvider = DoubleCheck.provider((Provider<SnsCameras>) () -> new SnsCameras(context()));
      // The one network helper, shared by StartBroadcastViewModel and LiveFeedNavigationViewModel.
      this.snsNetworksProvider = DoubleCheck.provider((Provider<SnsNetworks>) () -> new SnsNetworks(context()));
      // One push settings use case. followingViewModel() and the LiveFeedViewModel map entry both
      // wrap it in newly built nag card (and, for following, tooltip) use cases, which therefore
      // read the same settings object.
      this.favoritesPushRemoteSettingsUseCaseProvider = DoubleCheck.provider(
          (Provider<FavoritesPushRemoteSettingsUseCase>) () -> new FavoritesPushRemoteSettingsUseCase(
              dataComponent.config(), dataComponent.profile(), dataComponent.pushNotificationsRepository()));
      // One cache of the customized gifts' texts for the whole graph.
      this.giftTextCacheProvider = DoubleCheck.provider(new Provider<GiftTextCache>() {
        @Override
        public GiftTextCache get() {
          // Built on the first get() only. CustomizableGiftViewModel is the one place this cache
          // is handed out.
          return new GiftTextCache();
        }
      });
      // The one BroadcastTracker, a LoggingBroadcastTracker. It takes logger() at its first build
      // and keeps that logger, even though logger() itself makes a new one on every call.
      this.broadcastTrackerProvider = DoubleCheck.provider(new Provider<BroadcastTracker>() {
        @Override
        public BroadcastTracker get() {
          return new LoggingBroadcastTracker(logger(), redshiftProvider.get());
        }
      });
    }

    // Bindings of the graph, each resolved anew on every request.

    private Context context() {
      // The Application serves as the Context for every binding that calls context(): preferences,
      // cameras, networks, files and the permission tracker all get the application, never an
      // activity.
      return appContext;
    }

    private SnsTracker snsTracker() {
      // Asked of the core component on every call. checkNotNullFromComponent throws a
      // NullPointerException if the core returns null, so a null tracker fails here rather than
      // deep inside a screen.
      return Preconditions.checkNotNullFromComponent(snsCoreComponent.tracker());
    }

    /**
     * A new request to the core on every call. With DaggerSnsCoreComponent as the core, that means
     * a new SnsCoreModule.providesEconomyManager call each time, so two injections may end up
     * holding different manager objects.
     */
    private SnsEconomyManager economyManager() {
      return Preconditions.checkNotNullFromComponent(snsCoreComponent.economyManager());
    }

    private StreamingServiceProviderFactory streamingServiceProviderFactory() {
      // The stream service component's factory, asked for again on each call and null-checked like
      // the core's values.
      return Preconditions.checkNotNullFromComponent(streamServiceComponent.serviceProviderFactory());
    }

    private RxTransformer rxTransformer() {
      // A new AndroidRxTransformer for each view model, fragment or dialog that asks for one.
      return new AndroidRxTransformer();
    }

    private NavigationController.Factory navigationControllerFactory() {
      // A new factory per call, each wrapping the app specifics as they are then.
      return new AndroidNavigationControllerFactory(snsAppSpecifics());
    }

    private MiniProfileViewManager miniProfileViewManager() {
      // Whatever the host's SnsAppSpecifics returns, asked again on each call; this graph makes no
      // mini profile manager of its own.
      return snsAppSpecifics().getMiniProfileManager();
    }

    private SnsClock snsClock() {
      // A new SnsClock per call, so each preference, use case and view model that takes a clock
      // gets its own.
      return new SnsClock();
    }

    private LiveFlags liveFlags() {
      // A new LiveFlags per call, so fragments given one do not share it through this graph.
      return new LiveFlags();
    }

    private FileLoader fileLoader() {
      // Each call asks SnsLiveModule for an HTTP client and wraps it in a new loader; whether the
      // client is shared between loaders is decided by the module.
      return SnsLiveModule.providesFileLoader(SnsLiveModule.providesOkHttpClient());
    }

    private SnsSoundManager snsSoundManager() {
      // A new sound manager per call, with its own file loader and sound pool from SnsLiveModule.
      // SuccessDateDialog and AnimationsDisplayManager each get a separate one.
      return SnsSoundManager_Factory.newInstance(context(), fileLoader(),
          SnsLiveModule.providesSoundPool(), logger());
    }

    private SharedPreferences sharedPreferences() {
      // The app's default preferences. Android returns the same SharedPreferences object for a
      // given file within a process, so the many preference wrappers built here all read and write
      // one store, even though each call creates new wrappers.
      return PreferenceManager.getDefaultSharedPreferences(context());
    }

    private SnsFaceUnityAIDownloadManager faceUnityAIDownloadManager() {
      // A new manager per call, with its root directory taken from SnsLiveModule for the
      // application context. faceUnityAILoadViewModel() builds the same thing inline.
      return new SnsFaceUnityAIDownloadManager(fileLoader(),
          SnsLiveModule.providesFaceUnityRootDir(context()));
    }

    private SnsPluginBroadcastUserRole pluginBroadcastUserRole() {
      // Built from the application context on each call. BroadcastNotificationsUseCase,
      // VideoAdsViewModel and ProfileNotificationsUseCase each get their own.
      return new SnsPluginBroadcastUserRole(context());
    }

    private VideoAdCompletedTimePreference videoAdCompletedTimePreference() {
      // A new wrapper per call, over the shared preferences and with a new clock. Because the
      // store is shared, every copy reads the same stored value.
      return new VideoAdCompletedTimePreference(sharedPreferences(), snsClock());
    }

    private VideoAdsTracker videoAdsTracker() {
      // Each tracker gets its own completed-time preference, through the shared default
      // preferences.
      return new VideoAdsTracker(snsTracker(), videoAdCompletedTimePreference());
    }

    private VideoAdsViewModel videoAdsViewModel() {
      // config is read once, so the view model and its timer use case get the same repository
      // object. The view model still receives two trackers and several preference wrappers (one
      // inside each tracker, plus the two passed directly), all backed by the same store.
      ConfigRepository config = dataComponent.config();
      return new VideoAdsViewModel(config, dataComponent.inventory(), dataComponent.subscriptions(),
          pluginBroadcastUserRole(), new VideoAdsTimerUseCase(config, videoAdCompletedTimePreference(),
              videoAdsTracker()), videoAdCompletedTimePreference(), videoAdsTracker());
    }

    private FollowingViewModel followingViewModel() {
      // Read once, so the nag card, the view model and the tooltips use case all get the same
      // singleton with a single lookup.
      FavoritesPushRemoteSettingsUseCase pushSettings = favoritesPushRemoteSettingsUseCaseProvider.get();
      return new FollowingViewModel(dataComponent.follow(), dataComponent.config(), dataComponent.profile(),
          snsTracker(), new FavoritesPushNagCardUseCase(pushSettings, sharedPreferences(), snsClock()),
          pushSettings, new FavoritesPushTooltipsUseCase(pushSettings, sharedPreferences()),
          new FollowingDataSource.Factory(dataComponent.relations()));
    }

    private StartBroadcastViewModel startBroadcastViewModel() {
      // Cameras and networks are the graph's singletons. The nag preference, clock, download
      // manager and face unity loading use case are new for each view model.
      return new StartBroadcastViewModel(snsAppSpecifics(), snsCamerasProvider.get(),
          new ConnectionAlertNagPreference(sharedPreferences()), snsNetworksProvider.get(), snsClock(),
          dataComponent.video(), dataComponent.config(),
          new FaceUnityLoadingUseCase(dataComponent.config(), faceUnityAIDownloadManager()));
    }

    private UserVipTierUseCase userVipTierUseCase() {
      // New per call; broadcastViewModel() asks for two, one inside each VIP use case.
      return new UserVipTierUseCase(dataComponent.inventory());
    }

    /**
     * A new wrapper per call. The effects menu use case inside BroadcastViewModel and the live
     * broadcast helper get different wrappers over the same preference store.
     */
    private StreamerTouchUpSelectedPreference streamerTouchUpSelectedPreference() {
      return new StreamerTouchUpSelectedPreference(sharedPreferences());
    }

    private BroadcastViewModel broadcastViewModel() {
      // The locals give the whole argument list one data component reference and one config
      // reference. Every preference wrapper below is new and sits on the shared default
      // preferences. Pairs such as the overflow menu items and shown preferences are separate
      // objects that meet only through that store.
      SnsDataComponent data = dataComponent;
      ConfigRepository config = data.config();
      // features() is called for the view model and again for the buttons and tooltips use cases.
      // Each call goes back to SnsLiveModule, so these may hold different SnsFeatures objects.
      return new BroadcastViewModel(snsAppSpecifics(),
          new BattlesViewerOverflowMenuItemsPreference(sharedPreferences()),
          new BattlesViewerOverflowMenuShownPreference(sharedPreferences()),
          data.bouncer(), data.broadcast(), config, data.contests(),
          faceUnityAIDownloadManager(), data.gifts(), data.inventory(),
          data.metadata(), new BroadcastNotificationsUseCase(config, pluginBroadcastUserRole()),
          data.polls(), data.parseProfile(), data.relations(), rxTransformer(),
          snsClock(), features(), data.profile(),
          new BroadcastSocketLogger(snsTracker()),
          new StreamerButtonsUseCase(config, data.subscriptions(), features()),
          new StreamerEffectsMenuUseCase(config, streamerTouchUpSelectedPreference()),
          new StreamerOverflowMenuIconUseCase(config, new StreamerOverflowMenuItemsPreference(sharedPreferences()),
              new StreamerOverflowMenuShownPreference(sharedPreferences()),
              new BattlesStreamerOverflowMenuItemsPreference(sharedPreferences()),
              new BattlesStreamerOverflowMenuShownPreference(sharedPreferences())),
          new StreamerSettingsMenuUseCase(config, data.battles(), new BroadcastGiftAudioPreference(sharedPreferences()),
              data.settings(), new StreamerMirrorPreviewPreference(sharedPreferences())),
          data.tagsRepository(), snsTracker(), data.video(),
          new ViewerOverflowMenuItemsPreference(sharedPreferences()),
          new ViewerOverflowMenuShownPreference(sharedPreferences()),
          new InStreamSubscribeButtonAnimationUseCase(config),
          new BattlesCooldownSubscribeButtonAnimationUseCase(config),
          new IncompatibleFeatureUseCase(config),
          new ReportBroadcasterUseCase(config, data.video()),
          new StreamerTooltipsUseCase(config, features(),
              new GuestNewIconTooltipPreference(sharedPreferences()), new NextGuestIconTooltipPreference(sharedPreferences()),
              new GoalsStreamerMenuTooltipPreference(sharedPreferences())),
          data.subscriptions(), viewerFirstGiftCooldownUseCase(),
          new VipUpgradeNotificationUseCase(userVipTierUseCase(),
              new VipNotificationDialogUseCase(sharedPreferences(), data.parseProfile())),
          new VipUpsellDialogUseCase(sharedPreferences(), data.profile(), config, data.inventory(), userVipTierUseCase()),
          new SubscriberHdStreamPreference(sharedPreferences(), data.profile()));
    }

    private BattlesViewModel battlesViewModel() {
      // A new BattleEndTimeResolver and new preference wrappers per view model. The live broadcast
      // helper and the reaction gifts panel each reach this method through their own view model
      // providers.
      return new BattlesViewModel(dataComponent.config(), dataComponent.battles(), dataComponent.metadata(),
          dataComponent.gifts(), snsClock(), new BattleEndTimeResolver(),
          new BattlesGiftsIconsAnimatePreference(sharedPreferences()),
          new BattlesGiftsOnboardingPreference(sharedPreferences()));
    }

    /** The user's last known location, asked for on each load. */
    private Provider<Location> locationProvider() {
      // Each get() asks the core's location manager again, so a holder of this provider sees the
      // latest known location at the time it asks. LiveFeedTabsViewModel wraps it in
      // DoubleCheck.lazy, which keeps the first value it reads. The feed data source factories
      // keep the plain provider, so they read a fresh value on every get().
      return () -> snsCoreComponent.locationManager().getLastKnownLocation();
    }

    private GuestViewModel guestViewModel() {
      ConfigRepository config = dataComponent.config();
      // GuestViewModel gets the graph-wide broadcast tracker, but a new socket logger, audio
      // volume use case and VIP decoration use case each time.
      return new GuestViewModel(features(), dataComponent.videoGuest(), dataComponent.video(),
          dataComponent.metadata(), new BroadcastSocketLogger(snsTracker()), broadcastTrackerProvider.get(),
          snsTracker(), config, snsAppSpecifics(), new GuestAudioVolumeIndicationUseCase(),
          new GuestVipDecorationUseCase(config));
    }

    private LiveNextGuestViewModel liveNextGuestViewModel() {
      ConfigRepository config = dataComponent.config();
      // One settings preference goes to both the settings use case and the update use case, so the
      // two work on the same wrapper.
      NextGuestSettingsPreference settingsPreference = new NextGuestSettingsPreference(sharedPreferences());
      NextGuestSettingsUseCase settingsUseCase = new NextGuestSettingsUseCase(config, settingsPreference);
      // The NUE and join tooltip preferences go both to the game controller's use cases and to the
      // view model itself, so both sides read and write through the same wrapper.
      NextGuestNuePreference nuePreference = new NextGuestNuePreference(sharedPreferences());
      NextGuestJoinTooltipPreference joinTooltipPreference =
          new NextGuestJoinTooltipPreference(sharedPreferences(), snsClock());
      // dataComponent.nextGuest() is asked for three times. The controller's repository wraps one
      // result with game id validation, while the start and update use cases take the others
      // unwrapped.
      return new LiveNextGuestViewModel(snsAppSpecifics(), features(), config,
          new NextGuestGameController(new NextGuestRepositoryWithGameIdValidation(dataComponent.nextGuest()),
              new NextGuestStartUseCase(dataComponent.nextGuest(), settingsUseCase),
              new NextGuestUpdateUseCase(dataComponent.nextGuest(), settingsUseCase, settingsPreference),
              new NextGuestShowNueUseCase(config, nuePreference),
              new IncompatibleFeatureUseCase(config),
              new NextGuestShowJoinTooltipUseCase(config, joinTooltipPreference),
              new NextGuestFaceObscureUseCase(config),
              new BroadcastSocketLogger(snsTracker())),
          nuePreference, joinTooltipPreference, new NextGuestJoinButtonUseCase(config), dataComponent.profile());
    }

    private LiveNextGuestNavigationViewModel liveNextGuestNavigationViewModel() {
      // A new settings use case and preference on each call. They are separate from those inside
      // liveNextGuestViewModel() but use the same preference store.
      return new LiveNextGuestNavigationViewModel(new NextGuestSettingsUseCase(dataComponent.config(),
          new NextGuestSettingsPreference(sharedPreferences())));
    }

    private LiveBonusViewModel liveBonusViewModel() {
      // Shares the NUE dialog show use case singleton with LiveOnboardingViewModel and
      // LiveFeedTabsViewModel.
      return new LiveBonusViewModel(rxTransformer(), dataComponent.promotions(), dataComponent.config(),
          liveOnboardingNueDialogShowUseCaseProvider.get(), dataComponent.snsEconomy());
    }

    private LiveBroadcastNavigator liveBroadcastNavigator() {
      return new LiveBroadcastNavigator(snsAppSpecifics());
    }

    private FaceUnityAILoadViewModel faceUnityAILoadViewModel() {
      // Builds its download manager inline, the same way faceUnityAIDownloadManager() does; config
      // goes both to the view model and to its loading use case.
      return new FaceUnityAILoadViewModel(dataComponent.config(),
          new FaceUnityLoadingUseCase(dataComponent.config(),
              new SnsFaceUnityAIDownloadManager(fileLoader(),
                  SnsLiveModule.providesFaceUnityRootDir(context()))));
    }

    private ViewerFirstGiftCooldownUseCase viewerFirstGiftCooldownUseCase() {
      // Takes the default preferences directly rather than through sharedPreferences(); both give
      // the same store.
      return new ViewerFirstGiftCooldownUseCase(dataComponent.config(), dataComponent.profile(),
          PreferenceManager.getDefaultSharedPreferences(context()), snsClock());
    }

    private LiveOnboardingViewModel liveOnboardingViewModel() {
      // The NUE dialog show use case and the onboarding cache are the graph's shared instances;
      // the cooldown use case and the tracker are fresh.
      return new LiveOnboardingViewModel(dataComponent.config(), dataComponent.promotions(),
          liveOnboardingNueDialogShowUseCaseProvider.get(),
          liveOnboardingCacheUseCaseProvider.get(),
          viewerFirstGiftCooldownUseCase(),
          snsTracker());
    }

    /** {@code viewModel} with AbsPurchasableMenuViewModel's members set. */
    private <T extends AbsPurchasableMenuViewModel<?>> T withPurchasableMembers(T viewModel) {
      // The two view models are set as fields after construction, so the view model's constructor
      // cannot see them, and each call builds new ones. The gift menus here and
      // ConsumablesViewModel in the fragment component go through this method.
      viewModel.rewardsViewModel = new RewardsViewModel(dataComponent.rewards(), snsAppSpecifics());
      viewModel.roadblockViewModel = new ProfileRoadblockTriggerViewModel(
          new ProfileRoadblockTriggerUseCase(dataComponent.config(), dataComponent.profile()));
      // Returns the same object typed as T, so callers keep the subtype without a cast.
      return viewModel;
    }

    private VideoGiftsMenuViewModel videoGiftsMenuViewModel() {
      // Among the gift menu view models built in this graph, this one is given the first-gift
      // cooldown use case. The sort helper gets the same config and inventory repositories as the
      // view model.
      VideoGiftsMenuViewModel viewModel = new VideoGiftsMenuViewModel(dataComponent.config(),
          viewerFirstGiftCooldownUseCase(), dataComponent.gifts(), dataComponent.inventory(),
          dataComponent.subscriptions(), dataComponent.profile(),
          new TmgGiftsSortHelper(dataComponent.config(), dataComponent.inventory()), economyManager(),
          dataComponent.snsEconomy(), features(), snsClock());
      return withPurchasableMembers(viewModel);
    }

    private BattlesGiftMenuViewModel battlesGiftMenuViewModel() {
      // The same dependencies as the video gifts menu but without the cooldown use case; the
      // constructor takes them in its own order.
      BattlesGiftMenuViewModel viewModel = new BattlesGiftMenuViewModel(dataComponent.gifts(), dataComponent.config(),
          dataComponent.inventory(), dataComponent.subscriptions(), dataComponent.profile(),
          new TmgGiftsSortHelper(dataComponent.config(), dataComponent.inventory()), features(), economyManager(),
          dataComponent.snsEconomy(), snsClock());
      return withPurchasableMembers(viewModel);
    }

    private VideoCallGiftsMenuViewModel videoCallGiftsMenuViewModel() {
      // Built like the battles menu. Only the map entry asks for it.
      VideoCallGiftsMenuViewModel viewModel = new VideoCallGiftsMenuViewModel(dataComponent.gifts(),
          dataComponent.config(), dataComponent.inventory(), dataComponent.subscriptions(), dataComponent.profile(),
          new TmgGiftsSortHelper(dataComponent.config(), dataComponent.inventory()), features(), economyManager(),
          dataComponent.snsEconomy(), snsClock());
      return withPurchasableMembers(viewModel);
    }

    /**
     * The view models the live screens take from the graph's ViewModelProvider.Factory, by class.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      // A new map on each call, filled with lambdas rather than view models: an entry's
      // dependencies are built only when SnsViewModelFactory calls that entry's get(). The raw
      // (Provider) casts let each lambda, typed by its own view model, be stored as a
      // Provider<ViewModel>. Several entries delegate to the private builders above
      // (FollowingViewModel, LiveBonusViewModel, LiveOnboardingViewModel, the gift menus), so the
      // map and the direct callers build those view models the same way.
      // GuestVideoGiftsMenuViewModel is built inline yet still goes through
      // withPurchasableMembers.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(36)
          .put(BattlesSkipViewModel.class, (Provider) () ->
              BattlesSkipViewModel_Factory.newInstance(dataComponent.battles()))
          .put(BattlesRematchViewModel.class, (Provider) () ->
              new BattlesRematchViewModel(dataComponent.config(), dataComponent.battles(),
                  new BattlesAutoRematchPreference(sharedPreferences())))
          .put(BroadcastJoinViewModel.class, (Provider) () ->
              new BroadcastJoinViewModel(dataComponent.config(), streamingServiceProviderFactory()))
          .put(ChatInputViewModel.class, (Provider) () ->
              new ChatInputViewModel(dataComponent.gifts(), dataComponent.chat(), economyManager(), dataComponent.config(),
                  dataComponent.parseProfile(), new SnsGiftsIconAnimatePreference(sharedPreferences()),
                  new ShoutoutsTooltipShownPreference(sharedPreferences()), snsTracker(), broadcastTrackerProvider.get(),
                  dataComponent.subscriptions(), new ShoutoutBalanceUseCase(dataComponent.inventory()),
                  dataComponent.inventory(), new NewGifterPreference(sharedPreferences()), features()))
          .put(BroadcastStartViewModel.class, (Provider) () ->
              new BroadcastStartViewModel(snsAppSpecifics(), dataComponent.video(), dataComponent.config(),
                  dataComponent.parseProfile(), dataComponent.profile(), rxTransformer()))
          .put(BroadcastEndViewModel.class, (Provider) () ->
              new BroadcastEndViewModel(dataComponent.config(), dataComponent.levels(),
                  dataComponent.metadata(), dataComponent.video(), logger()))
          .put(BroadcastEndStreamerViewModel.class, (Provider) () ->
              BroadcastEndStreamerViewModel_Factory.newInstance(dataComponent.config(),
                  dataComponent.levels(), dataComponent.metadata(), dataComponent.video(), logger()))
          .put(DatesViewModel.class, (Provider) () ->
              new DatesViewModel(dataComponent.nextDate(), rxTransformer(), dataComponent.profile(),
                  dataComponent.config(), features()))
          .put(ViewerNextDateViewModel.class, (Provider) () ->
              new ViewerNextDateViewModel(dataComponent.nextDate(), dataComponent.config(), rxTransformer(),
                  snsAppSpecifics(), snsClock(), snsTracker(), dataComponent.metadata(), dataComponent.parseProfile(),
                  dataComponent.profile(), new JoinTooltipPreference(sharedPreferences(), snsClock()), features(),
                  new ProfileRoadblockTriggerUseCase(dataComponent.config(), dataComponent.profile())))
          .put(StreamerNextDateViewModel.class, (Provider) () ->
              new StreamerNextDateViewModel(dataComponent.nextDate(), dataComponent.config(), dataComponent.parseProfile(),
                  rxTransformer(), snsAppSpecifics(), snsClock(), new StreamerNextDateFilterPreference(sharedPreferences()),
                  new StreamerPromptsPreference(sharedPreferences(), snsClock()),
                  new StreamerBlindDateTooltipPreference(sharedPreferences())))
          .put(FaceUnityAILoadViewModel.class, (Provider) () -> faceUnityAILoadViewModel())
          .put(FansTabViewModel.class, (Provider) () ->
              new FansTabViewModel(dataComponent.snsLeaderboards(), dataComponent.broadcast(),
                  dataComponent.video(), dataComponent.config(), features(), snsTracker()))
          .put(FansViewModel.class, (Provider) () ->
              new FansViewModel(dataComponent.snsLeaderboards(), dataComponent.profile(),
                  dataComponent.config(), features(), dataComponent.video(), logger()))
          .put(FollowersViewModel.class, (Provider) () ->
              new FollowersViewModel(dataComponent.follow(), dataComponent.config(), dataComponent.profile(),
                  snsTracker(), new FollowersDataSource.Factory(dataComponent.relations())))
          .put(FollowingViewModel.class, (Provider) () -> followingViewModel())
          .put(LiveFeedViewModel.class, (Provider) () ->
              LiveFeedViewModel_Factory.newInstance(dataComponent.config(), dataComponent.profile(),
                  dataComponent.battles(), rxTransformer(), snsClock(), liveFlags(), snsTracker(),
                  dataComponent.search(), new FavoritesPushNagCardUseCase(
                      favoritesPushRemoteSettingsUseCaseProvider.get(), sharedPreferences(), snsClock())))
          .put(LiveFeedNavigationViewModel.class, (Provider) () ->
              new LiveFeedNavigationViewModel(dataComponent.config(), dataComponent.profile(),
                  dataComponent.metadata(), snsClock(), new ConnectionAlertNagPreference(sharedPreferences()),
                  snsNetworksProvider.get()))
          .put(LiveFeedTabsViewModel.class, (Provider) () ->
              LiveFeedTabsViewModel_Factory.newInstance(snsAppSpecifics(), features(), dataComponent.announcement(),
                  dataComponent.video(), dataComponent.config(), dataComponent.parseProfile(), dataComponent.profile(),
                  dataComponent.inventory(), dataComponent.nextDate(), DoubleCheck.lazy(locationProvider()),
                  dataComponent.search(), rxTransformer(), snsClock(), runtimeBroadcastEventManagerProvider.get(),
                  new VipUpgradeNotificationUseCase(userVipTierUseCase(),
                      new VipNotificationDialogUseCase(sharedPreferences(), dataComponent.parseProfile())),
                  liveOnboardingNueDialogShowUseCaseProvider.get()))
          .put(ForYouPreviewViewModel.class, (Provider) () ->
              new ForYouPreviewViewModel(dataComponent.config(), streamingServiceProviderFactory(),
                  dataComponent.video()))
          .put(GoalsStartViewModel.class, (Provider) () ->
              new GoalsStartViewModel(dataComponent.goals(), dataComponent.config(), rxTransformer()))
          .put(LiveBonusViewModel.class, (Provider) () -> liveBonusViewModel())
          .put(LiveOnboardingViewModel.class, (Provider) () -> liveOnboardingViewModel())
          .put(LiveToolsViewModel.class, (Provider) () ->
              new LiveToolsViewModel(dataComponent.parseProfile(), dataComponent.metadata(), dataComponent.config(), features()))
          .put(MediaSelectorViewModel.class, (Provider) () ->
              new MediaSelectorViewModel(dataComponent.media()))
          .put(MysteryWheelDropRateViewModel.class, (Provider) () ->
              MysteryWheelDropRateViewModel_Factory.newInstance(dataComponent.gifts()))
          .put(PodcoinPromoViewModel.class, (Provider) () ->
              new PodcoinPromoViewModel(dataComponent.config(), dataComponent.parseProfile()))
          .put(PollsStartViewModel.class, (Provider) () ->
              new PollsStartViewModel(dataComponent.polls(), dataComponent.config()))
          .put(UserSearchViewModel.class, (Provider) () ->
              new UserSearchViewModel(dataComponent.profile(), dataComponent.config(), dataComponent.metadata(),
                  new PreviousSearchResultsHelper(context(), new Gson())))
          .put(TreasureDropViewModel.class, (Provider) () ->
              TreasureDropViewModel_Factory.newTreasureDropViewModel(dataComponent.parseProfile(),
                  dataComponent.treasureDrop(), broadcastTrackerProvider.get(), rxTransformer(), dataComponent.follow(),
                  dataComponent.video(), dataComponent.config()))
          .put(VideoEventsViewModel.class, (Provider) () -> VideoEventsViewModel_Factory.newInstance())
          .put(StartBroadcastViewModel.class, (Provider) () -> startBroadcastViewModel())
          .put(ProfileRoadblockTriggerViewModel.class, (Provider) () -> new ProfileRoadblockTriggerViewModel(
              new ProfileRoadblockTriggerUseCase(dataComponent.config(), dataComponent.profile())))
          .put(VideoGiftsMenuViewModel.class, (Provider) () -> videoGiftsMenuViewModel())
          .put(VideoCallGiftsMenuViewModel.class, (Provider) () -> videoCallGiftsMenuViewModel())
          .put(BattlesGiftMenuViewModel.class, (Provider) () -> battlesGiftMenuViewModel())
          .put(GuestVideoGiftsMenuViewModel.class, (Provider) () -> withPurchasableMembers(new GuestVideoGiftsMenuViewModel(
              dataComponent.gifts(), dataComponent.config(), dataComponent.inventory(), dataComponent.subscriptions(),
              dataComponent.profile(), new TmgGiftsSortHelper(dataComponent.config(), dataComponent.inventory()), features(),
              economyManager(), dataComponent.snsEconomy(), snsClock())))
          .put(LevelsGiftsViewModel.class, (Provider) () ->
              new LevelsGiftsViewModel(dataComponent.config(), dataComponent.gifts(), dataComponent.levels()))
          .build();
    }

    private ViewModelProvider.Factory viewModelProviderFactory() {
      // A new SnsViewModelFactory and a new map per call, so each injected screen holds its own
      // factory; any sharing of view models comes from the store they are kept in.
      return new SnsViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * The fragments SnsCoreFragmentFactory builds itself, by class; others are instantiated by
     * reflection.
     */
    private Map<Class<? extends Fragment>, Provider<Fragment>> mapOfClassOfAndProviderOfFragment() {
      // CashRewardFragment gets the config repository. ProfileEditMyDetailsFragment gets the
      // profile and config repositories, a new SocialMediaActivityNavigator, the roadblock
      // component's places component and the formatters component. The map and its lambdas are new
      // on each call.
      return MapBuilder.<Class<? extends Fragment>, Provider<Fragment>>newMapBuilder(2)
          .put(CashRewardFragment.class, (Provider) () ->
              SnsCoreFragmentProvidesModule_CashRewardFragmentFactory.cashRewardFragment(
                  dataComponent.config()))
          .put(ProfileEditMyDetailsFragment.class, (Provider) () ->
              SnsCoreFragmentProvidesModule_EditMyDetailsFragmentFactory.editMyDetailsFragment(
                  dataComponent.profile(), dataComponent.config(), new SocialMediaActivityNavigator(),
                  profileRoadblockComponent.placesComponent(), formattersComponent))
          .build();
    }

    private FragmentFactory fragmentFactory() {
      // A new factory and map per call; ProfileEditMyDetailsActivity and CashRewardActivity each
      // receive one when injected.
      return SnsCoreFragmentFactory_Factory.newInstance(mapOfClassOfAndProviderOfFragment());
    }

    @Override
    public SnsAppInitializer initializer() {
      // Always the same SnsAppInitializer for this graph; the first call builds it.
      return snsAppInitializerProvider.get();
    }

    @Override
    public SnsAppSpecifics snsAppSpecifics() {
      // Public, and also used by most bindings inside the graph. Each call asks the core again and
      // null-checks the answer.
      return Preconditions.checkNotNullFromComponent(snsCoreComponent.appSpecifics());
    }

    @Override
    public SnsDataComponent dataComponent() {
      // The builder's data component itself. Repositories are asked of it at each use, so
      // dataComponent.config() is called again for every binding that needs config.
      return dataComponent;
    }

    @Override
    public SnsImageLoader imageLoader() {
      return Preconditions.checkNotNullFromComponent(snsCoreComponent.imageLoader());
    }

    @Override
    public SnsLogger logger() {
      // A new logger per call, built by SnsLiveModule from the core's tracker set. With
      // DaggerSnsCoreComponent as the core, that set has one element.
      return SnsLiveModule.providesLogger(snsCoreComponent.trackers());
    }

    @Override
    public SnsFeatures features() {
      // Calls SnsLiveModule on each request with the builder's value, which may be null, and the
      // application context.
      return SnsLiveModule.providesFeatures(features, context());
    }

    @Override
    public CurrencyDeps currencyDeps() {
      // A new forwarder per call. Its economyManager() goes through snsLiveComponentImpl to reach
      // the graph's method, not itself.
      return new CurrencyDeps() {
        @Override
        public SnsEconomyManager economyManager() {
          return snsLiveComponentImpl.economyManager();
        }
      };
    }

    @Override
    public GoogleRechargeDeps googleRechargeDeps() {
      // Each method forwards to the graph's method of the same name, and every call of
      // googleRechargeDeps() returns a new forwarder.
      return new GoogleRechargeDeps() {
        @Override
        public Context context() {
          return snsLiveComponentImpl.context();
        }

        @Override
        public SnsEconomyManager economyManager() {
          return snsLiveComponentImpl.economyManager();
        }

        @Override
        public SnsFeatures features() {
          return snsLiveComponentImpl.features();
        }

        @Override
        public SnsImageLoader imageLoader() {
          return snsLiveComponentImpl.imageLoader();
        }

        @Override
        public SnsLogger logger() {
          return snsLiveComponentImpl.logger();
        }

        @Override
        public SnsDataComponent dataComponent() {
          // Reads the field directly: a call to dataComponent() here would reach this anonymous
          // method itself.
          return snsLiveComponentImpl.dataComponent;
        }
      };
    }

    @Override
    public ProfileRoadblockComponent profileRoadblockComponent() {
      return profileRoadblockComponent;
    }

    @Override
    public TagsComponent tagsComponent() {
      return tagsComponent;
    }

    @Override
    public RechargeFlowComponent rechargeFlowComponent() {
      // A new recharge flow component per call. It is built from this graph's data component, the
      // core's image loader, a new logger, and payment update and purchase flow factories looked
      // up from the plugins with the application context.
      return RechargeFlowComponent.newBuilder()
          .dataComponent(dataComponent)
          .imageLoader(imageLoader())
          .logger(logger())
          .paymentProductUpdates(PaymentProductUpdatesUseCase.Factory.fromPlugins(context()))
          .purchaseFlowFactory(PurchaseFlowFragmentFactory.fromPlugins(context()))
          .build();
    }

    @Override
    public SnsStreamerProfileNavigatorExtension streamerProfileNavigatorExtension() {
      // The navigator wraps the host's streamer profile manager, read from the app specifics now;
      // both objects are new on each call.
      return StreamerProfileNavigatorExtension_Factory.newInstance(
          StreamerProfileNavigator_Factory.newInstance(snsAppSpecifics().getStreamerProfileManager()));
    }

    @Override
    public SnsMiniProfileNavigatorExtension miniProfileNavigatorExtension() {
      // A new extension and navigator per call, around the host's mini profile manager.
      return new MiniProfileNavigatorExtension(new MiniProfileNavigator(miniProfileViewManager()));
    }

    @Override
    public SnsLiveFeedNavigatorExtension liveFeedNavigatorExtension() {
      return new LiveFeedNavigatorExtension(new LiveFeedNavigator(snsAppSpecifics()));
    }

    @Override
    public SnsActivityComponent.Builder activityComponentBuilder() {
      // Gives the activity builder this graph. Its build() throws unless activity() was called
      // first.
      return new SnsActivityComponentBuilder(snsLiveComponentImpl);
    }

    @Override
    public SnsFragmentComponent.Builder fragmentComponentBuilder() {
      // Gives the fragment builder this graph. Its build() throws unless fragment() was called
      // first.
      return new SnsFragmentComponentBuilder(snsLiveComponentImpl);
    }

    @Override
    public FaceMaskComponent faceMaskComponent() {
      // A new component per call. Each inject builds a new presenter, model and download manager,
      // but every model shares the graph's face mask response cache.
      return new FaceMaskComponent() {
        @Override
        public void inject(FaceMaskBottomSheetDialog faceMaskDialog) {
          FaceMaskBottomSheetDialog_MembersInjector.injectMPresenter(faceMaskDialog, new FaceMaskPresenter(
              new FaceMaskModel(dataComponent.faceMask(),
                  SnsLiveModule_ProvideStickerPreferenceFactory.proxyProvideStickerPreference(context()),
                  SnsLiveModule_ProvideFaceMaskDownloadManagerFactory.proxyProvideFaceMaskDownloadManager(fileLoader(),
                      snsTracker()),
                  faceMaskResponseCacheProvider.get()),
              rxTransformer(), snsAppSpecifics()));
          FaceMaskBottomSheetDialog_MembersInjector.injectMImageLoader(faceMaskDialog, imageLoader());
        }
      };
    }

    @Override
    public LiveFeedComponent feedComponent() {
      // A new LiveFeedComponentImpl per call; it holds only the reference to this graph.
      return new LiveFeedComponentImpl(snsLiveComponentImpl);
    }

    @Override
    public LiveToolsComponent liveToolsComponent() {
      return new LiveToolsComponent() {
        @Override
        public void inject(LiveToolsDialogFragment fragment) {
          // All seven fields are written on each inject. The navigation factory and view model
          // factory are new objects, the feature theme is the fixed no-op theme, and the rest come
          // from the core or SnsLiveModule.
          fragment.appSpecifics = snsAppSpecifics();
          fragment.navigationFactory = navigationControllerFactory();
          fragment.tracker = snsTracker();
          fragment.viewModelFactory = viewModelProviderFactory();
          fragment.snsFeatures = features();
          fragment.imageLoader = imageLoader();
          // no theme of its own in the graph: the sheet takes the app's theme
          fragment.featureTheme = io.wondrous.sns.theme.NoopTheme.INSTANCE;
        }
      };
    }

    @Override
    public LiveMarqueeComponent liveMarqueeComponent() {
      return new LiveMarqueeComponent() {
        @Override
        public void inject(LiveMarqueeFragment fragment) {
          // The marquee gets the video repository itself rather than a view model.
          fragment.videoRepository = dataComponent.video();
          fragment.imageLoader = imageLoader();
          fragment.navigationControllerFactory = navigationControllerFactory();
        }
      };
    }

    @Override
    public NextDateComponent nextDateComponent() {
      return new NextDateComponent() {
        @Override
        public void inject(DatesFragment fragment) {
          // The factory's map has a DatesViewModel entry built from the next date repository, an
          // Rx transformer, profile, config and features.
          fragment.viewModelFactory = viewModelProviderFactory();
          fragment.miniProfileManager = miniProfileViewManager();
          fragment.imageLoader = imageLoader();
          fragment.appSpecifics = snsAppSpecifics();
        }

        @Override
        public void inject(SuccessDateDialog dialog) {
          dialog.imageLoader = imageLoader();
          dialog.rxTransformer = rxTransformer();
          // SuccessDateDialog gets a sound manager of its own, with its own loader and sound pool.
          dialog.soundManager = snsSoundManager();
        }
      };
    }

    @Override
    public PromotionsComponent promotionsComponent() {
      return new PromotionsComponent() {
        @Override
        public void inject(PodcoinPromoFragment fragment) {
          // The factory's map has a PodcoinPromoViewModel entry built from config and
          // parseProfile().
          fragment.imageLoader = imageLoader();
          fragment.appSpecifics = snsAppSpecifics();
          fragment.viewModelFactory = viewModelProviderFactory();
          fragment.tracker = snsTracker();
        }
      };
    }

    @Override
    public StreamOverviewComponent streamOverviewComponent() {
      return new StreamOverviewComponent() {
        @Override
        public void inject(StreamViewersFragment fragment) {
          // The three list fragments get the same trio of members: image loader, a new view model
          // factory and the host's mini profile manager.
          fragment.imageLoader = imageLoader();
          fragment.viewModelFactory = viewModelProviderFactory();
          fragment.miniProfileManager = miniProfileViewManager();
        }

        @Override
        public void inject(StreamNewFansFragment fragment) {
          fragment.viewModelFactory = viewModelProviderFactory();
          fragment.miniProfileManager = miniProfileViewManager();
          fragment.imageLoader = imageLoader();
        }

        @Override
        public void inject(StreamTopGiftersFragment fragment) {
          fragment.imageLoader = imageLoader();
          fragment.viewModelFactory = viewModelProviderFactory();
          fragment.miniProfileManager = miniProfileViewManager();
        }

        @Override
        public void inject(StreamNoDiamondsFragment fragment) {
          // StreamNoDiamondsFragment needs only the config repository.
          fragment.configRepository = dataComponent.config();
        }

        @Override
        public void inject(TopGiftersView view) {
          view.imageLoader = imageLoader();
        }
      };
    }

    @Override
    public StreamerFirstGiftComponent streamerFirstGiftComponent() {
      return new StreamerFirstGiftComponent() {
        @Override
        public void inject(StreamerFirstGiftDialog dialog) {
          dialog.appSpecifics = snsAppSpecifics();
        }
      };
    }

    @Override
    public UpcomingShowsComponent upcomingShowsComponent() {
      return new UpcomingShowsComponent() {
        @Override
        public void inject(UpcomingShowsActivity activity) {
          // Set through SnsActivity_MembersInjector, the path every SnsActivity subclass injected
          // here takes for its factory.
          SnsActivity_MembersInjector.injectMViewModelFactory(activity, viewModelProviderFactory());
        }

        @Override
        public void inject(UpcomingShowsFragment fragment) {
          // UpcomingShowsFragment takes the data component's repositories themselves instead of a
          // view model. Its profile repository is parseProfile(), not profile().
          UpcomingShowsFragment_MembersInjector.injectMSnsAppSpecifics(fragment, snsAppSpecifics());
          UpcomingShowsFragment_MembersInjector.injectMUpcomingShowsRepository(fragment, dataComponent.upcomingShows());
          UpcomingShowsFragment_MembersInjector.injectMVideoRepository(fragment, dataComponent.video());
          UpcomingShowsFragment_MembersInjector.injectMFollowRepository(fragment, dataComponent.follow());
          UpcomingShowsFragment_MembersInjector.injectMProfileRepository(fragment, dataComponent.parseProfile());
          UpcomingShowsFragment_MembersInjector.injectMConfigRepository(fragment, dataComponent.config());
          UpcomingShowsFragment_MembersInjector.injectMMiniProfileManager(fragment, miniProfileViewManager());
          UpcomingShowsFragment_MembersInjector.injectMSnsImageLoader(fragment, imageLoader());
          UpcomingShowsFragment_MembersInjector.injectMTracker(fragment, snsTracker());
        }
      };
    }

    @Override
    public void inject(LiveBroadcastFragment fragment) {
      // Only the view model factory is set, and each inject gives a new one.
      fragment.viewModelFactory = viewModelProviderFactory();
    }

    @Override
    public void inject(io.wondrous.sns.LiveFiltersActivity activity) {
      // io.wondrous.sns.LiveFiltersActivity gets its tracker through
      // LiveFiltersActivity_MembersInjector. io.wondrous.sns.live.filters.LiveFiltersActivity
      // below takes it by a direct field write. Both get a new view model factory through
      // SnsActivity_MembersInjector.
      SnsActivity_MembersInjector.injectMViewModelFactory(activity, viewModelProviderFactory());
      LiveFiltersActivity_MembersInjector.injectMTracker(activity, snsTracker());
    }

    @Override
    public void inject(io.wondrous.sns.live.filters.LiveFiltersActivity activity) {
      SnsActivity_MembersInjector.injectMViewModelFactory(activity, viewModelProviderFactory());
      activity.tracker = snsTracker();
    }

    @Override
    public void inject(StartLiveBroadcastForUserActivity activity) {
      SnsActivity_MembersInjector.injectMViewModelFactory(activity, viewModelProviderFactory());
      // Besides the factory, this activity takes the app specifics and the video repository.
      StartLiveBroadcastForUserActivity_MembersInjector.injectMAppSpecifics(activity, snsAppSpecifics());
      StartLiveBroadcastForUserActivity_MembersInjector.injectMVideoRepository(activity, dataComponent.video());
    }

    @Override
    public void inject(SnsCoreNavActivity activity) {
      activity.appSpecifics = snsAppSpecifics();
    }

    @Override
    public void inject(BattlesLoadingFragment fragment) {
      BattlesLoadingFragment_MembersInjector.injectImageLoader(fragment, imageLoader());
      // A new clock for each loading fragment.
      BattlesLoadingFragment_MembersInjector.injectClock(fragment, snsClock());
    }

    @Override
    public void inject(BattlesPendingDialog dialog) {
      BattlesPendingDialog_MembersInjector.injectAppSpecifics(dialog, snsAppSpecifics());
    }

    @Override
    public void inject(BattlesSkipDialog dialog) {
      // BattlesSkipViewModel comes from the map entry that calls BattlesSkipViewModel_Factory with
      // the battles repository.
      BattlesSkipDialog_MembersInjector.injectFactory(dialog, viewModelProviderFactory());
    }

    @Override
    public void inject(BroadcastEndFragment fragment) {
      BroadcastEndFragment_MembersInjector.injectMAppSpecificMethods(fragment, snsAppSpecifics());
      BroadcastEndFragment_MembersInjector.injectMImageLoader(fragment, imageLoader());
      BroadcastEndFragment_MembersInjector.injectMFollowRepository(fragment, dataComponent.follow());
      BroadcastEndFragment_MembersInjector.injectMRxTransformer(fragment, rxTransformer());
      BroadcastEndFragment_MembersInjector.injectMTracker(fragment, snsTracker());
      // The end screen gets the graph's one broadcast tracker, alongside a new view model factory
      // whose map holds BroadcastEndViewModel.
      BroadcastEndFragment_MembersInjector.injectMBroadcastTracker(fragment, broadcastTrackerProvider.get());
      BroadcastEndFragment_MembersInjector.injectMViewModelFactory(fragment, viewModelProviderFactory());
    }

    @Override
    public void inject(BroadcastStartFragment fragment) {
      // The start screen takes parseProfile() as its profile repository, the graph-wide broadcast
      // tracker, and the stream service's provider factory, which is asked of that component
      // again.
      fragment.appSpecificMethods = snsAppSpecifics();
      fragment.broadcastTracker = broadcastTrackerProvider.get();
      fragment.imageLoader = imageLoader();
      fragment.profileRepository = dataComponent.parseProfile();
      fragment.snsFeatures = features();
      fragment.tracker = snsTracker();
      fragment.serviceProviderFactory = streamingServiceProviderFactory();
      fragment.viewModelFactory = viewModelProviderFactory();
    }

    @Override
    public void inject(ContentGuidelinesFragment fragment) {
      fragment.navigatorFactory = navigationControllerFactory();
      // This screen takes profile(), while BroadcastStartFragment above takes parseProfile().
      fragment.snsProfileRepository = dataComponent.profile();
      fragment.viewModelFactory = viewModelProviderFactory();
    }

    @Override
    public void inject(TreasureDropWinFragment fragment) {
      TreasureDropWinFragment_MembersInjector.injectMImageLoader(fragment, imageLoader());
      TreasureDropWinFragment_MembersInjector.injectMMiniProfileManager(fragment, miniProfileViewManager());
      TreasureDropWinFragment_MembersInjector.injectMAppSpecifics(fragment, snsAppSpecifics());
      TreasureDropWinFragment_MembersInjector.injectMViewModelFactory(fragment, viewModelProviderFactory());
    }

    @Override
    public void inject(BroadcastEndStreamerFragment fragment) {
      BroadcastEndStreamerFragment_MembersInjector.injectMAppSpecifics(fragment, snsAppSpecifics());
      // A new LiveFlags for this fragment. MyBroadcastEndedFragment below takes the same set of
      // members.
      BroadcastEndStreamerFragment_MembersInjector.injectMLiveFlags(fragment, liveFlags());
      BroadcastEndStreamerFragment_MembersInjector.injectMFeatures(fragment, features());
      BroadcastEndStreamerFragment_MembersInjector.injectMVideoRepository(fragment, dataComponent.video());
      BroadcastEndStreamerFragment_MembersInjector.injectMImageLoader(fragment, imageLoader());
      BroadcastEndStreamerFragment_MembersInjector.injectMViewModelFactory(fragment, viewModelProviderFactory());
      BroadcastEndStreamerFragment_MembersInjector.injectMTracker(fragment, snsTracker());
    }

    @Override
    public void inject(RechargeBottomSheet bottomSheet) {
      // The economy manager is asked of the core again here, so it may differ from other screens'
      // managers.
      bottomSheet.economyManager = economyManager();
      bottomSheet.configRepository = dataComponent.config();
      bottomSheet.snsAppSpecifics = snsAppSpecifics();
    }

    @Override
    public void inject(SnsAnimatingGiftMessagesView view) {
      SnsAnimatingGiftMessagesView_MembersInjector.injectMImageLoader(view, imageLoader());
    }

    @Override
    public void inject(ConversationInputFragment fragment) {
      ConversationInputFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      ConversationInputFragment_MembersInjector.injectAppSpecifics(fragment, snsAppSpecifics());
      ConversationInputFragment_MembersInjector.injectImageLoader(fragment, imageLoader());
    }

    @Override
    public void inject(FavoritesFragment fragment) {
      fragment.followRepository = dataComponent.follow();
      fragment.tracker = snsTracker();
    }

    @Override
    public void inject(CreateGoalDialog dialog) {
      // CreateGoalDialog's factory has a GoalsStartViewModel entry built from goals, config and an
      // Rx transformer.
      dialog.viewModelFactory = viewModelProviderFactory();
    }

    @Override
    public void inject(StreamerLevelsInfoDialog dialog) {
      dialog.factory = viewModelProviderFactory();
      dialog.imageLoader = imageLoader();
    }

    @Override
    public void inject(LevelProfileBadgeView view) {
      view.appSpecifics = snsAppSpecifics();
      view.imageLoader = imageLoader();
    }

    @Override
    public void inject(LivePreviewFragment fragment) {
      fragment.appSpecifics = snsAppSpecifics();
      fragment.configRepository = dataComponent.config();
      fragment.imageLoader = imageLoader();
      fragment.liveBroadcastNavigator = liveBroadcastNavigator();
      fragment.navFactory = navigationControllerFactory();
      fragment.snsProfileRepository = dataComponent.profile();
      fragment.tracker = snsTracker();
      fragment.viewModelFactory = viewModelProviderFactory();
      fragment.serviceProviderFactory = streamingServiceProviderFactory();
    }

    @Override
    public void inject(MediaSelectorFragment fragment) {
      MediaSelectorFragment_MembersInjector.injectMViewModelFactory(fragment, viewModelProviderFactory());
    }

    @Override
    public void inject(MysteryWheelDropRateDialog dialog) {
      MysteryWheelDropRateDialog_MembersInjector.injectFactory(dialog, viewModelProviderFactory());
    }

    @Override
    public void inject(PollsWithTimerStartDialog dialog) {
      // PollsStartViewModel is in the map; the dialog also holds the economy manager directly.
      dialog.viewModelFactory = viewModelProviderFactory();
      dialog.economyManager = economyManager();
    }

    @Override
    public void inject(SnsPollWithTimerWidget widget) {
      // The widget's clock is a new SnsClock.
      widget.snsClock = snsClock();
    }

    @Override
    public void inject(SnsRewardsView view) {
      view.imageLoader = imageLoader();
    }

    @Override
    public void inject(BattlesView view) {
      view.imageLoader = imageLoader();
      view.appSpecifics = snsAppSpecifics();
      // A new LiveBroadcastTooltipsHelper per view, over the app specifics.
      view.liveBroadcastTooltipsHelper = new LiveBroadcastTooltipsHelper(snsAppSpecifics());
    }

    @Override
    public void inject(FansFragment fragment) {
      FansFragment_MembersInjector.injectMViewModelFactory(fragment, viewModelProviderFactory());
      FansFragment_MembersInjector.injectMImageLoader(fragment, imageLoader());
      FansFragment_MembersInjector.injectMMiniProfileManager(fragment, miniProfileViewManager());
      FansFragment_MembersInjector.injectMFeatures(fragment, features());
      FansFragment_MembersInjector.injectMTracker(fragment, snsTracker());
      FansFragment_MembersInjector.injectMAppSpecifics(fragment, snsAppSpecifics());
    }

    @Override
    public void inject(FansTabFragment fragment) {
      FansTabFragment_MembersInjector.injectMAppSpecifics(fragment, snsAppSpecifics());
      FansTabFragment_MembersInjector.injectMConfigRepository(fragment, dataComponent.config());
      FansTabFragment_MembersInjector.injectMViewModelFactory(fragment, viewModelProviderFactory());
    }

    @Override
    public void inject(MyBroadcastEndedFragment fragment) {
      MyBroadcastEndedFragment_MembersInjector.injectMAppSpecifics(fragment, snsAppSpecifics());
      MyBroadcastEndedFragment_MembersInjector.injectMLiveFlags(fragment, liveFlags());
      MyBroadcastEndedFragment_MembersInjector.injectMFeatures(fragment, features());
      MyBroadcastEndedFragment_MembersInjector.injectMImageLoader(fragment, imageLoader());
      MyBroadcastEndedFragment_MembersInjector.injectMTracker(fragment, snsTracker());
      MyBroadcastEndedFragment_MembersInjector.injectMVideoRepository(fragment, dataComponent.video());
      MyBroadcastEndedFragment_MembersInjector.injectMViewModelFactory(fragment, viewModelProviderFactory());
    }

    @Override
    public void inject(PhotoPickerFragment fragment) {
      PhotoPickerFragment_MembersInjector.injectMImageLoader(fragment, imageLoader());
    }

    @Override
    public void inject(BotwCongratsDialogFragment fragment) {
      fragment.mImageLoader = imageLoader();
    }

    @Override
    public void inject(AnimationsDisplayManager manager) {
      // AnimationsDisplayManager gets its own file loader and a sound manager that builds another
      // loader, so one inject asks SnsLiveModule for two HTTP clients.
      AnimationsDisplayManager_MembersInjector.injectMFileLoader(manager, fileLoader());
      AnimationsDisplayManager_MembersInjector.injectMImageLoader(manager, imageLoader());
      AnimationsDisplayManager_MembersInjector.injectMLogger(manager, logger());
      AnimationsDisplayManager_MembersInjector.injectMSoundManager(manager, snsSoundManager());
    }

    /**
     * The feed lists: the members of AbsLiveFeedFragment (the view holder factory of the host's
     * SnsAppSpecifics) and each list's data source factory.
     */
    private static final class LiveFeedComponentImpl implements LiveFeedComponent {
      /**
       * The parent graph. Every member this component sets is built through it, so the feed
       * fragments share its singletons.
       */
      private final SnsLiveComponentImpl snsLiveComponentImpl;

      private LiveFeedComponentImpl(SnsLiveComponentImpl snsLiveComponentImpl) {
        this.snsLiveComponentImpl = snsLiveComponentImpl;
      }

      private LiveFeedViewHolder.Factory liveFeedViewHolderFactory() {
        // Asked of the host's app specifics on each call, with the core's image loader and
        // tracker. The host decides whether the same factory comes back each time.
        return snsLiveComponentImpl.snsAppSpecifics().getLiveFeedViewHolderFactory(
            snsLiveComponentImpl.imageLoader(), snsLiveComponentImpl.snsTracker());
      }


      /**
       * Sets the members declared on AbsLiveFeedUiFragment and AbsLiveFeedFragment. Each feed
       * list's inject below calls it first and then sets that list's own data source factory.
       * Because nested classes can reach each other's private members within this file, the
       * discover category component calls it through a new LiveFeedComponentImpl.
       */
      private <T extends AbsLiveFeedFragment<T>> void injectAbsLiveFeedFragment(AbsLiveFeedFragment<T> instance) {
        AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, snsLiveComponentImpl.snsAppSpecifics());
        AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, snsLiveComponentImpl.navigationControllerFactory());
        AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, snsLiveComponentImpl.miniProfileViewManager());
        AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance,
            snsLiveComponentImpl.snsAppSpecifics().getStreamerProfileManager());
        AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, snsLiveComponentImpl.viewModelProviderFactory());
        AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, snsLiveComponentImpl.liveFlags());
        // The default view holder factory comes from the host, so the host decides which view
        // holders the feed lists use.
        AbsLiveFeedFragment_MembersInjector.injectDefaultViewHolderFactory(instance, liveFeedViewHolderFactory());
        AbsLiveFeedFragment_MembersInjector.injectLiveBroadcastNavigator(instance, snsLiveComponentImpl.liveBroadcastNavigator());
      }

      @Override
      public void inject(FavoriteMarqueeMoreFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        // Uses the same favorite data source factory type as LiveFeedFavoriteFragment, built
        // afresh.
        fragment.dataSourceFactory = new SnsDataSourceLiveFeedFavorite.Factory(snsLiveComponentImpl.dataComponent.video());
      }

      @Override
      public void inject(LiveFeedBattlesFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        fragment.dataSourceFactory = new SnsDataSourceLiveFeedBattle.Factory(snsLiveComponentImpl.dataComponent.video(),
            snsLiveComponentImpl.dataComponent.search(), snsLiveComponentImpl.rxTransformer());
      }

      @Override
      public void inject(LiveFeedDiscoverFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        // The last argument is a provider lambda: each time the factory asks it, it gets a new
        // DiscoverFeedDataSourceUseCase over the video repository. The location provider asks the
        // core for the last known location at each get().
        fragment.dataSourceFactory = new SnsDataSourceLiveFeedDiscover.Factory(snsLiveComponentImpl.dataComponent.video(),
            snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.locationProvider(), snsLiveComponentImpl.dataComponent.search(),
            snsLiveComponentImpl.rxTransformer(),
            () -> new DiscoverFeedDataSourceUseCase(snsLiveComponentImpl.dataComponent.video()));
      }

      @Override
      public void inject(LiveFeedFavoriteFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        fragment.dataSourceFactory = new SnsDataSourceLiveFeedFavorite.Factory(snsLiveComponentImpl.dataComponent.video());
        // The favorites tab has a second factory for suggestions, which also takes config. Unlike
        // the other feed lists here, this fragment is also given a tracker.
        fragment.dataSourceFactorySuggested = new SnsDataSourceLiveFeedSuggested.Factory(
            snsLiveComponentImpl.dataComponent.video(), snsLiveComponentImpl.dataComponent.search(),
            snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.rxTransformer());
        fragment.snsTracker = snsLiveComponentImpl.snsTracker();
      }

      @Override
      public void inject(LiveFeedForYouFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        fragment.dataSourceFactory = new SnsDataSourceLiveFeedForYou.Factory(snsLiveComponentImpl.dataComponent.video(),
            snsLiveComponentImpl.dataComponent.search(), snsLiveComponentImpl.rxTransformer(), snsLiveComponentImpl.locationProvider());
      }

      @Override
      public void inject(LiveFeedNavigationFragment fragment) {
        // Not a feed list: only the navigation members are set, without injectAbsLiveFeedFragment.
        fragment.viewModelFactory = snsLiveComponentImpl.viewModelProviderFactory();
        fragment.navigatorFactory = snsLiveComponentImpl.navigationControllerFactory();
        fragment.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
      }

      @Override
      public void inject(LiveFeedNearbyFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        // The nearby list also gets features and a new profile roadblock trigger use case.
        fragment.dataSourceFactory = new SnsDataSourceLiveFeedNearby.Factory(snsLiveComponentImpl.dataComponent.video(),
            snsLiveComponentImpl.dataComponent.search(), snsLiveComponentImpl.rxTransformer(), snsLiveComponentImpl.locationProvider(),
            snsLiveComponentImpl.features(), new ProfileRoadblockTriggerUseCase(
                snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.profile()));
      }

      @Override
      public void inject(LiveFeedNewFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        fragment.dataSourceFactory = new SnsDataSourceLiveFeedFresh.Factory(snsLiveComponentImpl.dataComponent.video(),
            snsLiveComponentImpl.dataComponent.search(), snsLiveComponentImpl.rxTransformer());
      }

      @Override
      public void inject(LiveFeedNextDateFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        fragment.imageLoader = snsLiveComponentImpl.imageLoader();
        fragment.dataSourceFactory = new SnsDataSourceLiveFeedNextDate.Factory(snsLiveComponentImpl.dataComponent.video(),
            snsLiveComponentImpl.dataComponent.search(), snsLiveComponentImpl.rxTransformer(), snsLiveComponentImpl.locationProvider());
      }

      @Override
      public void inject(LiveFeedSpotlightFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        fragment.dataSourceFactory = new SnsDataSourceLiveFeedSpotlight.Factory(snsLiveComponentImpl.dataComponent.video(),
            snsLiveComponentImpl.dataComponent.search(), snsLiveComponentImpl.rxTransformer());
      }

      @Override
      public void inject(LiveFeedTabsFragment fragment) {
        LiveFeedTabsFragment_MembersInjector.injectMAppSpecifics(fragment, snsLiveComponentImpl.snsAppSpecifics());
        LiveFeedTabsFragment_MembersInjector.injectMImageLoader(fragment, snsLiveComponentImpl.imageLoader());
        LiveFeedTabsFragment_MembersInjector.injectMViewModelFactory(fragment, snsLiveComponentImpl.viewModelProviderFactory());
        LiveFeedTabsFragment_MembersInjector.injectMNavFactory(fragment, snsLiveComponentImpl.navigationControllerFactory());
        LiveFeedTabsFragment_MembersInjector.injectMFeatures(fragment, snsLiveComponentImpl.features());
        LiveFeedTabsFragment_MembersInjector.injectMTracker(fragment, snsLiveComponentImpl.snsTracker());
        // A new TmgPermissionStateEventsTracker on each inject, built from the application
        // context, the events repository and profile().
        LiveFeedTabsFragment_MembersInjector.injectPermissionStateEventsTracker(fragment,
            new TmgPermissionStateEventsTracker(snsLiveComponentImpl.context(),
                snsLiveComponentImpl.dataComponent.events(), snsLiveComponentImpl.dataComponent.profile()));
      }

      @Override
      public void inject(LiveFeedTrendingFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        // The trending list's factory takes config and the application context as well as the
        // usual video, search and Rx transformer.
        fragment.dataSourceFactory = new SnsDataSourceLiveFeedTrending.Factory(snsLiveComponentImpl.dataComponent.video(),
            snsLiveComponentImpl.dataComponent.search(), snsLiveComponentImpl.rxTransformer(),
            snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.context());
      }

      @Override
      public void inject(StreamerSearchFragment fragment) {
        injectAbsLiveFeedFragment(fragment);
        // injectAbsLiveFeedFragment has already set a default view holder factory; this second
        // host call fills feedViewHolderFactory, so the two fields may hold different objects.
        // Name search and description search each get their own factory over the video repository.
        fragment.feedViewHolderFactory = liveFeedViewHolderFactory();
        fragment.nameSearchFactory = new SnsDataSourceStreamerSearch.Factory(snsLiveComponentImpl.dataComponent.video());
        fragment.descriptionSearchFactory = new SnsDataSourceStreamerSearchDescription.Factory(
            snsLiveComponentImpl.dataComponent.video());
        fragment.imageLoader = snsLiveComponentImpl.imageLoader();
      }

      @Override
      public void inject(LiveNavigationFragment fragment) {
        fragment.factory = snsLiveComponentImpl.viewModelProviderFactory();
      }

      @Override
      public void inject(ForYouPreviewFragment fragment) {
        // Not a feed list: it gets its members one by one, including the stream service's provider
        // factory.
        fragment.configRepository = snsLiveComponentImpl.dataComponent.config();
        fragment.navFactory = snsLiveComponentImpl.navigationControllerFactory();
        fragment.snsProfileRepository = snsLiveComponentImpl.dataComponent.profile();
        fragment.imageLoader = snsLiveComponentImpl.imageLoader();
        fragment.serviceProviderFactory = snsLiveComponentImpl.streamingServiceProviderFactory();
        fragment.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
        fragment.tracker = snsLiveComponentImpl.snsTracker();
        fragment.liveBroadcastNavigator = snsLiveComponentImpl.liveBroadcastNavigator();
        fragment.viewModelFactory = snsLiveComponentImpl.viewModelProviderFactory();
      }
    }

    /**
     * Holds the parent graph and the activity until build(). build() throws if activity() was
     * never called, and each build makes a new activity component.
     */
    private static final class SnsActivityComponentBuilder implements SnsActivityComponent.Builder {
      private final SnsLiveComponentImpl snsLiveComponentImpl;

      private FragmentActivity activity;

      private SnsActivityComponentBuilder(SnsLiveComponentImpl snsLiveComponentImpl) {
        this.snsLiveComponentImpl = snsLiveComponentImpl;
      }

      @Override
      public SnsActivityComponentBuilder activity(FragmentActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public SnsActivityComponent build() {
        Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
        return new SnsActivityComponentImpl(snsLiveComponentImpl, activity);
      }
    }

    /**
     * Binds one activity. The Lbah component it creates reads that activity for LbahModule's view
     * model providers.
     */
    private static final class SnsActivityComponentImpl implements SnsActivityComponent {
      private final SnsLiveComponentImpl snsLiveComponentImpl;

      private final FragmentActivity activity;

      private SnsActivityComponentImpl(SnsLiveComponentImpl snsLiveComponentImpl,
          FragmentActivity activityParam) {
        this.snsLiveComponentImpl = snsLiveComponentImpl;
        this.activity = activityParam;
      }

      @Override
      public FragmentActivity activity() {
        return activity;
      }

      @Override
      public LbahComponent lbahComponent() {
        // A new Lbah component per call, given both this graph and this activity component.
        return new LbahComponentImpl(snsLiveComponentImpl, this);
      }

      @Override
      public void inject(ProfileEditMyDetailsActivity activity) {
        SnsActivity_MembersInjector.injectMViewModelFactory(activity, snsLiveComponentImpl.viewModelProviderFactory());
        // A new fragment factory per inject, with the constructor-argument map for
        // CashRewardFragment and ProfileEditMyDetailsFragment.
        activity.fragmentFactory = snsLiveComponentImpl.fragmentFactory();
      }

      @Override
      public void inject(CashRewardActivity activity) {
        SnsActivity_MembersInjector.injectMViewModelFactory(activity, snsLiveComponentImpl.viewModelProviderFactory());
        activity.fragmentFactory = snsLiveComponentImpl.fragmentFactory();
      }
    }

    private static final class LbahComponentImpl implements LbahComponent {
      private final SnsLiveComponentImpl snsLiveComponentImpl;

      private final SnsActivityComponentImpl snsActivityComponentImpl;

      private LbahComponentImpl(SnsLiveComponentImpl snsLiveComponentImpl,
          SnsActivityComponentImpl snsActivityComponentImpl) {
        this.snsLiveComponentImpl = snsLiveComponentImpl;
        this.snsActivityComponentImpl = snsActivityComponentImpl;
      }

      /**
       * The default preferences, through the parent graph.
       */
      private SharedPreferences preferences() {
        return snsLiveComponentImpl.sharedPreferences();
      }

      /**
       * The members of the live broadcast screen's helper: the view models from the activity's
       * store (LbahModule), the rest from the live graph and its data component.
       */
      @Override
      public void inject(LiveBroadcastActivityHelperKt activityHelper) {
        // The locals are read once: the same activity goes to every LbahModule provider below, and
        // the same config goes to the view models built inline here. Those built by the parent's
        // methods, such as broadcastViewModel(), ask for config themselves.
        FragmentActivity activity = snsActivityComponentImpl.activity;
        SnsDataComponent data = snsLiveComponentImpl.dataComponent;
        ConfigRepository config = data.config();
        // Each view model is passed as a factory lambda, not built here. Its constructor arguments
        // are made only if the factory is asked for a new instance.
        activityHelper.activeStreamerBoostViewModel = LbahModule.INSTANCE.providesActiveStreamerBoostViewModel(activity,
            new unnamed.ViewModelFactory(() -> new ActiveStreamerBoostViewModel(data.profile(), data.gifts(),
                data.metadata(), config, new ActiveStreamerBoostTooltipPreference(preferences()))));
        // Built by the parent's battlesViewModel(). ReactionGiftsPanelFragment has its own lambda
        // over the same method through ReactionGiftsPanelModule.
        activityHelper.battlesViewModel = LbahModule.providesBattlesViewModel(activity,
            new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.battlesViewModel()));
        // Provided from the activity alone, with no factory from this graph.
        activityHelper.mAnimationsManager = LbahModule.providesAnimationsManager(activity);
        activityHelper.mAnimationsViewModel = LbahModule.providesAnimationsViewModel(activity,
            new unnamed.ViewModelFactory(() -> new BroadcastAnimationsViewModel(config,
                new LoFiAnimationMessagePreferenceHelper(preferences(), snsLiveComponentImpl.snsClock()))));
        activityHelper.mAppSpecifics = snsLiveComponentImpl.snsAppSpecifics();
        activityHelper.mBotwViewModel = LbahModule.providesBotwViewModel(activity,
            new unnamed.ViewModelFactory(() -> new BotwViewModel(data.profile(), data.snsLeaderboards(), config,
                new BotwModalShowPreference(preferences(), snsLiveComponentImpl.snsClock()))));
        // The graph-wide broadcast tracker, the same one GuestViewModel and ChatInputViewModel
        // get.
        activityHelper.mBroadcastTracker = snsLiveComponentImpl.broadcastTrackerProvider.get();
        // Requested through LbahModule_ProvidesViewModelFactory with the activity.
        // ReactionGiftsPanelFragment calls the same provider with its fragment's activity, so both
        // ask the same activity for BroadcastViewModel.
        activityHelper.mBroadcastViewModel = LbahModule_ProvidesViewModelFactory.providesViewModel(activity,
            new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.broadcastViewModel()));
        activityHelper.mChallengesOnboardingViewModel = LbahModule.provideChallengesOnboardingViewModel(activity,
            new unnamed.ViewModelFactory(() -> new ChallengesOnboardingViewModel(config, data.profile(), preferences())));
        activityHelper.mChatRepository = data.chat();
        activityHelper.mConfigRepository = config;
        activityHelper.mFeatures = snsLiveComponentImpl.features();
        activityHelper.mFileLoader = snsLiveComponentImpl.fileLoader();
        // Built like the map's FollowersViewModel entry, but with the local config and through
        // LbahModule.
        activityHelper.mFollowersViewModel = LbahModule.providesFollowersViewModel(activity,
            new unnamed.ViewModelFactory(() -> new FollowersViewModel(data.follow(), config, data.profile(),
                snsLiveComponentImpl.snsTracker(), new FollowersDataSource.Factory(data.relations()))));
        // The graph's one gestures helper.
        activityHelper.mGesturesPreferenceHelper = snsLiveComponentImpl.gesturesPreferenceHelperProvider.get();
        activityHelper.mGiftsRepository = data.gifts();
        activityHelper.mGoalsViewModel = LbahModule.providesChallengesViewModel(activity,
            new unnamed.ViewModelFactory(() -> new GoalsViewModel(data.goals(), snsLiveComponentImpl.rxTransformer(),
                snsLiveComponentImpl.snsAppSpecifics())));
        activityHelper.mGuestNavViewModel = LbahModule.providesGuestNavigationViewModel(activity,
            new unnamed.ViewModelFactory(() -> new GuestNavigationViewModel(config, snsLiveComponentImpl.snsAppSpecifics(),
                new GuestJoinCalloutPreference(preferences()))));
        // Requested through LbahModule with the activity. The guest requests component asks
        // GuestRequestsModule with its fragment's activity; both use a lambda over the parent's
        // guestViewModel().
        activityHelper.mGuestViewModel = LbahModule.providesGuestViewModel(activity,
            new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.guestViewModel()));
        activityHelper.mImageLoader = snsLiveComponentImpl.imageLoader();
        activityHelper.mInventoryRepository = data.inventory();
        activityHelper.mLevelsViewModel = LbahModule.providesLevelsViewModel(activity,
            new unnamed.ViewModelFactory(() -> new BroadcastLevelsViewModel(data.levels(), data.gifts(), config,
                data.inventory(), data.metadata())));
        activityHelper.mLiveBonusViewModel = LbahModule.providesLiveBonusViewModel(activity,
            new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.liveBonusViewModel()));
        // Nullable in the builder: the host may have no premium subscription.
        activityHelper.premiumSubscriptionNavigator = snsLiveComponentImpl.premiumSubscriptionNavigator;
        // May be null, as the navigator above.
        activityHelper.premiumSubscriptionDefinition = snsLiveComponentImpl.premiumSubscriptionDefinition;
        activityHelper.mLiveBroadcastTooltipsHelper = new LiveBroadcastTooltipsHelper(snsLiveComponentImpl.snsAppSpecifics());
        activityHelper.mLiveFlags = snsLiveComponentImpl.liveFlags();
        activityHelper.mMiniProfileManager = snsLiveComponentImpl.miniProfileViewManager();
        activityHelper.mNavFactory = snsLiveComponentImpl.navigationControllerFactory();
        activityHelper.mNextGuestNavViewModel = LbahModule.providesNextGuestNavigationViewModel(activity,
            new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.liveNextGuestNavigationViewModel()));
        // NextGuestNavigationFragment and NextGuestSettingsFragment also request these view models
        // with the activity, through their own modules and lambdas over the same parent methods.
        activityHelper.mNextGuestViewModel = LbahModule.providesNextGuestViewModel(activity,
            new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.liveNextGuestViewModel()));
        // ViewerFirstGiftDialog also requests LiveOnboardingViewModel from the activity, with a
        // lambda over the same parent method.
        activityHelper.mOnboardingViewModel = LbahModule.providesLiveOnboardingViewModel(activity,
            new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.liveOnboardingViewModel()));
        activityHelper.mPollsEndViewModel = LbahModule.providesPollsEndViewModel(activity,
            new unnamed.ViewModelFactory(() -> new PollsEndViewModel(data.polls(), config)));
        activityHelper.mPollsRepository = data.polls();
        activityHelper.mPollsStartViewModel = LbahModule.providesPollsStartViewModel(activity,
            new unnamed.ViewModelFactory(() -> new PollsStartViewModel(data.polls(), config)));
        activityHelper.mPollsVoteViewModel = LbahModule.providesPollsVoteViewModel(activity,
            new unnamed.ViewModelFactory(() -> new PollsVoteViewModel(data.polls(), config, data.snsEconomy())));
        activityHelper.mProfileRepository = data.parseProfile();
        activityHelper.mSnsProfileRepository = data.profile();
        activityHelper.mPurchaseInfoRepository = data.purchaseInfos();
        activityHelper.mRewardMenuTooltipPreference = new RewardMenuTooltipPreference(preferences(),
            snsLiveComponentImpl.snsClock());
        // Takes the appContext field directly, the same Application that context() returns.
        activityHelper.mRewardsMenuViewModel = LbahModule.providesRewardViewModel(activity,
            new unnamed.ViewModelFactory(() -> new RewardsMenuViewModel(snsLiveComponentImpl.appContext,
                data.rewards(), snsLiveComponentImpl.snsAppSpecifics(), new DefaultRewardItemFactory(),
                snsLiveComponentImpl.snsClock())));
        // Provided from the activity alone; no factory is passed.
        activityHelper.mRewardsProviderViewModel = LbahModule.providesRewardsProviderViewModel(activity);
        activityHelper.mRewardsViewModel = LbahModule.providesRewardsViewModel(activity,
            new unnamed.ViewModelFactory(() -> new RewardsViewModel(data.rewards(), snsLiveComponentImpl.snsAppSpecifics())));
        activityHelper.mRoadblockViewModel = LbahModule.provideRoadblockTriggerViewModel(activity,
            new unnamed.ViewModelFactory(() -> new ProfileRoadblockTriggerViewModel(
                new ProfileRoadblockTriggerUseCase(config, data.profile()))));
        // The graph's one event manager, shared with LiveFeedTabsViewModel.
        activityHelper.mRuntimeBroadcastEventManager = snsLiveComponentImpl.runtimeBroadcastEventManagerProvider.get();
        activityHelper.mRxTransformer = snsLiveComponentImpl.rxTransformer();
        activityHelper.mSnsClock = snsLiveComponentImpl.snsClock();
        activityHelper.mSpotlightsViewModel = LbahModule.providesSpotlightViewModel(activity,
            new unnamed.ViewModelFactory(() -> new SpotlightsViewModel(config)));
        activityHelper.mStreamerProfileViewManager = snsLiveComponentImpl.snsAppSpecifics().getStreamerProfileManager();
        // A new wrapper; the effects menu use case inside BroadcastViewModel has another one over
        // the same store.
        activityHelper.mStreamerTouchUpSelectedPreference = snsLiveComponentImpl.streamerTouchUpSelectedPreference();
        activityHelper.mTracker = snsLiveComponentImpl.snsTracker();
        activityHelper.mUnlockablesDiskCacheCleaner = new UnlockablesDiskCacheCleaner();
        // A tracker of its own, separate from the two inside VideoAdsViewModel.
        activityHelper.mVideoAdsTracker = snsLiveComponentImpl.videoAdsTracker();
        // GiftMenu's dependencies ask the activity's store for VideoAdsViewModel with a lambda
        // over the same parent method.
        activityHelper.mVideoAdsViewModel = LbahModule.providesVideoAdsViewModel(activity,
            new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.videoAdsViewModel()));
        activityHelper.mVideoEventsViewModel = LbahModule.providesVideoEventsViewModel(activity,
            new unnamed.ViewModelFactory(() -> VideoEventsViewModel_Factory.newInstance()));
        activityHelper.mVideoFeaturesViewModel = LbahModule.providesVideoFeaturesViewModel(activity,
            new unnamed.ViewModelFactory(() -> new VideoFeaturesViewModel(snsLiveComponentImpl.snsAppSpecifics(),
                data.metadata(), config)));
        activityHelper.mVideoRepository = data.video();
        // A new SnsViewModelFactory over a new copy of the graph's view model map.
        activityHelper.mViewModelFactory = snsLiveComponentImpl.viewModelProviderFactory();
        activityHelper.overlayQueueViewModel = LbahModule.INSTANCE.providesOverlayQueueViewModel(activity,
            new unnamed.ViewModelFactory(() -> new OverlayQueueViewModel(config, data.profile(),
                new NewGifterBonusOverlayPreference(preferences()))));
      }
    }

    /**
     * Like the activity builder, but for one fragment: build() throws unless fragment() was
     * called.
     */
    private static final class SnsFragmentComponentBuilder implements SnsFragmentComponent.Builder {
      private final SnsLiveComponentImpl snsLiveComponentImpl;

      private Fragment fragment;

      private SnsFragmentComponentBuilder(SnsLiveComponentImpl snsLiveComponentImpl) {
        this.snsLiveComponentImpl = snsLiveComponentImpl;
      }

      @Override
      public SnsFragmentComponentBuilder fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public SnsFragmentComponent build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new SnsFragmentComponentImpl(snsLiveComponentImpl, fragment);
      }
    }

    /**
     * Binds one fragment. The sub-components below pass this fragment, the one given to the
     * builder, to module providers and view model stores. LiveTab and MiniProfile also name a
     * parameter fragment, and there the two are told apart explicitly.
     */
    private static final class SnsFragmentComponentImpl implements SnsFragmentComponent {
      private final SnsLiveComponentImpl snsLiveComponentImpl;

      private final Fragment fragment;

      private SnsFragmentComponentImpl(SnsLiveComponentImpl snsLiveComponentImpl,
          Fragment fragmentParam) {
        this.snsLiveComponentImpl = snsLiveComponentImpl;
        this.fragment = fragmentParam;
      }

      /**
       * The members of AbsLevelProgressFragment, with the bindings of the streamer's or the
       * viewer's module.
       */
      private void injectAbsLevelProgressFragment(AbsLevelProgressFragment<?> target, SnsTheme theme,
          LevelProgressPointsFormatter pointsFormatter, LevelInfoNavigator navigator,
          LevelProgressSource source) {
        // Sets the theme first, then the view model from LevelProgressModule, with a lambda that
        // reads the user id from the fragment only when it is run. The source, navigator and
        // formatter come from the streamer or viewer component.
        SnsThemedFragment_MembersInjector.injectSnsTheme(target, theme);
        target.viewModel = LevelProgressModule.providesViewModel(fragment,
            () -> new LevelProgressViewModel(LevelProgressModule.providesUserId(fragment), source));
        target.imageLoader = snsLiveComponentImpl.imageLoader();
        target.navigator = navigator;
        target.pointsFormatter = pointsFormatter;
        target.tracker = snsLiveComponentImpl.snsTracker();
      }

      /** The members of AbsFollowersFragment but its theme. */
      private void injectAbsFollowersFragment(AbsFollowersFragment target,
          StartBroadcastViewModel startBroadcastViewModel) {
        // The followers and following fragments set their theme themselves, then call this with a
        // StartBroadcastViewModel from their own module.
        target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
        target.imageLoader = snsLiveComponentImpl.imageLoader();
        target.miniProfileViewManager = snsLiveComponentImpl.miniProfileViewManager();
        target.navFactory = snsLiveComponentImpl.navigationControllerFactory();
        target.viewModelFactory = snsLiveComponentImpl.viewModelProviderFactory();
        target.startBroadcastViewModel = startBroadcastViewModel;
      }

      @Override
      public AnnouncementComponent announcementComponent() {
        // Each call gives a new component, and its show and contest components are also new on
        // each call.
        return new AnnouncementComponent() {
          @Override
          public ShowAnnouncement.Component showComponent() {
            return new ShowAnnouncement.Component() {
              @Override
              public void inject(ShowAnnouncementDialogFragment target) {
                SnsThemedDialogFragment_MembersInjector.injectSnsTheme(target, ShowAnnouncement.Module.providesTheme());
                target.navigationController = ShowAnnouncement.Module.providesNavigation(fragment,
                    snsLiveComponentImpl.navigationControllerFactory());
                target.imageLoader = snsLiveComponentImpl.imageLoader();
                target.streamerProfileViewManager = snsLiveComponentImpl.snsAppSpecifics().getStreamerProfileManager();
                // The show comes from the fragment through the module; announcements are read
                // through a new GetAnnouncementUseCase over the announcement repository.
                target.viewModel = ShowAnnouncement.Module.providesViewModel(fragment,
                    new ViewModelFactory<ShowAnnouncementViewModel>(() -> new ShowAnnouncementViewModel(
                        ShowAnnouncement.Module.providesShow(fragment),
                        new GetAnnouncementUseCase(snsLiveComponentImpl.dataComponent.announcement()),
                        snsLiveComponentImpl.dataComponent.profile(), snsLiveComponentImpl.dataComponent.metadata())));
              }
            };
          }

          @Override
          public ContestAnnouncement.Component contestComponent() {
            return new ContestAnnouncement.Component() {
              @Override
              public void inject(ContestAnnouncementDialogFragment target) {
                SnsThemedDialogFragment_MembersInjector.injectSnsTheme(target, ContestAnnouncement.Module.providesTheme());
                target.viewModel = ContestAnnouncement.Module.providesViewModel(fragment,
                    new ViewModelFactory<ContestAnnouncementViewModel>(() -> new ContestAnnouncementViewModel(
                        ContestAnnouncement.Module.providesContest(fragment),
                        new GetAnnouncementUseCase(snsLiveComponentImpl.dataComponent.announcement()),
                        snsLiveComponentImpl.dataComponent.contests())));
              }
            };
          }
        };
      }

      @Override
      public BattleTopFansComponent battleTopFansComponent() {
        return new BattleTopFansComponent() {
          @Override
          public void inject(BattleTopFansFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            // providesBroadcastArgs is called twice, inside the lambda and for target.args, so the
            // view model and the fragment each get their own result.
            target.viewModel = BattleTopFansModule.providesBattleTopFansViewModel(fragment,
                () -> new BattleTopFansViewModel(data.profile(), data.config(), BattleTopFansModule.providesFactory(
                    BattleTopFansModule.providesBroadcastArgs(fragment), data.battles())));
            target.miniProfileManager = snsLiveComponentImpl.miniProfileViewManager();
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.args = BattleTopFansModule.providesBroadcastArgs(fragment);
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // The shared diamond balance view model takes only profile().
            target.sharedAmountViewModel = BattleTopFansModule.providesBattleTopFanSharedViewModel(fragment,
                () -> new BattleTopFansDiamondBalanceViewModel(data.profile()));
          }
        };
      }

      @Override
      public BattleTopFansTabsComponent battleTopFansComponentTabsComponent() {
        return new BattleTopFansTabsComponent() {
          @Override
          public void inject(BattleTopFansTabFragment target) {
            // The module is private to its file: its bindings, from its bodies.
            target.args = DataParcelableArgumentsKt.getParcelableDataExtra(fragment.requireArguments());
            FragmentActivity activity = fragment.requireActivity();
            // ViewModelProvider keys by class, so every tab of one activity gets the same diamond
            // balance view model. The activity is both its store and its saved-state owner.
            target.viewModel = new ViewModelProvider(activity, new SavedStateTypedViewModelFactory<>(
                () -> new BattleTopFansDiamondBalanceViewModel(snsLiveComponentImpl.dataComponent.profile()), activity))
                .get(BattleTopFansDiamondBalanceViewModel.class);
          }
        };
      }

      @Override
      public BattlesChallengesComponent battlesChallengesComponent() {
        return new BattlesChallengesComponent() {
          @Override
          public void inject(BattlesChallengesFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            target.profileManager = snsLiveComponentImpl.miniProfileViewManager();
            // BattlesChallengesViewModel takes parseProfile(), battles, config and an Rx
            // transformer.
            target.viewModel = BattlesChallengesModule.providesBattlesStartViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new BattlesChallengesViewModel(data.parseProfile(), data.battles(),
                    data.config(), snsLiveComponentImpl.rxTransformer())));
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.viewModelFactory = snsLiveComponentImpl.viewModelProviderFactory();
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
          }
        };
      }

      @Override
      public BattlesStartComponent battlesStartComponent() {
        return new BattlesStartComponent() {
          @Override
          public void inject(BattlesStartDialog dialog) {
            // Built with new, not through a view model store, so each inject gives the dialog a
            // new BattlesStartViewModel.
            BattlesStartDialog_MembersInjector.injectModel(dialog, new BattlesStartViewModel(
                snsLiveComponentImpl.dataComponent.battles(), snsLiveComponentImpl.dataComponent.config()));
            BattlesStartDialog_MembersInjector.injectAppSpecifics(dialog, snsLiveComponentImpl.snsAppSpecifics());
            BattlesStartDialog_MembersInjector.injectImageLoader(dialog, snsLiveComponentImpl.imageLoader());
          }
        };
      }

      @Override
      public BattlesTagComponent battlesTagComponent() {
        return new BattlesTagComponent() {
          @Override
          public void inject(BattlesTagDialog dialog) {
            SnsThemedBottomSheetDialogFragment_MembersInjector.injectSnsTheme(dialog, BattleTagsModule.providesTheme());
            dialog.model = BattleTagsModule.providesBattlesTagViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new BattlesTagViewModel(
                    snsLiveComponentImpl.dataComponent.battles(), snsLiveComponentImpl.dataComponent.config())));
          }

          @Override
          public void inject(BattlesDurationDialog dialog) {
            // The duration dialog uses BattleTagsModule's theme, the same one as the tag dialog.
            SnsThemedBottomSheetDialogFragment_MembersInjector.injectSnsTheme(dialog, BattleTagsModule.providesTheme());
            // The last chosen time option is kept in the default preferences, which this code
            // reads directly.
            BattlesDurationDialog_MembersInjector.injectViewModel(dialog,
                BattleTagsModule.providesBattlesDurationViewModel(fragment,
                    new unnamed.ViewModelFactory(() -> new BattlesDurationViewModel(
                        snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.profile(),
                        new BattlesLastChosenTimeOptionPreference(
                            PreferenceManager.getDefaultSharedPreferences(snsLiveComponentImpl.context()))))));
          }
        };
      }

      @Override
      public BlockDurationMenuComponent blockDurationMenuComponent() {
        return new BlockDurationMenuComponent() {
          @Override
          public void inject(BlockDurationMenuFragment target) {
            target.injectedTheme = BlockDurationMenuModule.providesTheme();
            // The args are read twice: once for the fragment and once inside the lambda for the
            // view model.
            target.args = BlockDurationMenuModule.providesArgs(fragment);
            target.viewModel = BlockDurationMenuModule.providesViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new BlockDurationMenuViewModel(
                    BlockDurationMenuModule.providesArgs(fragment), snsLiveComponentImpl.dataComponent.config())));
          }
        };
      }

      @Override
      public BlockedUsersByBouncerComponent blockedUsersByBouncerComponent() {
        return new BlockedUsersByBouncerComponent() {
          @Override
          public void inject(BlockedUsersByBouncerFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            // The module is private to its file: its bindings, from its bodies.
            BlockedUsersByBouncerActivity.Args args = DataArgumentsKt.getDataArg(fragment.requireArguments());
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // An attribute and a style resource from sns.core.
            target.featureTheme = new SnsFeatureTheme(sns.core.R.attr.snsBlockedUsersByBouncerTheme,
                sns.core.R.style.Sns_MultiStateView_BlockedUsersByBouncerListFragment_Layout);
            target.args = args;
            // The data source factory is made inside the lambda and narrowed to entries created by
            // the bouncer named in args and of BOUNCER block type, so the view model's list covers
            // only that bouncer's blocks. BlockedUsersMainFragment below gets a factory without
            // these settings.
            target.setViewModel(new ViewModelProvider(fragment, new unnamed.ViewModelFactory(() -> {
              BlockedUsersDataSource.Factory sourceFactory = new BlockedUsersDataSource.Factory(data.relations());
              sourceFactory.setCreatedBy(args.getBouncerId());
              sourceFactory.setBlockType(SnsBlockFilterType.BOUNCER);
              return new BlockedUsersByBouncerViewModel(data.relations(), snsLiveComponentImpl.rxTransformer(),
                  snsLiveComponentImpl.snsAppSpecifics(), args, sourceFactory, data.config());
            })).get(BlockedUsersByBouncerViewModel.class));
          }
        };
      }

      @Override
      public BlockedUsersComponent blockedUsersComponent() {
        return new BlockedUsersComponent() {
          @Override
          public void inject(BlockedUsersMainFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            // The module is private to its file: its bindings, from its bodies.
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.featureTheme = new SnsFeatureTheme(sns.core.R.attr.snsBlockedUsersTheme,
                sns.core.R.style.Sns_MultiStateView_BlockedUsersListFragment);
            target.setViewModel(new ViewModelProvider(fragment, new unnamed.ViewModelFactory(
                () -> new BlockedUsersViewModel(data.relations(), snsLiveComponentImpl.rxTransformer(),
                    snsLiveComponentImpl.snsAppSpecifics(), data.config(),
                    new BlockedUsersDataSource.Factory(data.relations()))))
                .get(BlockedUsersViewModel.class));
          }
        };
      }

      @Override
      public BouncersComponent bouncersComponent() {
        return new BouncersComponent() {
          @Override
          public void inject(BouncersFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // BouncersModule provides the search hint from the fragment.
            target.searchHintString = BouncersModule.INSTANCE.provideSearchHintResource(fragment);
            target.miniProfileViewManager = snsLiveComponentImpl.miniProfileViewManager();
            target.navFactory = snsLiveComponentImpl.navigationControllerFactory();
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            // BouncersViewModel gets a bouncers factory that the module builds from parseProfile()
            // and the bouncer repository.
            target.setViewModel(BouncersModule.provideViewModel(fragment, new unnamed.ViewModelFactory(
                () -> new BouncersViewModel(data.bouncer(), snsLiveComponentImpl.snsTracker(),
                    snsLiveComponentImpl.rxTransformer(), data.config(), snsLiveComponentImpl.snsAppSpecifics(),
                    BouncersModule.provideBouncersFactory(data.parseProfile(), data.bouncer())))));
          }
        };
      }

      @Override
      public BroadcastContestPreview.Component broadcastContestPreviewComponent() {
        return new BroadcastContestPreview.Component() {
          @Override
          public void inject(BroadcastContestPreviewFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            // Four values come from the fragment through the module: the user id, the
            // banner-clicked flag and the contest user type for the view model, and the display
            // mode for the theme.
            target.viewModel = BroadcastContestPreview.ComponentModule.providesViewModel(fragment,
                new ViewModelFactory<BroadcastContestPreviewViewModel>(() -> new BroadcastContestPreviewViewModel(
                    BroadcastContestPreview.ComponentModule.providesUserId(fragment),
                    BroadcastContestPreview.ComponentModule.providesIsBannerClickedByViewer(fragment),
                    BroadcastContestPreview.ComponentModule.providesContestUserType(fragment),
                    data.contests(), data.config(), snsLiveComponentImpl.snsClock())));
            // BroadcastViewModel again, here requested through BroadcastContestPreview's module
            // with the fragment.
            target.broadcastViewModel = BroadcastContestPreview.ComponentModule.providesBroadcastViewModel(fragment,
                new ViewModelFactory<BroadcastViewModel>(() -> snsLiveComponentImpl.broadcastViewModel()));
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.theme = BroadcastContestPreview.ComponentModule.providesTheme(
                BroadcastContestPreview.ComponentModule.providesDisplayMode(fragment));
          }
        };
      }

      @Override
      public BroadcastEndDeepLink.Component broadcastEndDeeplinkComponent() {
        return new BroadcastEndDeepLink.Component() {
          @Override
          public void inject(BroadcastEndDeepLinkFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            target.navigator = BroadcastEndDeepLink.BroadcastEndViewerModule.provideNavigationController(fragment,
                snsLiveComponentImpl.navigationControllerFactory());
            target.snsImageLoader = snsLiveComponentImpl.imageLoader();
            target.viewModel = BroadcastEndDeepLink.BroadcastEndViewerModule.provideViewModel(fragment,
                new ViewModelFactory<BroadcastEndDeepLinkViewModel>(() -> new BroadcastEndDeepLinkViewModel(
                    BroadcastEndDeepLink.BroadcastEndViewerModule.provideUserId(fragment), data.metadata(),
                    data.video(), data.config(), data.profile())));
            // The deep link end screen builds suggestions from the video repository and a
            // LiveFiltersSource over the saved live filters, profile and config. The extended and
            // viewer end screens below use the search repository instead.
            target.suggestedViewModel = BroadcastEndDeepLink.BroadcastEndViewerModule.provideSuggestedViewModel(fragment,
                new ViewModelFactory<SuggestedViewModel>(() -> new SuggestedViewModel(data.profile(),
                    BroadcastEndDeepLink.BroadcastEndViewerModule.provideFollowSource(),
                    BroadcastEndDeepLink.BroadcastEndViewerModule.provideBroadcastSource(),
                    BroadcastEndDeepLink.BroadcastEndViewerModule.provideSuggestionFactory(data.video(),
                        new LiveFiltersSource(new LiveFiltersPreference(snsLiveComponentImpl.sharedPreferences()),
                            data.profile(), data.config())))));
          }
        };
      }

      @Override
      public BroadcastEndExtended.Component broadcastEndExtendedComponent() {
        return new BroadcastEndExtended.Component() {
          @Override
          public void inject(BroadcastEndExtendedFragment target) {
            target.liveBroadcastNavigator = snsLiveComponentImpl.liveBroadcastNavigator();
            target.navigator = BroadcastEndExtended.BroadcastEndViewerModule.provideNavigationController(fragment,
                snsLiveComponentImpl.navigationControllerFactory());
            target.snsImageLoader = snsLiveComponentImpl.imageLoader();
            target.viewModel = BroadcastEndExtended.BroadcastEndViewerModule.provideViewModel(fragment,
                new ViewModelFactory<BroadcastEndExtendedViewModel>(() -> new BroadcastEndExtendedViewModel(
                    BroadcastEndExtended.BroadcastEndViewerModule.provideUserId(fragment),
                    snsLiveComponentImpl.dataComponent.metadata(), snsLiveComponentImpl.dataComponent.video(),
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.profile())));
            target.suggestedViewModel = BroadcastEndExtended.BroadcastEndViewerModule.provideSuggestedViewModel(fragment,
                new ViewModelFactory<SuggestedViewModel>(() -> new SuggestedViewModel(
                    snsLiveComponentImpl.dataComponent.profile(),
                    BroadcastEndExtended.BroadcastEndViewerModule.provideFollowSource(),
                    BroadcastEndExtended.BroadcastEndViewerModule.provideBroadcastSource(),
                    BroadcastEndExtended.BroadcastEndViewerModule.provideSuggestionFactory(
                        snsLiveComponentImpl.dataComponent.video(), snsLiveComponentImpl.dataComponent.search()))));
          }
        };
      }

      @Override
      public BroadcastEndViewerAllViewers.Component broadcastEndViewerAllViewersComponent() {
        return new BroadcastEndViewerAllViewers.Component() {
          @Override
          public void inject(BroadcastEndViewerAllViewersDialog dialog) {
            // The broadcast and streamer ids come from the fragment; the view model takes nothing
            // from the data component.
            dialog.viewModel = BroadcastEndViewerAllViewersModule.providesBroadcastEndViewerAllViewersViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new BroadcastEndViewerAllViewersViewModel(
                    BroadcastEndViewerAllViewersModule.providesBroadcastId(fragment),
                    BroadcastEndViewerAllViewersModule.providesStreamerId(fragment))));
          }
        };
      }

      @Override
      public BroadcastEndViewer.Component broadcastEndViewerComponent() {
        return new BroadcastEndViewer.Component() {
          @Override
          public void inject(BroadcastEndViewerFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            target.appSpecificMethods = snsLiveComponentImpl.snsAppSpecifics();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.navFactory = snsLiveComponentImpl.navigationControllerFactory();
            // The viewer end screen's view model gets the graph-wide broadcast tracker and a new
            // logger.
            target.viewModel = BroadcastEndViewer.BroadcastEndViewerModule.providesBroadcastEndViewerViewModel(fragment,
                new ViewModelFactory<BroadcastEndViewerViewModel>(() -> new BroadcastEndViewerViewModel(
                    BroadcastEndViewer.BroadcastEndViewerModule.providesBroadcastId(fragment),
                    BroadcastEndViewer.BroadcastEndViewerModule.providesIsFollowing(fragment),
                    data.config(), data.profile(), data.video(), data.subscriptions(),
                    snsLiveComponentImpl.broadcastTrackerProvider.get(), snsLiveComponentImpl.logger())));
            target.suggestedViewModel = BroadcastEndViewer.BroadcastEndViewerModule.provideSuggestedViewModel(fragment,
                new ViewModelFactory<SuggestedViewModel>(() -> new SuggestedViewModel(data.profile(),
                    BroadcastEndViewer.BroadcastEndViewerModule.provideFollowSource(),
                    BroadcastEndViewer.BroadcastEndViewerModule.provideBroadcastSource(),
                    BroadcastEndViewer.BroadcastEndViewerModule.provideSuggestionFactory(data.video(), data.search(),
                        data.config()))));
            target.liveBroadcastNavigator = snsLiveComponentImpl.liveBroadcastNavigator();
            target.features = snsLiveComponentImpl.features();
          }
        };
      }

      @Override
      public ClaimCode.Component claimCodeComponent() {
        return new ClaimCode.Component() {
          @Override
          public void inject(ClaimCodeFragment target) {
            // ClaimCodeViewModel also takes snsEconomy from the data component.
            target.viewModel = ClaimCode.Module.providesClaimCodeViewModel(fragment,
                new ViewModelFactory<ClaimCodeViewModel>(() -> new ClaimCodeViewModel(
                    snsLiveComponentImpl.dataComponent.claimCode(), snsLiveComponentImpl.rxTransformer(),
                    snsLiveComponentImpl.dataComponent.snsEconomy())));
          }

          @Override
          public void inject(ClaimCodeSuccessDialog target) {
            target.navigationController = ClaimCode.Module.providesNavigator(fragment,
                snsLiveComponentImpl.navigationControllerFactory());
            target.snsImageLoader = snsLiveComponentImpl.imageLoader();
            // The reward list and the already-redeemed flag come from the fragment through the
            // module.
            target.viewModel = ClaimCode.Module.providesClaimCodeSuccessViewModel(fragment,
                new ViewModelFactory<ClaimCodeSuccessViewModel>(() -> new ClaimCodeSuccessViewModel(
                    ClaimCode.Module.providesRewardList(fragment), ClaimCode.Module.providesIsAlreadyRedeemed(fragment),
                    snsLiveComponentImpl.dataComponent.config())));
          }
        };
      }

      @Override
      public Consumables.Component consumablesComponent() {
        return new Consumables.Component() {
          @Override
          public void inject(ConsumablesDialogFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            // The purchasable members are set inside the lambda, so they are built only when a new
            // view model is made. Five of the view model's values come from the fragment through
            // the module.
            target.injectedViewModel = Consumables_ConsumablesModule_ProvidesConsumablesViewModelFactory
                .providesConsumablesViewModel(fragment, new ViewModelFactory<ConsumablesViewModel>(
                    () -> {
                      ConsumablesViewModel viewModel = new ConsumablesViewModel(snsLiveComponentImpl.economyManager(), data.snsEconomy(),
                        snsLiveComponentImpl.features(), data.gifts(), data.inventory(), data.config(),
                        Consumables_ConsumablesModule_ProvidesUseBoostPreferencePreferenceFactory
                            .providesUseBoostPreferencePreference(snsLiveComponentImpl.sharedPreferences()),
                        Consumables_ConsumablesModule_ProvidesSortOrderPriorityFactory.providesSortOrderPriority(fragment),
                        Consumables_ConsumablesModule_ProvidesLevelProgressBarFactory.providesLevelProgressBar(fragment),
                        Consumables_ConsumablesModule_ProvidesBroadcastIdFactory.providesBroadcastId(fragment),
                        Consumables_ConsumablesModule_ProvidesScreenSourceFactory.providesScreenSource(fragment),
                        Consumables_ConsumablesModule_ProvidesBroadcasterIdFactory.providesBroadcasterId(fragment));
                      return snsLiveComponentImpl.withPurchasableMembers(viewModel);
                    }));
            // Shared with the live broadcast screen through the activity's store, as LbahModule keeps it.
            target.activeStreamerBoostViewModel = new ViewModelProvider(fragment.requireActivity(),
                new ViewModelFactory<ActiveStreamerBoostViewModel>(() -> new ActiveStreamerBoostViewModel(
                    data.profile(), data.gifts(), data.metadata(), data.config(),
                    new ActiveStreamerBoostTooltipPreference(snsLiveComponentImpl.sharedPreferences()))))
                .get(ActiveStreamerBoostViewModel.class);
            // Built as in the map's entry, from config, gifts and levels.
            target.levelsViewModel = Consumables_ConsumablesModule_ProvidesLevelsGiftsViewModelFactory
                .providesLevelsGiftsViewModel(fragment, new ViewModelFactory<LevelsGiftsViewModel>(
                    () -> new LevelsGiftsViewModel(data.config(), data.gifts(), data.levels())));
          }
        };
      }

      @Override
      public ConsumablesKeyComponent consumablesKeyComponent() {
        return new ConsumablesKeyComponent() {
          @Override
          public void inject(ConsumablesKeyDialogFragment target) {
            target.injectedTheme = ConsumablesKeyModule.providesTheme();
            // The use args come from the fragment; gifts is the only repository.
            target.viewModel = ConsumablesKeyModule.providesViewModel(fragment,
                new ViewModelFactory<ConsumablesKeyViewModel>(() -> new ConsumablesKeyViewModel(
                    ConsumablesKeyModule.providesUseArgs(fragment), snsLiveComponentImpl.dataComponent.gifts())));
            target.imageLoader = snsLiveComponentImpl.imageLoader();
          }
        };
      }

      @Override
      public ConsumablesMultiUseSelectorComponent consumablesMultiUseSelectorComponent() {
        return new ConsumablesMultiUseSelectorComponent() {
          @Override
          public void inject(ConsumablesMultiUseSelectorDialogFragment target) {
            target.injectedTheme = ConsumablesMultiUserSelectorModule.providesTheme();
            target.args = ConsumablesMultiUserSelectorModule.providesMultiUseArgs(fragment);
            // The view model takes only the multi-use args, which are read a second time for it.
            target.viewModel = ConsumablesMultiUserSelectorModule.providesViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new ConsumablesMultiUseSelectorViewModel(
                    ConsumablesMultiUserSelectorModule.providesMultiUseArgs(fragment))));
          }
        };
      }

      @Override
      public ConsumablesUseBoost.Component consumablesUseBoostComponent() {
        return new ConsumablesUseBoost.Component() {
          @Override
          public void inject(ConsumablesUseBoostDialogFragment target) {
            target.injectedTheme = io.wondrous.sns.consumables.useboost.ConsumablesUseBoostModule.providesTheme();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // With the fragment's saved state: the view model keeps its multi-use count there (savedState).
            target.viewModel = new ViewModelProvider(fragment, new SavedStateTypedViewModelFactory<>(() -> new ConsumablesUseBoostViewModel(
                    snsLiveComponentImpl.dataComponent.gifts(),
                    ConsumablesUseBoost.ConsumablesUseBoostModule.INSTANCE.providesUseBoostPreferencePreference(
                        PreferenceManager.getDefaultSharedPreferences(snsLiveComponentImpl.context())),
                    snsLiveComponentImpl.snsTracker(), snsLiveComponentImpl.dataComponent.config(),
                    ConsumablesUseBoost.ConsumablesUseBoostModule.providesNewBoostData(fragment),
                    ConsumablesUseBoost.ConsumablesUseBoostModule.providesActiveBoostData(fragment)), fragment))
                .get(ConsumablesUseBoostViewModel.class);
          }
        };
      }

      @Override
      public ConsumablesUseMysteryBoxComponent consumablesUseMysteryBoxComponent() {
        return new ConsumablesUseMysteryBoxComponent() {
          @Override
          public void inject(ConsumablesUseMysteryBoxDialogFragment target) {
            target.injectedTheme = ConsumablesUseMysteryBoxModule.providesTheme();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // Use args from the fragment, with config, gifts and inventory.
            target.viewModel = ConsumablesUseMysteryBoxModule.providesViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new ConsumablesUseMysteryBoxViewModel(
                    ConsumablesUseMysteryBoxModule.providesUseArgs(fragment), snsLiveComponentImpl.dataComponent.config(),
                    snsLiveComponentImpl.dataComponent.gifts(), snsLiveComponentImpl.dataComponent.inventory())));
          }
        };
      }

      @Override
      public ConsumablesUseSpotlightComponent consumablesUseSpotlightComponent() {
        return new ConsumablesUseSpotlightComponent() {
          @Override
          public void inject(ConsumablesUseSpotlightDialogFragment target) {
            target.injectedTheme = ConsumablesUseSpotlightModule.providesTheme();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // Spotlight data from the fragment, with the config, spotlights and profile
            // repositories.
            target.viewModel = ConsumablesUseSpotlightModule.providesConsumablesUseSpotlightViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new ConsumablesUseSpotlightViewModel(
                    ConsumablesUseSpotlightModule.provideSpotlightData(fragment),
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.spotlights(),
                    snsLiveComponentImpl.dataComponent.profile())));
          }
        };
      }

      @Override
      public ContestResultDialogComponent contestResultDialogComponent() {
        return new ContestResultDialogComponent() {
          @Override
          public void inject(ContestResultDialog dialog) {
            dialog.imageLoader = snsLiveComponentImpl.imageLoader();
          }
        };
      }

      @Override
      public ContestResultsComponent contestResultsComponent() {
        return new ContestResultsComponent() {
          @Override
          public void inject(ContestResultsFragment target) {
            // The module is private to its file: the view model of the fragment's store, told
            // whether the user is broadcasting by the fragment's arguments.
            target.viewModel = new ViewModelProvider(fragment, new unnamed.ViewModelFactory(
                () -> new ContestResultsViewModel(
                    fragment.requireArguments().getBoolean(ContestResultsFragment.ARGS_IS_BROADCASTING),
                    snsLiveComponentImpl.dataComponent.contests(), snsLiveComponentImpl.dataComponent.profile(),
                    new ContestResultsViewedPreference(
                        PreferenceManager.getDefaultSharedPreferences(snsLiveComponentImpl.context())),
                    snsLiveComponentImpl.dataComponent.config())))
                .get(ContestResultsViewModel.class);
          }
        };
      }

      @Override
      public CurrencyInfoComponent currencyInfoComponent() {
        return new CurrencyInfoComponent() {
          @Override
          public void inject(CurrencyInfoDialogFragment target) {
            // The currency info comes from the fragment; the view model needs nothing from the
            // data component.
            target.viewModel = CurrencyInfoComponent.Module.providesCurrencyInfoViewModel(fragment,
                new ViewModelFactory<CurrencyInfoViewModel>(() -> new CurrencyInfoViewModel(
                    CurrencyInfoComponent.Module.providesCurrencyInfo(fragment))));
          }
        };
      }

      @Override
      public CustomizableGift.Component customizableGiftComponent() {
        return new CustomizableGift.Component() {
          @Override
          public void inject(CustomizableGiftFragment target) {
            SnsThemedDialogFragment_MembersInjector.injectSnsTheme(target, CustomizableGift.Module.provideSnsTheme());
            target.giftsRepository = snsLiveComponentImpl.dataComponent.gifts();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // Gets the graph's one GiftTextCache, so every customizable gift view model built here
            // shares it.
            target.viewModel = CustomizableGift.Module.getViewModel(fragment,
                new ViewModelFactory<CustomizableGiftViewModel>(() -> CustomizableGiftViewModel_Factory.newInstance(
                    snsLiveComponentImpl.giftTextCacheProvider.get())));
          }
        };
      }

      @Override
      public DiamondDialog.Component diamondDialogComponent() {
        return new DiamondDialog.Component() {
          @Override
          public void inject(DiamondDialogFragment target) {
            // The broadcaster and show-buy-more flags come from the fragment through the module's
            // INSTANCE; the economy manager is asked of the core again.
            target.viewModel = DiamondDialog.Module.providesDiamondDialogViewModel(fragment,
                new ViewModelFactory<DiamondDialogViewModel>(() -> new DiamondDialogViewModel(
                    DiamondDialog.Module.INSTANCE.providesIsBroadcaster(fragment),
                    DiamondDialog.Module.INSTANCE.providesShowBuyMore(fragment),
                    snsLiveComponentImpl.economyManager(), snsLiveComponentImpl.dataComponent.config())));
          }
        };
      }

      @Override
      public DiamondMilestoneComponent diamondMilestoneComponent() {
        return new DiamondMilestoneComponent() {
          // Shared by both inject methods below: the milestone fragment and the battles milestone
          // toast both get their view model through this provider with the component's fragment.
          private DiamondMilestoneViewModel viewModel() {
            return DiamondMilestoneModule.INSTANCE.providesDiamondMilestoneViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new DiamondMilestoneViewModel(
                    DiamondMilestoneModule.providesDiamondMilestoneArgs(fragment),
                    snsLiveComponentImpl.dataComponent.parseProfile(), snsLiveComponentImpl.features(),
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.subscriptions())));
          }

          @Override
          public void inject(DiamondMilestoneFragment target) {
            target.tracker = snsLiveComponentImpl.snsTracker();
            // The args are read for the fragment and again inside the view model lambda.
            target.args = DiamondMilestoneModule.providesDiamondMilestoneArgs(fragment);
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.viewModel = viewModel();
          }

          @Override
          public void inject(BattlesMilestoneToastFragment target) {
            target.args = DiamondMilestoneModule.providesDiamondMilestoneArgs(fragment);
            target.tracker = snsLiveComponentImpl.snsTracker();
            target.viewModel = viewModel();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
          }
        };
      }

      @Override
      public DiscoverCategoryComponent discoverCategoryComponent() {
        return new DiscoverCategoryComponent() {
          @Override
          public void inject(DiscoverCategoryFragment target) {
            // DiscoverCategoryFragment is a feed list: a new feed component sets its shared
            // members, then the module builds the data source from the fragment's args, the
            // location provider and search.
            new LiveFeedComponentImpl(snsLiveComponentImpl).injectAbsLiveFeedFragment(target);
            target.dataSourceFactory = DiscoverCategoryModule.providesDataSource(
                snsLiveComponentImpl.dataComponent.video(), DiscoverCategoryModule.providesArgs(fragment),
                snsLiveComponentImpl.locationProvider(), snsLiveComponentImpl.dataComponent.search());
          }
        };
      }

      @Override
      public LiveFiltersComponent filtersComponent() {
        return new LiveFiltersComponent() {
          @Override
          public void inject(LiveFiltersFragment target) {
            // The ethnicity formatter comes from the formatters component given to the builder.
            target.snsEthnicityFormatter = snsLiveComponentImpl.formattersComponent.ethnicityFormatter();
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.profileRepository = snsLiveComponentImpl.dataComponent.parseProfile();
            // The module is private to its file: the view model of the fragment's store.
            target.filtersViewModel = new ViewModelProvider(fragment, new ViewModelFactory<LiveFiltersViewModel>(
                () -> new LiveFiltersViewModel(snsLiveComponentImpl.dataComponent.config())))
                .get(LiveFiltersViewModel.class);
          }
        };
      }

      @Override
      public FollowerBlast.Component followerBlastComponent() {
        return new FollowerBlast.Component() {
          @Override
          public void inject(FollowerBlastDialogFragment target) {
            SnsThemedDialogFragment_MembersInjector.injectSnsTheme(target, FollowerBlast.Module.provideSnsTheme());
            target.viewModel = FollowerBlast.Module.getViewModel(fragment,
                new ViewModelFactory<FollowerBlastViewModel>(() -> new FollowerBlastViewModel(
                    snsLiveComponentImpl.dataComponent.follow(), snsLiveComponentImpl.snsTracker())));
          }
        };
      }

      @Override
      public Followers.Component followersComponent() {
        return new Followers.Component() {
          @Override
          public void inject(FollowersFragment target) {
            target.injectedTheme = Followers.Module.providesSnsTheme();
            // FollowersFragment and FollowingFragment each get StartBroadcastViewModel through
            // their own module, with a lambda over the parent's startBroadcastViewModel().
            injectAbsFollowersFragment(target, Followers.Module.providesStartBroadcastViewModel(fragment,
                new ViewModelFactory<StartBroadcastViewModel>(() -> snsLiveComponentImpl.startBroadcastViewModel())));
          }
        };
      }

      @Override
      public Following.Component followingComponent() {
        return new Following.Component() {
          @Override
          public void inject(FollowingFragment target) {
            target.injectedTheme = Following.Module.providesSnsTheme();
            injectAbsFollowersFragment(target, Following.Module.providesStartBroadcastViewModel(fragment,
                new ViewModelFactory<StartBroadcastViewModel>(() -> snsLiveComponentImpl.startBroadcastViewModel())));
            // The following list is also given a tracker.
            target.snsTracker = snsLiveComponentImpl.snsTracker();
          }
        };
      }

      @Override
      public GameGift.Component gameGiftComponent() {
        return new GameGift.Component() {
          @Override
          public void inject(GameGiftDialog target) {
            // The product source and id come from the fragment; the do-not-show preference uses
            // the default preferences.
            target.viewModel = GameGift.GameGiftModule.providesMysteryWheelViewModel(fragment,
                new ViewModelFactory<GameGiftViewModel>(() -> new GameGiftViewModel(
                    GameGift.GameGiftModule.providesProductSource(fragment),
                    GameGift.GameGiftModule.providesProductId(fragment),
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.gifts(),
                    new MysteryWheelDoNotShowPreference(
                        PreferenceManager.getDefaultSharedPreferences(snsLiveComponentImpl.context())))));
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
          }
        };
      }

      @Override
      public GiftDropRateComponent giftDropRateComponent() {
        return new GiftDropRateComponent() {
          @Override
          public void inject(GiftDropRateDialog dialog) {
            dialog.injectedTheme = GiftDropRateModule.providesTheme();
            // A plain lambda, not a ViewModelFactory, is passed to the module; gifts and the
            // fragment's args are its inputs.
            dialog.viewModel = GiftDropRateModule.providesViewModel(fragment,
                () -> new GiftDropRateViewModel(snsLiveComponentImpl.dataComponent.gifts(),
                    GiftDropRateModule.provideArgs(fragment)));
          }
        };
      }

      @Override
      public GiftMenu.Component giftMenuComponent() {
        return new GiftMenu.Component() {
          @Override
          public void inject(GiftMenuDialogFragment.GiftMenuDependencies dependencies) {
            // OverlayContentViewModel_Factory.newInstance takes no arguments.
            dependencies.overlayContentViewModel = GiftMenu.Module.providesOverlayContentViewModel(fragment,
                new ViewModelFactory<OverlayContentViewModel>(() -> OverlayContentViewModel_Factory.newInstance()));
            // GiftMenu.Module's provider of it is internal to its module: its body, the activity's store.
            dependencies.videoAdsViewModel = new ViewModelProvider(fragment.requireActivity(),
                new ViewModelFactory<VideoAdsViewModel>(() -> snsLiveComponentImpl.videoAdsViewModel()))
                .get(VideoAdsViewModel.class);
          }

          @Override
          public void inject(AbsPurchasableMenuDialogFragmentKt.Dependencies dependencies) {
            // The purchasable menu's dependencies: the core's loader and economy manager, a
            // factory over the graph's map, the tracker, and a new do-not-show preference.
            AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMImageLoader(dependencies,
                snsLiveComponentImpl.imageLoader());
            AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMEconomyManager(dependencies,
                snsLiveComponentImpl.economyManager());
            AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMViewModelFactory(dependencies,
                snsLiveComponentImpl.viewModelProviderFactory());
            AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMTracker(dependencies,
                snsLiveComponentImpl.snsTracker());
            AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMMysteryWheelDoNotShowPreference(
                dependencies, new MysteryWheelDoNotShowPreference(snsLiveComponentImpl.sharedPreferences()));
          }
        };
      }

      @Override
      public GuestMenu.Component guestMenuComponent() {
        return new GuestMenu.Component() {
          @Override
          public void inject(GuestMenuBottomSheetFragment target) {
            // Args from the fragment, with config, parseProfile() and metadata.
            target.viewModel = GuestMenuModule.providesViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new GuestMenuViewModel(GuestMenuModule.providesArgs(fragment),
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.parseProfile(),
                    snsLiveComponentImpl.dataComponent.metadata())));
          }
        };
      }

      @Override
      public GuestNavigation.Component guestNavigationComponent() {
        return new GuestNavigation.Component() {
          @Override
          public void inject(GuestNavigationFragment target) {
            target.guestNavigator = GuestNavigationModule.INSTANCE.providesGuestNavigator();
            // Requested with the activity rather than the fragment, as the live broadcast helper's
            // guest navigation view model is.
            target.viewModel = GuestNavigationModule.INSTANCE.providesViewModel(fragment.requireActivity(),
                new unnamed.ViewModelFactory(() -> new GuestNavigationViewModel(
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.snsAppSpecifics(),
                    new GuestJoinCalloutPreference(
                        PreferenceManager.getDefaultSharedPreferences(snsLiveComponentImpl.context())))));
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
          }
        };
      }

      @Override
      public GuestRequests.Component guestRequestComponent() {
        return new GuestRequests.Component() {
          // Shared by both inject methods: the requests list and the add-guest screen each ask
          // GuestRequestsModule with the fragment's activity and a lambda over the parent's
          // guestViewModel().
          private GuestViewModel guestViewModel() {
            return GuestRequestsModule.providesGuestViewModel(fragment.requireActivity(),
                new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.guestViewModel()));
          }

          @Override
          public void inject(GuestRequestsFragment target) {
            target.navigator = GuestRequestsModule.INSTANCE.providesGuestNavigator();
            target.viewModel = guestViewModel();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.miniProfileManager = snsLiveComponentImpl.miniProfileViewManager();
          }

          @Override
          public void inject(MultiGuestAddGuestFragment target) {
            target.viewModel = guestViewModel();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.miniProfileManager = snsLiveComponentImpl.miniProfileViewManager();
            target.navigator = GuestRequestsModule.INSTANCE.providesGuestNavigator();
          }
        };
      }

      @Override
      public IncomingVideoCall.Component incomingVideoCallComponent() {
        return new IncomingVideoCall.Component() {
          @Override
          public void inject(IncomingVideoCallDialogFragment target) {
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            // The incoming call comes from the fragment; the profile, video call and relations
            // repositories come from the data component.
            target.viewModel = IncomingVideoCallModule.providesViewModel(fragment,
                new ViewModelFactory<IncomingVideoCallViewModel>(() -> new IncomingVideoCallViewModel(
                    snsLiveComponentImpl.dataComponent.profile(), snsLiveComponentImpl.dataComponent.videoCall(),
                    IncomingVideoCallModule.providesVideoCall(fragment), snsLiveComponentImpl.snsAppSpecifics(),
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.relations(),
                    snsLiveComponentImpl.rxTransformer())));
          }
        };
      }

      /**
       * The leaderboards: SnsLeaderboardsModule binds LeaderboardsTracker to the Redshift tracker.
       */
      private SnsLeaderboardsComponent leaderboardsComponent() {
        return new SnsLeaderboardsComponent() {
          // A new LeaderboardsRedshiftTracker per call, over the graph's one Redshift; the main
          // fragment and the list fragment each get their own.
          private LeaderboardsTracker leaderboardsTracker() {
            return LeaderboardsRedshiftTracker_Factory.newInstance(snsLiveComponentImpl.redshiftProvider.get());
          }

          @Override
          public void inject(LeaderboardMainFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            // The arguments are read from the fragment twice: once for the view model and once for
            // the fragment's own args.
            LeaderboardMainFragment_MembersInjector.injectLeaderboardsTracker(target, leaderboardsTracker());
            LeaderboardMainFragment_MembersInjector.injectSnsImageLoader(target, snsLiveComponentImpl.imageLoader());
            LeaderboardMainFragment_MembersInjector.injectLeaderboardMainViewModel(target,
                LeaderboardMainModule_ProvidesViewModelFactory.providesViewModel(fragment,
                    new unnamed.ViewModelFactory(() -> new LeaderboardMainViewModel(
                        LeaderboardMainModule_ProvideArgumentsFactory.provideArguments(fragment), data.config(),
                        data.contests(), data.profile(), snsLiveComponentImpl.features(),
                        snsLiveComponentImpl.snsClock()))));
            LeaderboardMainFragment_MembersInjector.injectLeaderboardArgs(target,
                LeaderboardMainModule_ProvideArgumentsFactory.provideArguments(fragment));
          }

          @Override
          public void inject(LeaderboardFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            // Gives the LeaderboardFragment that the presenter is bound to and that the type is
            // read from. It comes from the component's fragment, not from target.
            LeaderboardFragment leaderboardFragment = Leaderboard_Module_ProvidesFragmentFactory.providesFragment(fragment);
            LeaderboardSource leaderboardSource = LeaderboardModule.providesLeaderboardSource(
                Leaderboard_Module_ProvidesLeaderboardTypeFactory.providesLeaderboardType(leaderboardFragment),
                data.leaderboard(), data.contests(), data.video(), data.profile(), data.config(), data.battles(),
                snsLiveComponentImpl.snsClock());
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.configRepository = data.config();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // The presenter and model are built with new on each inject, not kept in a view model
            // store; the properties come from the fragment.
            target.presenter = new LeaderboardPresenter(leaderboardFragment, new LeaderboardModel(leaderboardSource,
                data.profile(), data.config(), Leaderboard_Module_ProvidesPropertiesFactory.providesProperties(fragment)));
            target.liveBroadcastNavigator = snsLiveComponentImpl.liveBroadcastNavigator();
            target.profileRepository = data.parseProfile();
            target.streamerProfileManager = snsLiveComponentImpl.snsAppSpecifics().getStreamerProfileManager();
            target.leaderboardsTracker = leaderboardsTracker();
            // The shared main view model comes from the fragment alone, through the module.
            target.mainViewModel = Leaderboard_Module_ProvidesSharedViewModelFactory.providesSharedViewModel(fragment);
            target.navFactory = snsLiveComponentImpl.navigationControllerFactory();
          }
        };
      }

      @Override
      public SnsLeaderboardsComponent leaderboardComponent() {
        // Both accessors build a new component in the same way; nothing depends on which one a
        // screen asks for.
        return leaderboardsComponent();
      }

      @Override
      public SnsLeaderboardsComponent leaderboardMainComponent() {
        return leaderboardsComponent();
      }

      @Override
      public LevelStreamerProgress.Component levelStreamerProgressComponent() {
        return new LevelStreamerProgress.Component() {
          @Override
          public void inject(LevelStreamerProgressFragment target) {
            // The streamer's theme, formatter and navigator go with LevelStreamerProgressSource
            // over levels; the viewer's component below does the same with its own types.
            injectAbsLevelProgressFragment(target, LevelStreamerProgress_Module_ProvidesThemeFactory.providesTheme(),
                LevelStreamerProgress_Module_ProgressPointsFormatterFactory.progressPointsFormatter(fragment),
                new LevelStreamerInfoNavigator(LevelProgressModule.providesNavigator(fragment,
                    snsLiveComponentImpl.navigationControllerFactory())),
                new LevelStreamerProgressSource(snsLiveComponentImpl.dataComponent.levels()));
          }
        };
      }

      @Override
      public LevelViewerProgress.Component levelViewerProgressComponent() {
        return new LevelViewerProgress.Component() {
          @Override
          public void inject(LevelViewerProgressFragment target) {
            injectAbsLevelProgressFragment(target, LevelViewerProgress_Module_ProvidesThemeFactory.providesTheme(),
                LevelViewerProgress_Module_ProgressPointsFormatterFactory.progressPointsFormatter(fragment),
                new LevelViewerInfoNavigator(LevelProgressModule.providesNavigator(fragment,
                    snsLiveComponentImpl.navigationControllerFactory())),
                new LevelViewerProgressSource(snsLiveComponentImpl.dataComponent.levels()));
          }
        };
      }

      @Override
      public LevelsInfo.Component levelsInfoComponent() {
        return new LevelsInfo.Component() {
          @Override
          public void inject(LevelsInfoFragment target) {
            // Whether the info is shown to the streamer comes from the fragment.
            target.viewModel = LevelsInfoModule.providesLevelsInfoViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new LevelsInfoViewModel(
                    LevelsInfoModule.providesShowToStreamer(fragment),
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.levels())));
          }
        };
      }

      @Override
      public LiveBonus.Component liveBonusAvailableDialogComponent() {
        return new LiveBonus.Component() {
          @Override
          public void inject(LiveBonusAvailableDialog dialog) {
            dialog.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            // The module is private to its file: its one binding, the view model of the dialog's store.
            dialog.viewModel = new ViewModelProvider(fragment,
                new ViewModelFactory<LiveBonusAvailableViewModel>(() -> new LiveBonusAvailableViewModel()))
                .get(LiveBonusAvailableViewModel.class);
          }
        };
      }

      @Override
      public LiveOnboardingNue.Component liveOnboardingNueComponent() {
        return new LiveOnboardingNue.Component() {
          @Override
          public void inject(LiveOnboardingNueDialog dialog) {
            // The module is private to its file: its one binding, the view model of the dialog's store.
            dialog.viewModel = new ViewModelProvider(fragment,
                new ViewModelFactory<LiveOnboardingNueViewModel>(() -> new LiveOnboardingNueViewModel(
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.snsAppSpecifics())))
                .get(LiveOnboardingNueViewModel.class);
          }
        };
      }

      @Override
      public LiveTab.Component liveTabComponent() {
        return new LiveTab.Component() {
          @Override
          public void inject(LiveTabFragment fragment) {
            // The parameter is named fragment, so SnsFragmentComponentImpl.this.fragment names the
            // component's fragment for the module. The badge state is the graph's one.
            fragment.viewModel = LiveTab.LiveTabMobule.providesLiveTabViewModel(
                SnsFragmentComponentImpl.this.fragment,
                new ViewModelFactory<LiveTabViewModel>(() -> new LiveTabViewModel(
                    snsLiveComponentImpl.dataComponent.promotions(),
                    snsLiveComponentImpl.dataComponent.config(),
                    snsLiveComponentImpl.liveTabPlayAnimationBadgeStateProvider.get())));
          }
        };
      }

      @Override
      public MiniProfileComponent miniProfileComponent() {
        return new MiniProfileComponent() {
          @Override
          public void inject(MiniProfileDialogFragment fragment) {
            // The parameter here is also named fragment and shadows the component's. The args come
            // from the component's fragment through SnsFragmentComponentImpl.this. The view model
            // store, the context for the photo navigator and every field written here belong to
            // the injected dialog.
            fragment.tracker = snsLiveComponentImpl.snsTracker();
            fragment.broadcastTracker = snsLiveComponentImpl.broadcastTrackerProvider.get();
            fragment.imageLoader = snsLiveComponentImpl.imageLoader();
            fragment.features = snsLiveComponentImpl.features();
            fragment.args = MiniProfileModule.providesArgs(SnsFragmentComponentImpl.this.fragment);
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            // Kept in the dialog's own store and keyed by class, so injecting the same dialog
            // instance again returns the view model it already has.
            fragment.mViewModel = new ViewModelProvider(fragment, new ViewModelFactory<MiniProfileViewModel>(
                () -> new MiniProfileViewModel(data.parseProfile(), data.bouncer(), data.video(), data.profile(),
                    snsLiveComponentImpl.rxTransformer(), snsLiveComponentImpl.snsAppSpecifics(),
                    snsLiveComponentImpl.snsClock(), data.config(), data.snsLeaderboards(), data.levels(),
                    data.nextDate(), data.nextGuest(), data.relations(), snsLiveComponentImpl.features(),
                    new ReportBroadcasterUseCase(data.config(), data.video()),
                    new IsUserSubscribedToCurrentUserUseCase(data.subscriptions(), data.profile()),
                    snsLiveComponentImpl.snsTracker(), data.subscriptions(), data.inventory())))
                .get(MiniProfileViewModel.class);
            fragment.mAppSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            fragment.mConfigRepository = data.config();
            // requireContext throws if the dialog is not attached, so this inject must run after
            // attachment.
            fragment.photoNavigator = SnsPhotoNavigatorExtension.Companion.from(fragment.requireContext());
          }
        };
      }

      @Override
      public MysteryBoxDropRateComponent mysteryBoxDropRateComponent() {
        return new MysteryBoxDropRateComponent() {
          @Override
          public void inject(MysteryBoxDropRateDialogFragment target) {
            target.injectedTheme = MysteryBoxDropRateModule.providesTheme();
            target.viewModel = MysteryBoxDropRateModule.providesViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new MysteryBoxDropRateViewModel(
                    snsLiveComponentImpl.dataComponent.gifts(), MysteryBoxDropRateModule.providesArgs(fragment))));
          }
        };
      }

      @Override
      public NewGifterBonusComponent newGifterBonusComponent() {
        return new NewGifterBonusComponent() {
          @Override
          public void inject(NewGifterBonusFragment target) {
            // The args are read for the fragment and again for the view model. The bonus overlay
            // preference uses the default preferences, as does the live broadcast helper's overlay
            // queue preference.
            target.args = NewGifterBonusModule.providesNewGifterBonusArgs(fragment);
            target.viewModel = NewGifterBonusModule.INSTANCE.providesNewGifterBonusViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new NewGifterBonusViewModel(
                    NewGifterBonusModule.providesNewGifterBonusArgs(fragment),
                    new NewGifterBonusOverlayPreference(
                        PreferenceManager.getDefaultSharedPreferences(snsLiveComponentImpl.context())),
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.profile())));
            // Built like the live broadcast helper's animations view model, but through
            // NewGifterBonusModule with the fragment.
            target.broadcastAnimationsViewModel = NewGifterBonusModule.INSTANCE.providesBroadcastAnimationsViewModel(
                fragment, new unnamed.ViewModelFactory(() -> new BroadcastAnimationsViewModel(
                    snsLiveComponentImpl.dataComponent.config(),
                    new LoFiAnimationMessagePreferenceHelper(
                        PreferenceManager.getDefaultSharedPreferences(snsLiveComponentImpl.context()),
                        snsLiveComponentImpl.snsClock()))));
            target.imageLoader = snsLiveComponentImpl.imageLoader();
          }
        };
      }

      @Override
      public NextGuestNavigation.Component nextGuestNavigationComponent() {
        return new NextGuestNavigation.Component() {
          @Override
          public void inject(NextGuestNavigationFragment target) {
            // Both view models are requested with the activity, not the fragment. The live
            // broadcast helper asks LbahModule for the same two classes with the same activity.
            FragmentActivity activity = fragment.requireActivity();
            target.nextGuestNavigator = NextGuestNavigation.Module.INSTANCE.providesNextGuestNavigator(
                new LiveNextGuestNavigator());
            target.navViewModel = NextGuestNavigation.Module.INSTANCE.providesNavigationViewModel(activity,
                new ViewModelFactory<LiveNextGuestNavigationViewModel>(
                    () -> snsLiveComponentImpl.liveNextGuestNavigationViewModel()));
            target.viewModel = NextGuestNavigation.Module.INSTANCE.providesViewModel(activity,
                new ViewModelFactory<LiveNextGuestViewModel>(() -> snsLiveComponentImpl.liveNextGuestViewModel()));
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
          }
        };
      }

      @Override
      public NextGuestSettings.Component nextGuestSettingsComponent() {
        return new NextGuestSettings.Component() {
          @Override
          public void inject(NextGuestSettingsFragment target) {
            // The settings screen also requests LiveNextGuestViewModel with the activity.
            target.viewModel = NextGuestSettings.Module.INSTANCE.providesViewModel(fragment.requireActivity(),
                new ViewModelFactory<LiveNextGuestViewModel>(() -> snsLiveComponentImpl.liveNextGuestViewModel()));
          }
        };
      }

      @Override
      public NotificationPermissionsComponent notificationPermissionsComponent() {
        return new NotificationPermissionsComponent() {
          @Override
          public void inject(NotificationPermissionsFragment target) {
            target.configRepository = snsLiveComponentImpl.dataComponent.config();
            // NotificationPermissionsInterstitial takes the fragment's activity. requireActivity
            // throws if the fragment is not attached, and it runs only when the lambda is.
            target.viewModel = io.wondrous.sns.ui.fragments.permissions.rationale.Module
                .providesNotificationPermissionsRationaleViewModel(fragment,
                    new ViewModelFactory<NotificationPermissionsViewModel>(() -> new NotificationPermissionsViewModel(
                        new NotificationPermissionsInterstitial(fragment.requireActivity(),
                            snsLiveComponentImpl.snsClock(), snsLiveComponentImpl.dataComponent.config()))));
          }
        };
      }

      @Override
      public FavoriteNotificationsTakeover.Component notificationsTakeoverComponent() {
        return new FavoriteNotificationsTakeover.Component() {
          @Override
          public void inject(FavoriteNotificationsTakeoverFragment target) {
            target.viewModel = FavoriteNotificationsTakeover.Module.INSTANCE.providesViewModel(fragment,
                new ViewModelFactory<FavoriteNotificationsTakeoverViewModel>(
                    () -> new FavoriteNotificationsTakeoverViewModel(snsLiveComponentImpl.dataComponent.config())));
            target.snsTracker = snsLiveComponentImpl.snsTracker();
          }
        };
      }

      @Override
      public PaymentComponent paymentComponent() {
        return new PaymentComponent() {
          /** The last product chosen for the payment type, kept per type. */
          private ViewModelFactory<PaymentsViewModel> paymentsViewModelFactory(PaymentType type) {
            // Each payment type gets a LastSelectedProductIdPreference for that type, over the
            // same default preferences.
            return new ViewModelFactory<PaymentsViewModel>(() -> new PaymentsViewModel(
                new LastSelectedProductIdPreference(snsLiveComponentImpl.sharedPreferences(), type)));
          }

          // Shared by the native payment fragments, which each then set their own data source
          // factory.
          private void injectPaymentFragment(PaymentFragment target, PaymentsViewModel viewModel) {
            PaymentFragment_MembersInjector.injectViewModel(target, viewModel);
            PaymentFragment_MembersInjector.injectEconomyManager(target, snsLiveComponentImpl.economyManager());
            PaymentFragment_MembersInjector.injectAppSpecifics(target, snsLiveComponentImpl.snsAppSpecifics());
          }

          @Override
          public SnsPayPalPayment.Component payPalComponent() {
            return new SnsPayPalPayment.Component() {
              @Override
              public void inject(PayPalPaymentFragment target) {
                injectPaymentFragment(target, SnsPayPalPayment_Module_ProvidesViewModelFactory.providesViewModel(
                    fragment, paymentsViewModelFactory(SnsPayPalPayment_Module_ProvidePaymentTypeFactory.providePaymentType())));
                // PayPal uses PaypalFactory over the payments repository.
                target.factory = new PaymentsDataSource.PaypalFactory(snsLiveComponentImpl.dataComponent.payments());
              }
            };
          }

          @Override
          public SnsGooglePayment.Component googleComponent() {
            return new SnsGooglePayment.Component() {
              @Override
              public void inject(GooglePaymentFragment target) {
                injectPaymentFragment(target, SnsGooglePayment_Module_ProvidesViewModelFactory.providesViewModel(
                    fragment, paymentsViewModelFactory(SnsGooglePayment_Module_ProvidePaymentTypeFactory.providePaymentType())));
                // The Google payment screen gets CreditCardFactory, the same data source factory
                // type as the credit card screen below.
                target.factory = new PaymentsDataSource.CreditCardFactory(snsLiveComponentImpl.dataComponent.payments());
              }

              @Override
              public void inject(GooglePaymentSelectorFragment target) {
                // The selector is not injected as a PaymentFragment: it gets config and the
                // economy manager only.
                target.configRepo = snsLiveComponentImpl.dataComponent.config();
                target.economyManager = snsLiveComponentImpl.economyManager();
              }
            };
          }

          @Override
          public SnsIapPayment.Component iapComponent() {
            return new SnsIapPayment.Component() {
              @Override
              public void inject(IapPaymentFragment target) {
                injectPaymentFragment(target, SnsIapPayment_Module_ProvidesViewModelFactory.providesViewModel(
                    fragment, paymentsViewModelFactory(SnsIapPayment_Module_ProvidePaymentTypeFactory.providePaymentType())));
                target.factory = new PaymentsDataSource.IapFactory(snsLiveComponentImpl.dataComponent.payments());
              }
            };
          }

          @Override
          public SnsWebViewPayment.Component webViewComponent() {
            return new SnsWebViewPayment.Component() {
              @Override
              public void inject(PaymentWebViewFragment target) {
                // A module instance is made here because SnsWebViewPayment's providers take it as
                // their first argument; the payment type is read through it from the fragment.
                SnsWebViewPayment.Module module = new SnsWebViewPayment.Module();
                target.snsTracker = snsLiveComponentImpl.snsTracker();
                // The OAuth helper is asked of the core and null-checked when the lambda runs.
                target.viewModel = SnsWebViewPayment_Module_ProvidesViewModelFactory.providesViewModel(module, fragment,
                    new ViewModelFactory<PaymentWebViewViewModel>(() -> new PaymentWebViewViewModel(
                        snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.snsEconomy(),
                        Preconditions.checkNotNullFromComponent(snsLiveComponentImpl.snsCoreComponent.oauthHelper()),
                        snsLiveComponentImpl.economyManager(),
                        SnsWebViewPayment_Module_ProvidesPaymentTypeFactory.providesPaymentType(module, fragment))));
              }
            };
          }

          @Override
          public SnsCreditCardPayment.Component creditCardComponent() {
            return new SnsCreditCardPayment.Component() {
              @Override
              public void inject(CreditCardPaymentFragment target) {
                injectPaymentFragment(target, SnsCreditCardPayment_Module_ProvidesViewModelFactory.providesViewModel(
                    fragment, paymentsViewModelFactory(
                        SnsCreditCardPayment_Module_ProvidePaymentTypeFactory.providePaymentType())));
                target.factory = new PaymentsDataSource.CreditCardFactory(snsLiveComponentImpl.dataComponent.payments());
              }
            };
          }
        };
      }

      @Override
      public PurchaseConsumablesComponent purchaseConsumablesComponent() {
        return new PurchaseConsumablesComponent() {
          @Override
          public void inject(PurchaseConsumablesDialogFragment target) {
            target.injectedViewModel = PurchaseConsumablesModule.providesPurchaseConsumablesViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new PurchaseConsumablesViewModel(
                    snsLiveComponentImpl.economyManager(), snsLiveComponentImpl.dataComponent.snsEconomy(),
                    snsLiveComponentImpl.features(), snsLiveComponentImpl.dataComponent.config())));
          }
        };
      }

      @Override
      public ReactionGiftsComponent reactionGiftsComponent() {
        return new ReactionGiftsComponent() {
          @Override
          public void inject(ReactionGiftsPanelFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            target.injectedTheme = ReactionGiftsPanelModule.INSTANCE.providesSnsTheme();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // The balance use case formats amounts through a lambda that calls economyManager()
            // each time, so every formatting call asks the core again.
            target.viewModel = ReactionGiftsPanelModule.INSTANCE.providesViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new ReactionGiftsPanelViewModel(data.config(), data.gifts(),
                    new GetBalanceUseCase(data.snsEconomy(),
                        amount -> snsLiveComponentImpl.economyManager().formatCurrencyAmount(amount), data.config()),
                    snsLiveComponentImpl.sharedPreferences())));
            // The live broadcast screen's view models, from its activity's store (LbahModule).
            target.broadcastViewModel = LbahModule_ProvidesViewModelFactory.providesViewModel(
                fragment.requireActivity(), new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.broadcastViewModel()));
            // BattlesViewModel is requested through ReactionGiftsPanelModule with the fragment,
            // while BroadcastViewModel above goes to the activity.
            target.battlesViewModel = ReactionGiftsPanelModule.INSTANCE.providesBattlesViewModel(fragment,
                new unnamed.ViewModelFactory(() -> snsLiveComponentImpl.battlesViewModel()));
          }
        };
      }

      @Override
      public SnsRechargeAccount.Component rechargeComponent() {
        return new SnsRechargeAccount.Component() {
          // Used by the recharge account screen and by the recharge fragments below, each time
          // through the module with the component's fragment.
          private EconomyViewModel economyViewModel() {
            return SnsRechargeAccount_Module_ProvideEconomyViewModelFactory.provideEconomyViewModel(fragment,
                new ViewModelFactory<EconomyViewModel>(() -> new EconomyViewModel(
                    snsLiveComponentImpl.dataComponent.snsEconomy(), snsLiveComponentImpl.economyManager(),
                    snsLiveComponentImpl.dataComponent.config())));
          }

          @Override
          public void inject(RechargeAccountFragment target) {
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.paymentScreenFactory = SnsRechargeAccount_Module_ProvidePaymentScreenFactoryFactory
                .providePaymentScreenFactory();
            target.economyManager = snsLiveComponentImpl.economyManager();
            // The last selected payment type is kept in the default preferences.
            target.rechargeAccountViewModel = SnsRechargeAccount_Module_ProvideRechargeAccountViewModelFactory
                .provideRechargeAccountViewModel(fragment, new ViewModelFactory<RechargeAccountViewModel>(
                    () -> new RechargeAccountViewModel(snsLiveComponentImpl.dataComponent.config(),
                        new LastSelectedPaymentTypePreference(snsLiveComponentImpl.sharedPreferences()),
                        snsLiveComponentImpl.snsAppSpecifics())));
            target.economyViewModel = economyViewModel();
          }

          // ProductMenuFragment's SnsHostEconomy has no binding in the live graph (the data
          // component does not expose one) and nothing reads it, so it is left unset below.

          @Override
          public void inject(RechargeFragment target) {
            RechargeFragment_MembersInjector.injectMAppSpecifics(target, snsLiveComponentImpl.snsAppSpecifics());
            RechargeFragment_MembersInjector.injectMEconomyManager(target, snsLiveComponentImpl.economyManager());
            RechargeFragment_MembersInjector.injectMImageLoader(target, snsLiveComponentImpl.imageLoader());
            RechargeFragment_MembersInjector.injectMGiftsRepository(target, snsLiveComponentImpl.dataComponent.gifts());
            RechargeFragment_MembersInjector.injectMEconomyViewModel(target, economyViewModel());
            RechargeFragment_MembersInjector.injectMPaymentsRepository(target,
                snsLiveComponentImpl.dataComponent.payments());
            RechargeFragment_MembersInjector.injectMTracker(target, snsLiveComponentImpl.snsTracker());
            RechargeFragment_MembersInjector.injectMConfigRepository(target, snsLiveComponentImpl.dataComponent.config());
            RechargeFragment_MembersInjector.injectMViewModelFactory(target, snsLiveComponentImpl.viewModelProviderFactory());
            // Taken straight from the fragment's store by class.
            RechargeFragment_MembersInjector.injectMViewModel(target, new ViewModelProvider(fragment,
                new ViewModelFactory<RechargeFragmentViewModel>(() -> new RechargeFragmentViewModel(
                    snsLiveComponentImpl.dataComponent.payments(), snsLiveComponentImpl.snsTracker(),
                    snsLiveComponentImpl.dataComponent.config()))).get(RechargeFragmentViewModel.class));
            RechargeFragment_MembersInjector.injectLogger(target, snsLiveComponentImpl.logger());
          }

          @Override
          public void inject(EarnCreditsFragment target) {
            // The product menu members are set through ProductMenuFragment_MembersInjector, then
            // the rewards view model from the fragment's own store.
            ProductMenuFragment_MembersInjector.injectMAppSpecifics(target, snsLiveComponentImpl.snsAppSpecifics());
            ProductMenuFragment_MembersInjector.injectMEconomyManager(target, snsLiveComponentImpl.economyManager());
            ProductMenuFragment_MembersInjector.injectMImageLoader(target, snsLiveComponentImpl.imageLoader());
            ProductMenuFragment_MembersInjector.injectMGiftsRepository(target, snsLiveComponentImpl.dataComponent.gifts());
            ProductMenuFragment_MembersInjector.injectMEconomyViewModel(target, economyViewModel());
            ProductMenuFragment_MembersInjector.injectMPaymentsRepository(target,
                snsLiveComponentImpl.dataComponent.payments());
            ProductMenuFragment_MembersInjector.injectMTracker(target, snsLiveComponentImpl.snsTracker());
            ProductMenuFragment_MembersInjector.injectMConfigRepository(target, snsLiveComponentImpl.dataComponent.config());
            ProductMenuFragment_MembersInjector.injectMViewModelFactory(target,
                snsLiveComponentImpl.viewModelProviderFactory());
            EarnCreditsFragment_MembersInjector.injectMRewardsViewModel(target, new ViewModelProvider(fragment,
                new ViewModelFactory<RewardsViewModel>(() -> new RewardsViewModel(
                    snsLiveComponentImpl.dataComponent.rewards(), snsLiveComponentImpl.snsAppSpecifics())))
                .get(RewardsViewModel.class));
          }
        };
      }

      @Override
      public ReportStreamComponent reportStreamComponent() {
        return new ReportStreamComponent() {
          // Shared by the reasons and details fragments. Both get the view model through
          // ReportStreamModule with the component's fragment, which supplies the broadcast id,
          // user id and source.
          private ReportStreamViewModel viewModel() {
            return ReportStreamModule.providesViewModel(fragment, new unnamed.ViewModelFactory(
                () -> new ReportStreamViewModel(snsLiveComponentImpl.dataComponent.config(),
                    snsLiveComponentImpl.dataComponent.parseProfile(),
                    new ReportBroadcasterUseCase(snsLiveComponentImpl.dataComponent.config(),
                        snsLiveComponentImpl.dataComponent.video()),
                    snsLiveComponentImpl.dataComponent.media(), ReportStreamModule.providesBroadcastId(fragment),
                    ReportStreamModule.providesUserId(fragment), ReportStreamModule.providesBroadcastSource(fragment))));
          }

          @Override
          public void inject(ReportStreamReasonsFragment target) {
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.navigator = ReportStreamModule.providesNavigator(fragment,
                snsLiveComponentImpl.navigationControllerFactory());
            target.viewModel = viewModel();
          }

          @Override
          public void inject(ReportStreamDetailsFragment target) {
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.viewModel = viewModel();
          }
        };
      }

      @Override
      public RequestPermissionsComponent requestPermissionsComponent() {
        return new RequestPermissionsComponent() {
          @Override
          public void inject(RequestPermissionsFragment target) {
            // A new permission tracker on each inject, built from a new logger and correlation
            // info from the fragment.
            RequestPermissionsFragment_MembersInjector.injectPTracker(target, PermissionTracker_Factory.newInstance(
                snsLiveComponentImpl.logger(), RequestPermissionsModule.provideCorrelationInfo(fragment)));
            RequestPermissionsFragment_MembersInjector.injectMNavFactory(target,
                snsLiveComponentImpl.navigationControllerFactory());
            RequestPermissionsFragment_MembersInjector.injectMAppSpecifics(target, snsLiveComponentImpl.snsAppSpecifics());
            RequestPermissionsFragment_MembersInjector.injectMConfigRepository(target,
                snsLiveComponentImpl.dataComponent.config());
          }
        };
      }

      @Override
      public RewardMenuComponent rewardMenuComponent() {
        return new RewardMenuComponent() {
          @Override
          public void inject(RewardMenuFragment target) {
            SnsThemedBottomSheetDialogFragment_MembersInjector.injectSnsTheme(target, RewardModule.providesSnsTheme());
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.logger = snsLiveComponentImpl.logger();
            // Built like the live broadcast helper's rewards menu view model, with the appContext
            // field.
            target.viewModel = RewardModule.providesMenuViewModel(fragment,
                new ViewModelFactory<RewardsMenuViewModel>(() -> new RewardsMenuViewModel(
                    snsLiveComponentImpl.appContext, snsLiveComponentImpl.dataComponent.rewards(),
                    snsLiveComponentImpl.snsAppSpecifics(), new DefaultRewardItemFactory(),
                    snsLiveComponentImpl.snsClock())));
          }
        };
      }

      @Override
      public ScheduledShows.Component scheduledShowsComponent() {
        return new ScheduledShows.Component() {
          // Shared by the shows list and the details fragment, which both get it through
          // ScheduledShows.Module with the component's fragment; the type and device locales come
          // from that fragment.
          private ScheduledShowsViewModel scheduledShowsViewModel() {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            return ScheduledShows.Module.providesScheduledShowsViewModel(fragment,
                new ViewModelFactory<ScheduledShowsViewModel>(() -> new ScheduledShowsViewModel(data.config(),
                    data.scheduledShows(), data.profile(), data.search(),
                    ScheduledShows.Module.providesScheduledShowType(fragment),
                    ScheduledShows.Module.providesDeviceLocales(fragment))));
          }

          @Override
          public void inject(ScheduledShowsFragment target) {
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.navigationController = ScheduledShows.Module.providesNavigationController(fragment,
                snsLiveComponentImpl.navigationControllerFactory());
            target.snsImageLoader = snsLiveComponentImpl.imageLoader();
            target.snsTracker = snsLiveComponentImpl.snsTracker();
            target.viewModel = scheduledShowsViewModel();
            // StartBroadcastViewModel through ScheduledShows.Module, as for the details screen's
            // sharedStartBroadcastViewModel below.
            target.startBroadcastViewModel = ScheduledShows.Module.providesStartBroadcastViewModel(fragment,
                new ViewModelFactory<StartBroadcastViewModel>(() -> snsLiveComponentImpl.startBroadcastViewModel()));
          }

          @Override
          public void inject(ScheduledShowDetailsFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            target.streamerProfileManager = snsLiveComponentImpl.snsAppSpecifics().getStreamerProfileManager();
            target.snsImageLoader = snsLiveComponentImpl.imageLoader();
            // The details and the tab come from the fragment.
            target.viewModel = ScheduledShows.Module.providesShowDetailsViewModel(fragment,
                new ViewModelFactory<ScheduledShowDetailsViewModel>(() -> new ScheduledShowDetailsViewModel(
                    ScheduledShows.Module.providesScheduledShowsDetails(fragment),
                    ScheduledShows.Module.providesScheduledShowsTab(fragment), snsLiveComponentImpl.snsTracker(),
                    data.profile(), data.scheduledShows(), data.config())));
            target.sharedShowsViewModel = scheduledShowsViewModel();
            target.sharedStartBroadcastViewModel = ScheduledShows.Module.providesStartBroadcastViewModel(fragment,
                new ViewModelFactory<StartBroadcastViewModel>(() -> snsLiveComponentImpl.startBroadcastViewModel()));
            target.navigationController = ScheduledShows.Module.providesNavigationController(fragment,
                snsLiveComponentImpl.navigationControllerFactory());
            target.snsTracker = snsLiveComponentImpl.snsTracker();
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
          }

          @Override
          public void inject(CreateScheduledShowFragment target) {
            target.viewModel = ScheduledShows.Module.providesCreateScheduledShowViewModel(fragment,
                new ViewModelFactory<CreateScheduledShowViewModel>(() -> new CreateScheduledShowViewModel(
                    snsLiveComponentImpl.dataComponent.scheduledShows(), snsLiveComponentImpl.dataComponent.config(),
                    ScheduledShows.Module.providesScheduledShow(fragment))));
          }
        };
      }

      @Override
      public Shoutouts.Component shoutoutsComponent() {
        return new Shoutouts.Component() {
          @Override
          public void inject(ShoutoutSendDialogFragment target) {
            SnsThemedDialogFragment_MembersInjector.injectSnsTheme(target, Shoutouts.ShoutoutsModule.provideSnsTheme());
            // The broadcast id comes from the fragment, the balance through a new
            // ShoutoutBalanceUseCase over inventory, and the tracker is the graph-wide one.
            target.viewModel = Shoutouts.ShoutoutsModule.providesViewModel(fragment,
                new ViewModelFactory<ShoutoutsViewModel>(() -> new ShoutoutsViewModel(
                    Shoutouts.ShoutoutsModule.providesBroadcastId(fragment), snsLiveComponentImpl.dataComponent.config(),
                    snsLiveComponentImpl.dataComponent.video(), snsLiveComponentImpl.dataComponent.shoutouts(),
                    snsLiveComponentImpl.broadcastTrackerProvider.get(),
                    new ShoutoutBalanceUseCase(snsLiveComponentImpl.dataComponent.inventory()))));
          }
        };
      }

      @Override
      public SocialMedia.Component socialMediaComponent() {
        return new SocialMedia.Component() {
          @Override
          public void inject(SocialMediaFragment target) {
            target.viewModel = SocialMedia.Module.providesSocialMediaViewModel(fragment,
                new ViewModelFactory<SocialMediaViewModel>(
                    () -> new SocialMediaViewModel(snsLiveComponentImpl.dataComponent.profile())));
            target.snsImageLoader = snsLiveComponentImpl.imageLoader();
          }

          @Override
          public void inject(SocialMediaInputFragment target) {
            // The social media name comes from the fragment.
            target.viewModel = SocialMedia.Module.providesSocialMediaInputViewModel(fragment,
                new ViewModelFactory<SocialMediaInputViewModel>(() -> new SocialMediaInputViewModel(
                    SocialMedia.Module.providesSocialMediaName(fragment),
                    snsLiveComponentImpl.dataComponent.profile())));
          }
        };
      }

      @Override
      public SpotlightComponent spotlightComponent() {
        return new SpotlightComponent() {
          @Override
          public void inject(SpotlightDetailsFragment target) {
            target.miniProfileManager = snsLiveComponentImpl.miniProfileViewManager();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // The user id is read from the fragment twice: once for the view model and once for
            // its spotlights data source factory.
            target.viewModel = io.wondrous.sns.spotlights.Module.providesSpotlightsDetailsViewModel(fragment,
                new ViewModelFactory<SpotlightDetailsViewModel>(() -> new SpotlightDetailsViewModel(
                    io.wondrous.sns.spotlights.Module.provideUserId(fragment),
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.profile(),
                    io.wondrous.sns.spotlights.Module.provideSpotlightsDataSourceFactory(
                        io.wondrous.sns.spotlights.Module.provideUserId(fragment),
                        snsLiveComponentImpl.dataComponent.spotlights()))));
          }
        };
      }

      @Override
      public StreamHistoryComponent streamHistoryComponent() {
        return new StreamHistoryComponent() {
          @Override
          public void inject(StreamHistoryFragment target) {
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.navFactory = snsLiveComponentImpl.navigationControllerFactory();
            target.miniProfileManager = snsLiveComponentImpl.miniProfileViewManager();
            target.snsFeatures = snsLiveComponentImpl.features();
            // StreamHistoryFragment keeps both a factory over the graph's map and its own history
            // view model.
            target.viewModelFactory = snsLiveComponentImpl.viewModelProviderFactory();
            // The module is private to its file: the view model of the fragment's store, paging
            // the stream history through the data source of the history repository.
            target.viewModel = new ViewModelProvider(fragment, new unnamed.ViewModelFactory(
                () -> new StreamHistoryViewModel(snsLiveComponentImpl.dataComponent.profile(),
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.parseProfile(),
                    new RxPagedContentUseCase<SnsStreamHistoryData, StreamHistoryDataSource.Factory>(
                        new StreamHistoryDataSource.Factory(snsLiveComponentImpl.dataComponent.streamHistory())))))
                .get(StreamHistoryViewModel.class);
          }
        };
      }

      @Override
      public StreamerEffectsBottomSheetComponent streamerEffectsBottomSheetComponent() {
        return new StreamerEffectsBottomSheetComponent() {
          @Override
          public void inject(StreamerEffectsBottomSheetFragment target) {
            SnsThemedBottomSheetDialogFragment_MembersInjector.injectSnsTheme(target,
                StreamerEffectsBottomSheetComponent.Module.providesSnsTheme());
            // FaceUnityAILoadViewModel is built as in the map's entry, but requested through the
            // module with the fragment.
            target.faceUnityLoadViewModel = StreamerEffectsBottomSheetComponent.Module.INSTANCE
                .providesFaceUnityLoadViewModel(fragment, new ViewModelFactory<FaceUnityAILoadViewModel>(
                    () -> snsLiveComponentImpl.faceUnityAILoadViewModel()));
          }
        };
      }

      @Override
      public StreamerProfileBottomSheetComponent streamerProfileBottomSheetComponent() {
        return new StreamerProfileBottomSheetComponent() {
          @Override
          public void inject(StreamerProfileBottomSheetDialogFragment target) {
            // Only the args are injected.
            target.args = StreamerProfileBottomSheetModule.providesArgs(fragment);
          }
        };
      }

      @Override
      public StreamerProfile.Component streamerProfileComponent() {
        return new StreamerProfile.Component() {
          @Override
          public void inject(StreamerProfileFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            StreamerProfileFragment_MembersInjector.injectInjectedTheme(target,
                StreamerProfileModule_ProvidesThemeFactory.providesTheme());
            StreamerProfileFragment_MembersInjector.injectFeatures(target, snsLiveComponentImpl.features());
            // The level badge source use case is made from the fragment, config and levels;
            // profile notifications use the plugin broadcast role and the default preferences.
            StreamerProfileFragment_MembersInjector.injectViewModel(target,
                StreamerProfileModule_ProvidesViewModelFactory.providesViewModel(fragment,
                    new unnamed.ViewModelFactory(() -> new StreamerProfileViewModel(
                        StreamerProfileModule_ProvidesArgsFactory.providesArgs(fragment), data.metadata(),
                        data.config(), data.parseProfile(), data.profile(), data.relations(), data.video(),
                        data.battles(), data.subscriptions(), data.pushNotificationsRepository(),
                        new ProfileNotificationsUseCase(data.config(), snsLiveComponentImpl.pluginBroadcastUserRole(),
                            snsLiveComponentImpl.sharedPreferences()),
                        new ReportBroadcasterUseCase(data.config(), data.video()),
                        StreamerProfileModule_ProvidesLevelBadgeSourceUseCaseFactory.providesLevelBadgeSourceUseCase(
                            fragment, data.config(), data.levels())))));
            StreamerProfileFragment_MembersInjector.injectImageLoader(target, snsLiveComponentImpl.imageLoader());
            StreamerProfileFragment_MembersInjector.injectTracker(target, snsLiveComponentImpl.snsTracker());
            StreamerProfileFragment_MembersInjector.injectArgs(target,
                StreamerProfileModule_ProvidesArgsFactory.providesArgs(fragment));
            StreamerProfileFragment_MembersInjector.injectMiniProfileManager(target,
                snsLiveComponentImpl.miniProfileViewManager());
            StreamerProfileFragment_MembersInjector.injectAppSpecifics(target, snsLiveComponentImpl.snsAppSpecifics());
          }
        };
      }

      @Override
      public StreamerSettings.Component streamerSettingsComponent() {
        return new StreamerSettings.Component() {
          @Override
          public void inject(StreamerSettingBottomSheetFragment target) {
            target.tracker = snsLiveComponentImpl.snsTracker();
            // The battles repository, plus streamer settings from the fragment.
            target.viewModel = StreamerSettings.Module.providesViewModel(fragment,
                new ViewModelFactory<StreamerSettingsViewModel>(() -> new StreamerSettingsViewModel(
                    snsLiveComponentImpl.dataComponent.battles(),
                    StreamerSettings.Module.provideStreamerSettings(fragment))));
          }
        };
      }

      @Override
      public SnsToolsMenu.Component toolsMenuComponent() {
        return new SnsToolsMenu.Component() {
          @Override
          public void inject(ToolsMenuDialogFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            SnsThemedBottomSheetDialogFragment_MembersInjector.injectSnsTheme(target,
                SnsToolsMenu_ToolsMenuModule_ProvidesSnsThemeFactory.providesSnsTheme());
            target.appSpecifics = snsLiveComponentImpl.snsAppSpecifics();
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.navigationFactory = snsLiveComponentImpl.navigationControllerFactory();
            // The title, tracking suppression and items come from the fragment; the VIP tier and
            // challenges use cases are new for each view model.
            target.viewModel = SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuViewModelFactory.providesToolsMenuViewModel(
                fragment, new ViewModelFactory<ToolsMenuViewModel>(() -> new ToolsMenuViewModel(data.metadata(),
                    data.config(), snsLiveComponentImpl.features(), data.profile(), data.inventory(),
                    new UserVipTierUseCase(data.inventory()),
                    new ChallengesGetUseCase(data.challenges(), data.profile(), snsLiveComponentImpl.sharedPreferences()),
                    data.subscriptions(), snsLiveComponentImpl.snsAppSpecifics(), data.snsEconomy(),
                    SnsToolsMenu_ToolsMenuModule_ProvidesTitleFactory.providesTitle(fragment),
                    SnsToolsMenu_ToolsMenuModule_ProvidesSuppressTrackingFactory.providesSuppressTracking(fragment),
                    SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuItemsFactory.providesToolsMenuItems(fragment),
                    snsLiveComponentImpl.snsClock(), snsLiveComponentImpl.snsTracker())));
          }
        };
      }

      @Override
      public SnsVideoCall.Component videoCallComponent() {
        return new SnsVideoCall.Component() {
          @Override
          public void inject(VideoCallServiceFragment target) {
            target.features = snsLiveComponentImpl.features();
            // Requested with the activity; AnswerCallsViewModel takes only the video call
            // repository.
            target.viewModel = SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory.providesAnswerCallsViewModel(
                fragment.requireActivity(), new ViewModelFactory<AnswerCallsViewModel>(() -> new AnswerCallsViewModel(
                    snsLiveComponentImpl.dataComponent.videoCall())));
          }

          @Override
          public void inject(VideoCallFragment target) {
            SnsDataComponent data = snsLiveComponentImpl.dataComponent;
            // The use case selector holds a legacy and an encrypted use case plus config; the
            // encrypted one gets the local and remote shared secret codecs from SnsVideoCall's
            // module.
            target.viewModel = SnsVideoCall_Module_ProvidesViewModelFactory.providesViewModel(fragment,
                new ViewModelFactory<VideoCallViewModel>(() -> new VideoCallViewModel(snsLiveComponentImpl.snsAppSpecifics(),
                    data.profile(), snsLiveComponentImpl.sharedPreferences(), data.config(),
                    new VideoCallAirbrushEnabledPreference(snsLiveComponentImpl.sharedPreferences()), data.videoCall(),
                    data.gifts(), snsLiveComponentImpl.economyManager(), data.relations(),
                    new VideoCallUseCaseSelector(new LegacyVideoCallUseCase(data.videoCall()),
                        new EncryptVideoCallUseCase(data.videoCall(),
                            SnsVideoCall_Module_ProvidesLocalSharedSecretCodecFactory.providesLocalSharedSecretCodec(),
                            SnsVideoCall_Module_ProvidesRemoteSharedSecretCodecFactoryFactory.providesRemoteSharedSecretCodecFactory()),
                        data.config()))));
            // These are set directly on the fragment, not passed through the view model.
            target.serviceProviderFactory = snsLiveComponentImpl.streamingServiceProviderFactory();
            target.channelTokenManager = SnsVideoCall_Module_ProvidesChannelTokenManagerFactory.providesChannelTokenManager();
            target.faceUnityLoadManager = snsLiveComponentImpl.faceUnityAIDownloadManager();
          }
        };
      }

      @Override
      public ViewerFirstGift.Component viewerFirstGiftComponent() {
        return new ViewerFirstGift.Component() {
          @Override
          public void inject(ViewerFirstGiftDialog dialog) {
            // The module is private to its file: its bindings, from the dialog's arguments and the
            // stores of the dialog and of its activity.
            dialog.snsImageLoader = snsLiveComponentImpl.imageLoader();
            // Kept in the activity's store under its class, so the dialog shares it with any other
            // request to that store for the same class.
            dialog.liveOnboardingViewModel = new ViewModelProvider(fragment.requireActivity(),
                new ViewModelFactory<LiveOnboardingViewModel>(() -> snsLiveComponentImpl.liveOnboardingViewModel()))
                .get(LiveOnboardingViewModel.class);
            // The gender and avatar url are read from the dialog's arguments under ARG_GENDER and
            // ARG_AVATAR_URL. requireArguments throws when the dialog has no arguments, and the
            // cast throws a ClassCastException if the stored value is not a Gender.
            dialog.viewerFirstGiftViewModel = new ViewModelProvider(fragment,
                new ViewModelFactory<ViewerFirstGiftViewModel>(() -> new ViewerFirstGiftViewModel(
                    (Gender) fragment.requireArguments().getSerializable("ARG_GENDER"),
                    fragment.requireArguments().getString("ARG_AVATAR_URL"),
                    snsLiveComponentImpl.viewerFirstGiftCooldownUseCase())))
                .get(ViewerFirstGiftViewModel.class);
          }
        };
      }

      @Override
      public ViewerGrantedXp.Component viewerGrantedXpComponent() {
        return new ViewerGrantedXp.Component() {
          @Override
          public void inject(ViewerGrantedXpDialogFragment target) {
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            target.pointsFormatter = ViewerGrantedXpModule.providesProgressPointsFormatter(fragment);
            target.tracker = snsLiveComponentImpl.snsTracker();
            // The streamer id, badge, granted xp, background colour and density come from the
            // fragment.
            target.viewModel = ViewerGrantedXpModule.providesViewerGrantedXpViewModel(fragment,
                new unnamed.ViewModelFactory(() -> new ViewerGrantedXpViewModel(
                    ViewerGrantedXpModule.providesStreamerId(fragment), ViewerGrantedXpModule.providesLevelBadge(fragment),
                    ViewerGrantedXpModule.providesGrantedXp(fragment), ViewerGrantedXpModule.providesGrantedXpBgColor(fragment),
                    ViewerGrantedXpModule.providesDensity(fragment), snsLiveComponentImpl.dataComponent.profile(),
                    snsLiveComponentImpl.dataComponent.config())));
          }
        };
      }

      @Override
      public ViewerLevelUpService.Component viewerLevelUpServiceComponent() {
        return new ViewerLevelUpService.Component() {
          @Override
          public void inject(ViewerLevelUpServiceFragment target) {
            target.imageLoader = snsLiveComponentImpl.imageLoader();
            // Requested with the activity; config and levels are its repositories.
            target.viewModel = ViewerLevelUpService.Module.providesViewModel(fragment.requireActivity(),
                new ViewModelFactory<ViewerLevelUpServiceViewModel>(() -> new ViewerLevelUpServiceViewModel(
                    snsLiveComponentImpl.dataComponent.config(), snsLiveComponentImpl.dataComponent.levels())));
          }
        };
      }
    }
  }
}
