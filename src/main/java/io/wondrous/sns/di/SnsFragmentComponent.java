/*
 * Lists the screen-level graphs reachable from one fragment's graph. A caller gets the Builder
 * from SnsLiveComponent.fragmentComponentBuilder(), gives it a fragment and builds. Every member
 * is an argument-free accessor returning a feature's component type. Some are standalone types
 * such as AnnouncementComponent; others are a Component nested in a feature type such as
 * ClaimCode.Component. The required order is fragment(), then build(), then any accessor, and the
 * fragment is the only input this interface takes.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.announcements.AnnouncementComponent;
import io.wondrous.sns.battles.challenges.BattlesChallengesComponent;
import io.wondrous.sns.battles.start.BattlesStartComponent;
import io.wondrous.sns.battles.tags.BattlesTagComponent;
import io.wondrous.sns.battles.topfans.BattleTopFansComponent;
import io.wondrous.sns.battles.topfans.BattleTopFansTabsComponent;
import io.wondrous.sns.block.BlockDurationMenuComponent;
import io.wondrous.sns.blockedusers.bybouncer.BlockedUsersByBouncerComponent;
import io.wondrous.sns.blockedusers.di.BlockedUsersComponent;
import io.wondrous.sns.bouncers.BouncersComponent;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreview;
import io.wondrous.sns.broadcast.contest.results.ContestResultDialogComponent;
import io.wondrous.sns.broadcast.contest.results.ContestResultsComponent;
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneComponent;
import io.wondrous.sns.broadcast.end.deeplink.di.BroadcastEndDeepLink;
import io.wondrous.sns.broadcast.end.extended.di.BroadcastEndExtended;
import io.wondrous.sns.broadcast.end.viewer.BroadcastEndViewer;
import io.wondrous.sns.broadcast.end.viewer.dialog.BroadcastEndViewerAllViewers;
import io.wondrous.sns.broadcast.guest.menu.GuestMenu;
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigation;
import io.wondrous.sns.broadcast.guest.request.GuestRequests;
import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusComponent;
import io.wondrous.sns.broadcast.reportStream.ReportStreamComponent;
import io.wondrous.sns.chat.di.CustomizableGift;
import io.wondrous.sns.chat.shoutouts.Shoutouts;
import io.wondrous.sns.claimcode.di.ClaimCode;
import io.wondrous.sns.consumables.Consumables;
import io.wondrous.sns.consumables.key.ConsumablesKeyComponent;
import io.wondrous.sns.consumables.mysterybox.ConsumablesUseMysteryBoxComponent;
import io.wondrous.sns.consumables.purchase.PurchaseConsumablesComponent;
import io.wondrous.sns.consumables.useboost.ConsumablesMultiUseSelectorComponent;
import io.wondrous.sns.consumables.useboost.ConsumablesUseBoost;
import io.wondrous.sns.consumables.usespotlight.ConsumablesUseSpotlightComponent;
import io.wondrous.sns.currency.di.CurrencyInfoComponent;
import io.wondrous.sns.droprate.gift.GiftDropRateComponent;
import io.wondrous.sns.droprate.mysterybox.MysteryBoxDropRateComponent;
import io.wondrous.sns.economy.GiftMenu;
import io.wondrous.sns.economy.diamonddialog.DiamondDialog;
import io.wondrous.sns.economy.reaction.ReactionGiftsComponent;
import io.wondrous.sns.favorites.notifications.takeover.FavoriteNotificationsTakeover;
import io.wondrous.sns.feed2.discover.DiscoverCategoryComponent;
import io.wondrous.sns.follower_blast.di.FollowerBlast;
import io.wondrous.sns.followers.di.Followers;
import io.wondrous.sns.followers.di.Following;
import io.wondrous.sns.leaderboard.di.SnsLeaderboardsComponent;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp;
import io.wondrous.sns.levels.info.LevelsInfo;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgress;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgress;
import io.wondrous.sns.live.filters.di.LiveFiltersComponent;
import io.wondrous.sns.livebonus.LiveBonus;
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNue;
import io.wondrous.sns.liveonboarding.viewer.ViewerFirstGift;
import io.wondrous.sns.miniprofile.MiniProfileComponent;
import io.wondrous.sns.mysterywheel.GameGift;
import io.wondrous.sns.nextguest.navigation.di.NextGuestNavigation;
import io.wondrous.sns.nextguest.settings.NextGuestSettings;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpService;
import io.wondrous.sns.payments.PaymentComponent;
import io.wondrous.sns.payments.SnsRechargeAccount;
import io.wondrous.sns.rewards.RewardMenuComponent;
import io.wondrous.sns.scheduledshows.di.ScheduledShows;
import io.wondrous.sns.socialmedia.di.SocialMedia;
import io.wondrous.sns.spotlights.SpotlightComponent;
import io.wondrous.sns.streamer.effects.StreamerEffectsBottomSheetComponent;
import io.wondrous.sns.streamer.settings.StreamerSettings;
import io.wondrous.sns.streamerprofile.StreamerProfile;
import io.wondrous.sns.streamerprofile.StreamerProfileBottomSheetComponent;
import io.wondrous.sns.streamhistory.history.StreamHistoryComponent;
import io.wondrous.sns.toolsmenu.SnsToolsMenu;
import io.wondrous.sns.ui.fragments.permissions.rationale.NotificationPermissionsComponent;
import io.wondrous.sns.ui.livetab.LiveTab;
import io.wondrous.sns.util.permissions.RequestPermissionsComponent;
import io.wondrous.sns.videocalling.SnsVideoCall;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCall;

/**
 * The graph of one fragment: built around the fragment through {@link Builder}, it hands out the
 * graph of each screen, whose bindings may use that fragment (arguments, view models).
 */
public interface SnsFragmentComponent {

    /**
     * The accessors take no arguments, so anything a screen graph needs besides its own bindings
     * has to come from the fragment given to Builder or from the graph that made the Builder.
     */
    AnnouncementComponent announcementComponent();

    BattleTopFansComponent battleTopFansComponent();

    /**
     * The method name repeats "Component" although the type is BattleTopFansTabsComponent; callers
     * must use the name as written.
     */
    BattleTopFansTabsComponent battleTopFansComponentTabsComponent();

    BattlesChallengesComponent battlesChallengesComponent();

    BattlesStartComponent battlesStartComponent();

    BattlesTagComponent battlesTagComponent();

    BlockDurationMenuComponent blockDurationMenuComponent();

    BlockedUsersByBouncerComponent blockedUsersByBouncerComponent();

    BlockedUsersComponent blockedUsersComponent();

    BouncersComponent bouncersComponent();

    /**
     * From here on, many return types are a Component nested inside a feature type, so the feature
     * name, not the type's simple name, is what separates them.
     */
    BroadcastContestPreview.Component broadcastContestPreviewComponent();

    /**
     * The method spells "Deeplink" in lower case while the feature type uses DeepLink; the name is
     * what callers type.
     */
    BroadcastEndDeepLink.Component broadcastEndDeeplinkComponent();

    BroadcastEndExtended.Component broadcastEndExtendedComponent();

    BroadcastEndViewerAllViewers.Component broadcastEndViewerAllViewersComponent();

    BroadcastEndViewer.Component broadcastEndViewerComponent();

    ClaimCode.Component claimCodeComponent();

    Consumables.Component consumablesComponent();

    ConsumablesKeyComponent consumablesKeyComponent();

    ConsumablesMultiUseSelectorComponent consumablesMultiUseSelectorComponent();

    ConsumablesUseBoost.Component consumablesUseBoostComponent();

    ConsumablesUseMysteryBoxComponent consumablesUseMysteryBoxComponent();

    ConsumablesUseSpotlightComponent consumablesUseSpotlightComponent();

    ContestResultDialogComponent contestResultDialogComponent();

    ContestResultsComponent contestResultsComponent();

    CurrencyInfoComponent currencyInfoComponent();

    /**
     * A nested Component of CustomizableGift, distinct from the gift graphs returned by
     * giftMenuComponent() and gameGiftComponent() below.
     */
    CustomizableGift.Component customizableGiftComponent();

    DiamondDialog.Component diamondDialogComponent();

    DiamondMilestoneComponent diamondMilestoneComponent();

    DiscoverCategoryComponent discoverCategoryComponent();

    /**
     * The name filtersComponent does not match the type LiveFiltersComponent; look the accessor up
     * by its type when searching callers.
     */
    LiveFiltersComponent filtersComponent();

    FollowerBlast.Component followerBlastComponent();

    Followers.Component followersComponent();

    Following.Component followingComponent();

    GameGift.Component gameGiftComponent();

    GiftDropRateComponent giftDropRateComponent();

    GiftMenu.Component giftMenuComponent();

    GuestMenu.Component guestMenuComponent();

    GuestNavigation.Component guestNavigationComponent();

    /**
     * The method name is singular while the feature type is GuestRequests.
     */
    GuestRequests.Component guestRequestComponent();

    IncomingVideoCall.Component incomingVideoCallComponent();

    /**
     * This and leaderboardMainComponent() return the same type with no qualifier in between; a
     * caller chooses one of them only by its method name.
     */
    SnsLeaderboardsComponent leaderboardComponent();

    SnsLeaderboardsComponent leaderboardMainComponent();

    LevelStreamerProgress.Component levelStreamerProgressComponent();

    LevelViewerProgress.Component levelViewerProgressComponent();

    LevelsInfo.Component levelsInfoComponent();

    /**
     * Returns LiveBonus.Component under a name that adds "AvailableDialog", so searching by the
     * feature name alone will miss this accessor.
     */
    LiveBonus.Component liveBonusAvailableDialogComponent();

    LiveOnboardingNue.Component liveOnboardingNueComponent();

    LiveTab.Component liveTabComponent();

    MiniProfileComponent miniProfileComponent();

    MysteryBoxDropRateComponent mysteryBoxDropRateComponent();

    NewGifterBonusComponent newGifterBonusComponent();

    NextGuestNavigation.Component nextGuestNavigationComponent();

    NextGuestSettings.Component nextGuestSettingsComponent();

    NotificationPermissionsComponent notificationPermissionsComponent();

    /**
     * Returns FavoriteNotificationsTakeover.Component, though the name drops "Favorite".
     */
    FavoriteNotificationsTakeover.Component notificationsTakeoverComponent();

    /**
     * PaymentComponent here and rechargeComponent() below are separate graphs, the latter nested
     * in SnsRechargeAccount.
     */
    PaymentComponent paymentComponent();

    PurchaseConsumablesComponent purchaseConsumablesComponent();

    ReactionGiftsComponent reactionGiftsComponent();

    /**
     * Fragment-level recharge graph; SnsLiveComponent separately exposes rechargeFlowComponent()
     * at the application level, so the two are reached from different places.
     */
    SnsRechargeAccount.Component rechargeComponent();

    ReportStreamComponent reportStreamComponent();

    RequestPermissionsComponent requestPermissionsComponent();

    RewardMenuComponent rewardMenuComponent();

    ScheduledShows.Component scheduledShowsComponent();

    Shoutouts.Component shoutoutsComponent();

    SocialMedia.Component socialMediaComponent();

    SpotlightComponent spotlightComponent();

    StreamHistoryComponent streamHistoryComponent();

    StreamerEffectsBottomSheetComponent streamerEffectsBottomSheetComponent();

    StreamerProfileBottomSheetComponent streamerProfileBottomSheetComponent();

    StreamerProfile.Component streamerProfileComponent();

    StreamerSettings.Component streamerSettingsComponent();

    /**
     * Named toolsMenuComponent although the feature type is SnsToolsMenu.
     */
    SnsToolsMenu.Component toolsMenuComponent();

    SnsVideoCall.Component videoCallComponent();

    ViewerFirstGift.Component viewerFirstGiftComponent();

    ViewerGrantedXp.Component viewerGrantedXpComponent();

    /**
     * The last accessor, returning ViewerLevelUpService.Component. Adding a screen graph means
     * adding one more argument-free accessor like these.
     */
    ViewerLevelUpService.Component viewerLevelUpServiceComponent();

    /**
     * Obtained from SnsLiveComponent.fragmentComponentBuilder(); one Builder is used per fragment
     * graph.
     */
    interface Builder {

        /**
         * Returns the same Builder for chaining. The fragment given here is the one whose
         * arguments and view models the screen graphs' bindings may read, so a graph built for one
         * fragment belongs to that fragment.
         */
        Builder fragment(Fragment fragment);

        /**
         * Call after fragment(); every accessor above is then reachable on the result.
         */
        SnsFragmentComponent build();
    }
}
