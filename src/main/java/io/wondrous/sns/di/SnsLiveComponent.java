/*
 * Declares the application-wide live graph. It has accessors for shared services and feature
 * graphs, builders for activity and fragment graphs, and inject methods that fill the members of
 * specific screens and views. Its Builder takes the application, the parent core, data and
 * stream-service graphs, and several feature graphs before build(). Three of those inputs are
 * marked @Nullable. Screens get the built component through Injector, then call an inject overload
 * on themselves or take a child builder.
 */
package io.wondrous.sns.di;

import android.app.Application;

import androidx.annotation.Nullable;

import com.selvetor.promotions.di.PromotionsComponent;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.LiveBroadcastFragment;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment;
import io.wondrous.sns.broadcast.end.streamer.BroadcastEndStreamerFragment;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.chat.ui.views.SnsAnimatingGiftMessagesView;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
import io.wondrous.sns.conversation.ConversationInputFragment;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.facemask.di.FaceMaskComponent;
import io.wondrous.sns.feed2.LiveFeedComponent;
import io.wondrous.sns.followers.FavoritesFragment;
import io.wondrous.sns.goals.CreateGoalDialog;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.levels.view.LevelProfileBadgeView;
import io.wondrous.sns.liveonboarding.streamer.StreamerFirstGiftComponent;
import io.wondrous.sns.livepreview.LivePreviewFragment;
import io.wondrous.sns.livetools.LiveToolsComponent;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.marquee.LiveMarqueeComponent;
import io.wondrous.sns.media.MediaSelectorFragment;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateDialog;
import io.wondrous.sns.nav.SnsCoreNavActivity;
import io.wondrous.sns.nextdate.NextDateComponent;
import io.wondrous.sns.polls.start.PollsWithTimerStartDialog;
import io.wondrous.sns.polls.widget.SnsPollWithTimerWidget;
import io.wondrous.sns.profile.roadblock.ProfileRoadblockComponent;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.streamhistory.StreamOverviewComponent;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment;
import io.wondrous.sns.ui.BattlesView;
import io.wondrous.sns.ui.FansFragment;
import io.wondrous.sns.ui.FansTabFragment;
import io.wondrous.sns.ui.MyBroadcastEndedFragment;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.upcoming_shows.UpcomingShowsComponent;
import io.wondrous.sns.verification.VerificationUiComponent;

import sns.live.navigator.SnsLiveFeedNavigatorExtension;
import sns.live.navigator.SnsMiniProfileNavigatorExtension;
import sns.live.navigator.SnsStreamerProfileNavigatorExtension;
import sns.payments.recharge.RechargeFlowComponent;
import sns.premium.data.model.SnsPremiumSubscriptionDefinition;
import sns.premium.nav.SnsPremiumSubscriptionNavigator;
import sns.profile.view.formatter.SnsProfileFormattersComponent;
import sns.tags.di.TagsComponent;

/**
 * The live part's graph: what SnsLive hands to its screens through {@link Injector}. The inject
 * overloads are chosen by the argument's compile-time type.
 */
public interface SnsLiveComponent {

    /**
     * The name an application's getSystemService answers with this component, when it does not
     * implement SnsLive.Provider.
     */
    String SERVICE_NAME = "SnsLiveComponent";

    /**
     * Application-level startup hook held by this graph.
     */
    SnsAppInitializer initializer();

    SnsAppSpecifics snsAppSpecifics();

    /**
     * The same data graph handed in through Builder.dataComponent() is what dependents reach here,
     * such as code that needs an SnsDataComponent for DaggerVerificationComponent.
     */
    SnsDataComponent dataComponent();

    SnsImageLoader imageLoader();

    SnsLogger logger();

    /**
     * The host's features together with those the registered plugins switch on.
     */
    SnsFeatures features();

    /**
     * Plain dependency holders for currency and Google recharge, read by code that needs them
     * without injection.
     */
    CurrencyDeps currencyDeps();

    GoogleRechargeDeps googleRechargeDeps();

    ProfileRoadblockComponent profileRoadblockComponent();

    TagsComponent tagsComponent();

    RechargeFlowComponent rechargeFlowComponent();

    /**
     * The three navigator extensions that follow are handed out as-is; they are separate types for
     * streamer profile, mini profile and live feed navigation.
     */
    SnsStreamerProfileNavigatorExtension streamerProfileNavigatorExtension();

    SnsMiniProfileNavigatorExtension miniProfileNavigatorExtension();

    SnsLiveFeedNavigatorExtension liveFeedNavigatorExtension();

    /**
     * Returns a builder for an activity-level graph; unlike the inject methods, the caller builds
     * and keeps that graph.
     */
    SnsActivityComponent.Builder activityComponentBuilder();

    /**
     * Each fragment that needs screen graphs takes a new builder here, sets itself and builds,
     * giving an SnsFragmentComponent whose accessors lead to the screen graphs.
     */
    SnsFragmentComponent.Builder fragmentComponentBuilder();

    FaceMaskComponent faceMaskComponent();

    LiveFeedComponent feedComponent();

    LiveToolsComponent liveToolsComponent();

    LiveMarqueeComponent liveMarqueeComponent();

    NextDateComponent nextDateComponent();

    PromotionsComponent promotionsComponent();

    StreamOverviewComponent streamOverviewComponent();

    StreamerFirstGiftComponent streamerFirstGiftComponent();

    UpcomingShowsComponent upcomingShowsComponent();

    /**
     * Each inject fills the target's injected members from this graph; the target must already
     * exist, and a type without its own overload here is not injected by this interface.
     */
    void inject(LiveBroadcastFragment fragment);

    /**
     * Two unrelated classes are both named LiveFiltersActivity, so both overloads spell out their
     * package; each one injects only its own class.
     */
    void inject(io.wondrous.sns.LiveFiltersActivity activity);

    void inject(io.wondrous.sns.live.filters.LiveFiltersActivity activity);

    void inject(StartLiveBroadcastForUserActivity activity);

    void inject(SnsCoreNavActivity activity);

    void inject(BattlesLoadingFragment fragment);

    void inject(BattlesPendingDialog dialog);

    void inject(BattlesSkipDialog dialog);

    void inject(BroadcastEndFragment fragment);

    void inject(BroadcastEndStreamerFragment fragment);

    void inject(BroadcastStartFragment fragment);

    /**
     * Views, dialogs and bottom sheets are injected the same way as fragments, each with an
     * overload for its exact type.
     */
    void inject(RechargeBottomSheet bottomSheet);

    void inject(SnsAnimatingGiftMessagesView view);

    void inject(ContentGuidelinesFragment fragment);

    void inject(ConversationInputFragment fragment);

    void inject(FavoritesFragment fragment);

    void inject(CreateGoalDialog dialog);

    void inject(StreamerLevelsInfoDialog dialog);

    void inject(LevelProfileBadgeView view);

    void inject(LivePreviewFragment fragment);

    void inject(MediaSelectorFragment fragment);

    void inject(MysteryWheelDropRateDialog dialog);

    void inject(PollsWithTimerStartDialog dialog);

    void inject(SnsPollWithTimerWidget widget);

    void inject(SnsRewardsView view);

    void inject(TreasureDropWinFragment fragment);

    void inject(BattlesView view);

    void inject(FansFragment fragment);

    void inject(FansTabFragment fragment);

    void inject(MyBroadcastEndedFragment fragment);

    void inject(PhotoPickerFragment fragment);

    void inject(BotwCongratsDialogFragment fragment);

    /**
     * AnimationsDisplayManager is the one non-UI target in this list; it is injected by the same
     * rule as the screens.
     */
    void inject(AnimationsDisplayManager manager);

    /**
     * Each setter returns the Builder for chaining, and build() is the last call.
     */
    interface Builder {

        /**
         * The Application, not an arbitrary context, so the graph is tied to the app's lifetime.
         */
        Builder appContext(Application application);

        Builder snsCoreComponent(SnsCoreComponent snsCoreComponent);

        Builder dataComponent(SnsDataComponent dataComponent);

        Builder streamServiceComponent(StreamServiceComponent streamServiceComponent);

        Builder features(@FromBuilder @Nullable SnsFeatures features);

        Builder verificationUiComponent(VerificationUiComponent verificationUiComponent);

        Builder profileRoadblockComponent(ProfileRoadblockComponent profileRoadblockComponent);

        Builder tagsComponent(TagsComponent tagsComponent);

        Builder formattersComponent(SnsProfileFormattersComponent formattersComponent);

        /**
         * Optional like the definition below; leaving either null is allowed by the annotation.
         */
        Builder premiumSubscriptionNavigator(@Nullable SnsPremiumSubscriptionNavigator premiumSubscriptionNavigator);

        Builder premiumSubscriptionDefinition(@Nullable SnsPremiumSubscriptionDefinition premiumSubscriptionDefinition);

        /**
         * Call once all required inputs are set; the result is the component Injector later
         * returns.
         */
        SnsLiveComponent build();
    }
}
