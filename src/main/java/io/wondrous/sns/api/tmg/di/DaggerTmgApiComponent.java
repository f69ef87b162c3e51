/*
 * Builds the TMG API object graph from a few caller-supplied inputs and hands out the API clients
 * that share it. A caller gets a builder, sets the inputs and calls build(), which checks five
 * required inputs and then creates a component whose initialize method wires the providers in
 * dependency order. Most providers are memoized with DoubleCheck, so each component holds one
 * configured OkHttpClient, one Retrofit and one instance per API. Each instance is created lazily
 * on first request and shared by every accessor that returns it. The realtime branch accepts an
 * optional config, topic-event stream and lifecycle owner, any of which may stay null. A separate
 * factory object exposes the component's Gson and Retrofit so further API clients can be built on
 * the same HTTP stack.
 */
package io.wondrous.sns.api.tmg.di;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.TmgApiFactory;
import io.wondrous.sns.api.tmg.announcement.TmgAnnouncementApi;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.challenges.TmgChallengesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.claimcode.TmgClaimCodeApi;
import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.api.tmg.connect.TmgConnectApi;
import io.wondrous.sns.api.tmg.contests.TmgContestApi;
import io.wondrous.sns.api.tmg.devicecheck.TmgDeviceCheckApi;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.tmg.events.TmgEventsApi;
import io.wondrous.sns.api.tmg.generator.TmgApiGeneratorBuilder;
import io.wondrous.sns.api.tmg.gift.bingo.TmgBingoApi;
import io.wondrous.sns.api.tmg.gifts.TmgGiftsApi;
import io.wondrous.sns.api.tmg.goals.TmgGoalsApi;
import io.wondrous.sns.api.tmg.internal.LanguageHeaderInterceptor;
import io.wondrous.sns.api.tmg.internal.LanguageHeaderInterceptor_Factory;
import io.wondrous.sns.api.tmg.internal.ServerDateInterceptor;
import io.wondrous.sns.api.tmg.internal.UserAgentInterceptor;
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.media.TmgMediaApi;
import io.wondrous.sns.api.tmg.media.TmgMediaUploadApi;
import io.wondrous.sns.api.tmg.metadata.TmgInternalMetadataApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi_Factory;
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.api.tmg.nextguest.TmgNextGuestApi;
import io.wondrous.sns.api.tmg.notifications.TmgNotificationsApi;
import io.wondrous.sns.api.tmg.onboarding.TmgOnboardingApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.polls.TmgPollsApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApiImpl;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApiImpl_Factory;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeConfig;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule_ProvidesRealtimeApiFactory;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule_ProvidesRealtimeClientFactory;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule_ProvidesRealtimeConfigFactory;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule_ProvidesRealtimeGsonFactory;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule_ProvidesTopicEventObservableFactory;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule_ProvidesWebsocketProducerFactory;
import io.wondrous.sns.api.tmg.realtime.TopicEvent;
import io.wondrous.sns.api.tmg.realtime.internal.SimpleWebsocketProducer;
import io.wondrous.sns.api.tmg.realtime.internal.SimpleWebsocketProducer_Factory;
import io.wondrous.sns.api.tmg.realtime.internal.WebsocketProducer;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;
import io.wondrous.sns.api.tmg.rewards.TmgRewardApi;
import io.wondrous.sns.api.tmg.scheduledshows.TmgScheduledShowsApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.api.tmg.search.TmgSearchApi;
import io.wondrous.sns.api.tmg.sharedchat.TmgSharedChatApi;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.spotlight.TmgSpotlightsApi;
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.api.tmg.subscriptions.TmgSubscriptionsApi;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.api.tmg.user.TmgUserApiOauth;
import io.wondrous.sns.api.tmg.user.TmgUserApiOauth_Factory;
import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;
import io.wondrous.sns.api.tmg.web.TmgWebApi;
import io.wondrous.sns.api.tmg.web.TmgWebApiOAuth;
import io.wondrous.sns.api.tmg.web.TmgWebApiOAuth_Factory;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.oauth.OAuthWebUrl;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import sns.moments.api.tmg.TmgMomentsApi;

import dagger.internal.InstanceFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Observable;
import dagger.internal.Factory;

/**
 * Holds the builder and the component it produces. It has no state of its own and cannot be
 * instantiated, so builder() is the only way to get a component.
 */
public final class DaggerTmgApiComponent {

    private DaggerTmgApiComponent() {
    }

    /**
     * Each call returns a fresh, empty builder, so inputs set on one builder never reach a
     * component made from another.
     */
    public static TmgApiComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Collects the constructor inputs for one component. Setters return this so calls can chain,
     * and a second call to the same setter replaces the earlier value. Whether the required inputs
     * are all present is checked only in build().
     */
    private static final class Builder implements TmgApiComponent.Builder {
        /**
         * Required. Its only use in the graph is feeding the user-agent interceptor shared by the
         * main and realtime clients.
         */
        private AppCharacteristics appCharacteristics;

        private TmgApiConfig config;

        private TmgEconomyConfig economyConfig;

        /**
         * Optional. It may stay null and is wrapped with InstanceFactory.createNullable in
         * initialize.
         */
        private TmgRealtimeConfig realtimeConfig;

        /**
         * Required. This is the supplied base client; the component derives its configured API
         * client and its realtime client from it.
         */
        private OkHttpClient client;

        private SnsLogger logger;

        /**
         * Optional, like realtimeConfig. A null value is wrapped with createNullable.
         */
        private Observable<TopicEvent> topicEvents;

        /**
         * Optional. A null value reaches the websocket producer wiring through createNullable.
         */
        private LifecycleOwner applicationLifecycle;

        @Override
        public TmgApiComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing type for any
            // of these five inputs that was never set. realtimeConfig, topicEvents and
            // applicationLifecycle are not checked because their wiring accepts null.
            Preconditions.checkBuilderRequirement(this.appCharacteristics, AppCharacteristics.class);
            Preconditions.checkBuilderRequirement(this.config, TmgApiConfig.class);
            Preconditions.checkBuilderRequirement(this.economyConfig, TmgEconomyConfig.class);
            Preconditions.checkBuilderRequirement(this.client, OkHttpClient.class);
            Preconditions.checkBuilderRequirement(this.logger, SnsLogger.class);
            // Each build() makes a new component with its own memoized instances. Two builds from
            // one builder therefore yield two separate OkHttpClient and Retrofit graphs rather
            // than a shared one.
            return new TmgApiComponentImpl(this.appCharacteristics, this.config, this.economyConfig, this.realtimeConfig, this.client, this.logger, this.topicEvents, this.applicationLifecycle);
        }

        @Override
        public Builder appCharacteristics(AppCharacteristics appCharacteristics) {
            // checkNotNull throws NullPointerException as soon as null is passed. A null for any
            // required setter therefore fails at the call site instead of surfacing later in
            // build().
            this.appCharacteristics = (AppCharacteristics) Preconditions.checkNotNull(appCharacteristics);
            return this;
        }

        @Override
        public Builder config(TmgApiConfig config) {
            this.config = (TmgApiConfig) Preconditions.checkNotNull(config);
            return this;
        }

        @Override
        public Builder economyConfig(TmgEconomyConfig economyConfig) {
            this.economyConfig = (TmgEconomyConfig) Preconditions.checkNotNull(economyConfig);
            return this;
        }

        @Override
        public Builder realtimeConfig(TmgRealtimeConfig realtimeConfig) {
            // No null check here, unlike the required setters. Passing null just leaves the field
            // null, the same as never calling this.
            this.realtimeConfig = realtimeConfig;
            return this;
        }

        @Override
        public Builder client(OkHttpClient client) {
            this.client = (OkHttpClient) Preconditions.checkNotNull(client);
            return this;
        }

        @Override
        public Builder logger(SnsLogger logger) {
            this.logger = (SnsLogger) Preconditions.checkNotNull(logger);
            return this;
        }

        @Override
        public Builder topicEvents(Observable<TopicEvent> topicEvents) {
            // Accepts null for the same reason as realtimeConfig: the topic-event factory is fed
            // through createNullable.
            this.topicEvents = topicEvents;
            return this;
        }

        @Override
        public Builder applicationLifecycle(LifecycleOwner applicationLifecycle) {
            // Accepts null. The lifecycle provider built from it is nullable as well.
            this.applicationLifecycle = applicationLifecycle;
            return this;
        }
    }

    /**
     * Holds one provider per binding. initialize assigns every provider once and nothing reassigns
     * them later, so each accessor below just calls get() on a fixed provider.
     */
    private static final class TmgApiComponentImpl implements TmgApiComponent {
        /**
         * Self reference handed to TmgApiFactoryImpl by apiFactory(), so factory objects read this
         * component's providers.
         */
        private final TmgApiComponentImpl tmgApiComponentImpl = this;

        /**
         * Wraps the builder's value with InstanceFactory, so get() returns that exact object.
         */
        private Provider<AppCharacteristics> appCharacteristicsProvider;

        private Provider<TmgApiConfig> configProvider;

        private Provider<OkHttpClient> clientProvider;

        private Provider<SnsLogger> loggerProvider;

        /**
         * The configured API client is derived from the supplied client, the three header
         * interceptors and the config. Retrofit and the OAuth interceptor are both built on this
         * provider rather than on the raw client.
         */
        private Provider<OkHttpClient> providesOkHttpClientProvider;

        private Provider<UserAgentInterceptor> providesTmgUserAgentInterceptorProvider;

        private Provider<LanguageHeaderInterceptor> languageHeaderInterceptorProvider;

        private Provider<ServerDateInterceptor> providesServerDateInterceptorProvider;

        /**
         * The same memoized instance is returned by delayManager() and injected into the
         * server-date interceptor, so both share one manager.
         */
        private Provider<ServerDelayManager> providesServerDelayManagerProvider;

        /**
         * The main Gson is used by Retrofit, by several API factories and by the factory's gson().
         * It is a different instance from providesRealtimeGsonProvider.
         */
        private Provider<Gson> providesGsonProvider;

        private Provider<Retrofit> providesRetrofitProvider;

        private Provider<TmgAnnouncementApi> providesAnnouncementProvider;

        private Provider<TmgShoutoutApi> providesShoutoutApiProvider;

        private Provider<TmgProfileApi> providesProfileProvider;

        private Provider<TmgBattlesApi> providesBattlesProvider;

        private Provider<TmgConfigApi> providesConfigProvider;

        private Provider<TmgContestApi> providesContestApiProvider;

        private Provider<OAuthInterceptor> providesOAuthInterceptorProvider;

        private Provider<TmgUserApiOauth> tmgUserApiOauthProvider;

        private Provider<TmgInternalMetadataApi> providesMetaDataApiProvider;

        private Provider<TmgMetadataApi> tmgMetadataApiProvider;

        private Provider<TmgChatApi> providesChatProvider;

        private Provider<TmgEventsApi> providesEventsApiProvider;

        private Provider<TmgLiveApi> providesLiveProvider;

        private Provider<TmgGiftsApi> providesGiftsApiProvider;

        private Provider<TmgBingoApi> providesTmgBingoApiProvider;

        private Provider<TmgEconomyApi> providesEconomyProvider;

        private Provider<RelationsApi> providesRelationsApiProvider;

        private Provider<TmgLeaderboardsApi> providesLeaderboardsApiProvider;

        /**
         * The realtime client is built separately from the API client and takes fewer
         * interceptors.
         */
        private Provider<OkHttpClient> providesRealtimeClientProvider;

        private Provider<Gson> providesRealtimeGsonProvider;

        /**
         * This holds the raw, possibly null builder value. providesRealtimeConfigProvider below is
         * what the realtime module derives from it.
         */
        private Provider<TmgRealtimeConfig> realtimeConfigProvider;

        private Provider<TmgRealtimeConfig> providesRealtimeConfigProvider;

        private Provider<SimpleWebsocketProducer> simpleWebsocketProducerProvider;

        private Provider<LifecycleOwner> applicationLifecycleProvider;

        private Provider<WebsocketProducer> providesWebsocketProducerProvider;

        /**
         * Raw, possibly null builder stream. The module-derived provider below is what the
         * realtime API receives.
         */
        private Provider<Observable<TopicEvent>> topicEventsProvider;

        private Provider<Observable<TopicEvent>> providesTopicEventObservableProvider;

        private Provider<TmgRealtimeApiImpl> tmgRealtimeApiImplProvider;

        private Provider<TmgRealtimeApi> providesRealtimeApiProvider;

        private Provider<TmgStreamHistoryApi> providesStreamHistoryApiProvider;

        private Provider<TmgLevelsApi> providesLevelsApiProvider;

        private Provider<TmgNextDateApi> providesNextDateApiProvider;

        private Provider<TmgNextGuestApi> providesNextGuestApiProvider;

        private Provider<TmgPaymentsApi> providesPaymentApiProvider;

        private Provider<TmgVideoCallApi> providesVideoCallApiProvider;

        private Provider<TmgRewardApi> providesRewardApiProvider;

        private Provider<TmgInventoryApi> providesInventoryApiProvider;

        private Provider<TmgPollsApi> providesTmgPollsApiProvider;

        private Provider<TmgGoalsApi> providesTmgGoalsApiProvider;

        private Provider<TmgVideoFeaturesApi> providesVideoFeaturesApiProvider;

        private Provider<TmgPromotionApi> providesTmgPromotionApiProvider;

        private Provider<TmgOnboardingApi> providesTmgOnboardingApiProvider;

        private Provider<TmgVerificationApi> providesVerificationApiProvider;

        private Provider<TmgClaimCodeApi> providesTmgClaimCodeApiProvider;

        private Provider<TmgSharedChatApi> providesSharedChatApiProvider;

        private Provider<TmgNotificationsApi> providesNotificationApiProvider;

        private Provider<TmgDeviceCheckApi> providesTmgDeviceCheckApiProvider;

        private Provider<TmgScheduledShowsApi> providesTmgScheduledShowsApiProvider;

        private Provider<TmgTreasureDropApi> providesTreasureDropApiProvider;

        private Provider<TmgConnectApi> providesConnectApiProvider;

        private Provider<TmgMediaApi> providesMediaApiProvider;

        private Provider<TmgMediaUploadApi> providesMediaUploadApiProvider;

        private Provider<OAuthWebUrl> providesOAuthWebUrlProvider;

        private Provider<TmgWebApiOAuth> tmgWebApiOAuthProvider;

        private Provider<TmgChallengesApi> providesChallengesApiProvider;

        private Provider<TmgSearchApi> providesSearchApiProvider;

        private Provider<TmgSpotlightsApi> providesTmgSpotlightsApiProvider;

        private Provider<TmgSubscriptionsApi> providesSubscriptionsApiProvider;

        private Provider<TmgMomentsApi> providesMomentsApiProvider;

        /**
         * Kept as a plain field rather than a provider, because logger() returns it directly.
         */
        private final SnsLogger logger;

        /**
         * Plain field returned by economyConfig(). No provider in this component takes it as an
         * input.
         */
        private final TmgEconomyConfig economyConfig;

        /**
         * Static accessor returning the raw provider, so TmgApiFactoryImpl can reach the memoized
         * Gson. The return type is untyped, so callers must cast the result of get().
         */
        static Provider getProvidesGsonProvider(TmgApiComponentImpl impl) {
            return impl.providesGsonProvider;
        }

        /**
         * Same pattern as the Gson accessor, for the memoized Retrofit.
         */
        static Provider getProvidesRetrofitProvider(TmgApiComponentImpl impl) {
            return impl.providesRetrofitProvider;
        }

        @Override
        public TmgChatApi chatApi() {
            // The accessors that use a DoubleCheck provider return the same instance on every call
            // and from every thread. The first call also creates everything that instance depends
            // on, such as Retrofit and the configured OkHttpClient.
            return providesChatProvider.get();
        }

        @Override
        public TmgUserApi userApi() {
            // Returns the TmgUserApiOauth instance typed as TmgUserApi. The metadata API,
            // websocket producer and realtime API receive this same object, so they share its
            // state.
            return tmgUserApiOauthProvider.get();
        }

        @Override
        public TmgConfigApi configApi() {
            return providesConfigProvider.get();
        }

        @Override
        public ServerDelayManager delayManager() {
            // Same ServerDelayManager instance the server-date interceptor was built with.
            return providesServerDelayManagerProvider.get();
        }

        @Override
        public TmgAnnouncementApi announcementApi() {
            return providesAnnouncementProvider.get();
        }

        @Override
        public TmgInventoryApi inventoryApi() {
            return providesInventoryApiProvider.get();
        }

        @Override
        public TmgNotificationsApi notificationsApi() {
            return providesNotificationApiProvider.get();
        }

        @Override
        public TmgShoutoutApi shoutoutApi() {
            return providesShoutoutApiProvider.get();
        }

        @Override
        public TmgProfileApi profileApi() {
            return providesProfileProvider.get();
        }

        @Override
        public TmgMetadataApi broadcastApi() {
            // Returns the memoized TmgMetadataApi, which combines the shared user API with the
            // internal metadata API.
            return tmgMetadataApiProvider.get();
        }

        @Override
        public TmgEventsApi eventsApi() {
            return providesEventsApiProvider.get();
        }

        @Override
        public TmgLiveApi liveApi() {
            return providesLiveProvider.get();
        }

        @Override
        public TmgStreamHistoryApi tmgStreamHistoryApi() {
            return providesStreamHistoryApiProvider.get();
        }

        @Override
        public TmgGiftsApi giftsApi() {
            return providesGiftsApiProvider.get();
        }

        @Override
        public TmgBattlesApi battlesApi() {
            return providesBattlesProvider.get();
        }

        @Override
        public TmgEconomyApi tmgEconomyApi() {
            return providesEconomyProvider.get();
        }

        @Override
        public TmgRelationsApi tmgRelationsApi() {
            // Unlike the other accessors, this creates a new TmgRelationsApi on every call and
            // passes it the provider instead of an instance. The wrapper objects differ between
            // calls, while the RelationsApi behind the provider stays memoized per component.
            return new TmgRelationsApi(providesRelationsApiProvider);
        }

        @Override
        public TmgLevelsApi levelsApi() {
            return providesLevelsApiProvider.get();
        }

        @Override
        public TmgNextDateApi nextDateApi() {
            return providesNextDateApiProvider.get();
        }

        @Override
        public TmgNextGuestApi nextGuestApi() {
            return providesNextGuestApiProvider.get();
        }

        @Override
        public TmgPaymentsApi paymentsApi() {
            return providesPaymentApiProvider.get();
        }

        @Override
        public TmgVideoCallApi videoCallApi() {
            return providesVideoCallApiProvider.get();
        }

        @Override
        public TmgRewardApi rewardApi() {
            return providesRewardApiProvider.get();
        }

        @Override
        public TmgPollsApi pollsApi() {
            return providesTmgPollsApiProvider.get();
        }

        @Override
        public TmgGoalsApi goalsApi() {
            return providesTmgGoalsApiProvider.get();
        }

        @Override
        public TmgVideoFeaturesApi videoFeaturesApi() {
            return providesVideoFeaturesApiProvider.get();
        }

        @Override
        public TmgRealtimeApi realtimeApi() {
            // Returns whatever the realtime module chose from the realtime impl and the realtime
            // config, memoized once.
            return providesRealtimeApiProvider.get();
        }

        @Override
        public TmgPromotionApi promotionApi() {
            return providesTmgPromotionApiProvider.get();
        }

        @Override
        public TmgOnboardingApi onboardingApi() {
            return providesTmgOnboardingApiProvider.get();
        }

        @Override
        public TmgVerificationApi verificationApi() {
            return providesVerificationApiProvider.get();
        }

        @Override
        public TmgClaimCodeApi claimCodeApi() {
            return providesTmgClaimCodeApiProvider.get();
        }

        @Override
        public TmgBingoApi bingoApi() {
            return providesTmgBingoApiProvider.get();
        }

        @Override
        public TmgSharedChatApi sharedChatApi() {
            return providesSharedChatApiProvider.get();
        }

        @Override
        public TmgDeviceCheckApi tmgDeviceCheckApi() {
            return providesTmgDeviceCheckApiProvider.get();
        }

        @Override
        public TmgScheduledShowsApi scheduledShowsApi() {
            return providesTmgScheduledShowsApiProvider.get();
        }

        @Override
        public TmgTreasureDropApi treasureDropApi() {
            return providesTreasureDropApiProvider.get();
        }

        @Override
        public TmgWebApi webApi() {
            // Returns the TmgWebApiOAuth instance, built from the OAuth web URL, typed as
            // TmgWebApi.
            return tmgWebApiOAuthProvider.get();
        }

        @Override
        public TmgLeaderboardsApi tmgLeaderboardsApi() {
            return providesLeaderboardsApiProvider.get();
        }

        @Override
        public TmgConnectApi connectApi() {
            return providesConnectApiProvider.get();
        }

        @Override
        public TmgMediaApi mediaApi() {
            return providesMediaApiProvider.get();
        }

        @Override
        public TmgMediaUploadApi mediaUploadApi() {
            // This API's provider takes no inputs, so calling it does not build Retrofit or the
            // configured client.
            return providesMediaUploadApiProvider.get();
        }

        @Override
        public TmgChallengesApi challengesApi() {
            return providesChallengesApiProvider.get();
        }

        @Override
        public TmgSearchApi searchApi() {
            return providesSearchApiProvider.get();
        }

        @Override
        public TmgSpotlightsApi spotlightsApi() {
            return providesTmgSpotlightsApiProvider.get();
        }

        @Override
        public SnsLogger logger() {
            // Returns the builder's logger directly; it is the same object the realtime impl
            // receives through loggerProvider.
            return logger;
        }

        @Override
        public TmgContestApi contestApi() {
            return providesContestApiProvider.get();
        }

        @Override
        public TmgEconomyConfig economyConfig() {
            // Returns the builder's economy config as given.
            return economyConfig;
        }

        @Override
        public TmgSubscriptionsApi subscriptionsApi() {
            return providesSubscriptionsApiProvider.get();
        }

        @Override
        public TmgApiFactory apiFactory() {
            // Creates a new factory object on each call. Every such factory reads this component's
            // memoized Gson and Retrofit, so clients built through them share one HTTP stack.
            return new TmgApiFactoryImpl(tmgApiComponentImpl);
        }

        @Override
        public TmgMomentsApi momentsApi() {
            return providesMomentsApiProvider.get();
        }

        /**
         * Each factory's create call receives the provider value a field holds at that moment, so
         * a field must be assigned before any later line passes it on. Moving a line above the
         * lines that assign its inputs would hand the factory a null provider. No API instance is
         * created here; DoubleCheck defers creation until an accessor calls get().
         */
        private void initialize(final AppCharacteristics appCharacteristics,
                                final TmgApiConfig config, final TmgEconomyConfig economyConfig,
                                final TmgRealtimeConfig realtimeConfig,
                                final OkHttpClient client, final SnsLogger logger,
                                final Observable<TopicEvent> topicEvents,
                                final LifecycleOwner applicationLifecycle) {
            // InstanceFactory.create does not accept null. That holds here because build() has
            // already verified both inputs.
            this.clientProvider = InstanceFactory.create(client);
            this.appCharacteristicsProvider = InstanceFactory.create(appCharacteristics);
            // Depends only on appCharacteristics. Being memoized, the same interceptor instance
            // goes into both the configured API client and the realtime client.
            this.providesTmgUserAgentInterceptorProvider = DoubleCheck.provider(TmgApiModule_ProvidesTmgUserAgentInterceptorFactory.create(appCharacteristicsProvider));
            this.languageHeaderInterceptorProvider = DoubleCheck.provider(LanguageHeaderInterceptor_Factory.create());
            // The delay manager is assigned before the server-date interceptor because that
            // interceptor's factory takes this provider as input.
            this.providesServerDelayManagerProvider = DoubleCheck.provider(TmgApiModule_ProvidesServerDelayManagerFactory.create());
            this.providesServerDateInterceptorProvider = DoubleCheck.provider(TmgApiModule_ProvidesServerDateInterceptorFactory.create(providesServerDelayManagerProvider));
            this.configProvider = InstanceFactory.create(config);
            // The cast of configProvider to Factory holds because InstanceFactory implements
            // Factory. The client is derived from the supplied client, the user-agent, language
            // and server-date interceptors, and the config.
            this.providesOkHttpClientProvider = DoubleCheck.provider(TmgApiModule_ProvidesOkHttpClientFactory.create(clientProvider, providesTmgUserAgentInterceptorProvider, languageHeaderInterceptorProvider, providesServerDateInterceptorProvider, (Factory<TmgApiConfig>) configProvider));
            this.providesGsonProvider = DoubleCheck.provider(TmgApiModule_ProvidesGsonFactory.create());
            // Retrofit combines the configured client with the main Gson. The REST API providers
            // below take this provider, so the first API requested builds Retrofit and the client
            // once for all of them.
            this.providesRetrofitProvider = DoubleCheck.provider(TmgApiModule_ProvidesRetrofitFactory.create(providesOkHttpClientProvider, providesGsonProvider));
            this.providesAnnouncementProvider = DoubleCheck.provider(TmgApiModule_ProvidesAnnouncementFactory.create(providesRetrofitProvider));
            this.providesShoutoutApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesShoutoutApiFactory.create(providesRetrofitProvider));
            this.providesProfileProvider = DoubleCheck.provider(TmgApiModule_ProvidesProfileFactory.create(providesRetrofitProvider));
            // Battles, chat, live, levels, video call, polls and scheduled shows also take the
            // main Gson in addition to Retrofit; the rest take Retrofit alone.
            this.providesBattlesProvider = DoubleCheck.provider(TmgApiModule_ProvidesBattlesFactory.create(providesRetrofitProvider, providesGsonProvider));
            this.providesConfigProvider = DoubleCheck.provider(TmgApiModule_ProvidesConfigFactory.create(providesRetrofitProvider));
            this.providesContestApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesContestApiFactory.create(providesRetrofitProvider));
            // The OAuth interceptor is built from the configured client provider. It then feeds
            // both the user API just below and the OAuth web URL near the end of this method.
            this.providesOAuthInterceptorProvider = DoubleCheck.provider(TmgApiModule_ProvidesOAuthInterceptorFactory.create(providesOkHttpClientProvider));
            // TmgUserApiOauth combines the OAuth interceptor with the profile API, so the profile
            // provider must already be assigned, as it is above.
            this.tmgUserApiOauthProvider = DoubleCheck.provider(TmgUserApiOauth_Factory.create(providesOAuthInterceptorProvider, providesProfileProvider));
            this.providesMetaDataApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesMetaDataApiFactory.create(providesRetrofitProvider));
            // The raw Provider cast lets the memoized TmgUserApiOauth provider serve this
            // factory's user API parameter. Metadata and userApi() therefore see one instance.
            this.tmgMetadataApiProvider = DoubleCheck.provider(TmgMetadataApi_Factory.create((Provider) tmgUserApiOauthProvider, providesMetaDataApiProvider));
            this.providesChatProvider = DoubleCheck.provider(TmgApiModule_ProvidesChatFactory.create(providesRetrofitProvider, providesGsonProvider));
            this.providesEventsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesEventsApiFactory.create(providesRetrofitProvider));
            this.providesLiveProvider = DoubleCheck.provider(TmgApiModule_ProvidesLiveFactory.create(providesRetrofitProvider, providesGsonProvider));
            this.providesGiftsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesGiftsApiFactory.create(providesRetrofitProvider));
            this.providesTmgBingoApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesTmgBingoApiFactory.create(providesRetrofitProvider));
            this.providesEconomyProvider = DoubleCheck.provider(TmgApiModule_ProvidesEconomyFactory.create(providesRetrofitProvider));
            this.providesRelationsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesRelationsApiFactory.create(providesRetrofitProvider));
            this.providesLeaderboardsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesLeaderboardsApiFactory.create(providesRetrofitProvider));
            // Used only by the realtime impl wiring further down.
            this.loggerProvider = InstanceFactory.create(logger);
            // The realtime side gets its own memoized Gson, distinct from the one Retrofit uses.
            this.providesRealtimeGsonProvider = DoubleCheck.provider(TmgRealtimeModule_ProvidesRealtimeGsonFactory.create());
            // The realtime client uses the supplied client and the shared user-agent interceptor.
            // It does not take the language or server-date interceptors or the config.
            this.providesRealtimeClientProvider = DoubleCheck.provider(TmgRealtimeModule_ProvidesRealtimeClientFactory.create(clientProvider, providesTmgUserAgentInterceptorProvider));
            // createNullable accepts the null that remains when realtimeConfig() was never called
            // on the builder.
            this.realtimeConfigProvider = InstanceFactory.createNullable(realtimeConfig);
            // Not wrapped in DoubleCheck, unlike most of its neighbours. The casts in the
            // websocket producer and realtime API wiring depend on this field keeping its concrete
            // factory type.
            this.providesRealtimeConfigProvider = TmgRealtimeModule_ProvidesRealtimeConfigFactory.create(realtimeConfigProvider);
            // The realtime config provider is passed with a cast to its concrete factory type,
            // which holds only because it was assigned unwrapped just above. Wrapping it in
            // DoubleCheck would make this cast throw ClassCastException while the component is
            // being built.
            this.simpleWebsocketProducerProvider = DoubleCheck.provider(SimpleWebsocketProducer_Factory.create(providesRealtimeClientProvider, (Provider) tmgUserApiOauthProvider, providesRealtimeGsonProvider, configProvider, (TmgRealtimeModule_ProvidesRealtimeConfigFactory) providesRealtimeConfigProvider));
            // createNullable accepts a missing lifecycle owner. The cast to Factory on the next
            // line holds because InstanceFactory implements Factory.
            this.applicationLifecycleProvider = InstanceFactory.createNullable(applicationLifecycle);
            // The websocket producer is chosen by the module from the simple producer, the
            // realtime config and the lifecycle. The simple producer itself stays memoized and is
            // only built if the module asks for it.
            this.providesWebsocketProducerProvider = DoubleCheck.provider(TmgRealtimeModule_ProvidesWebsocketProducerFactory.create(simpleWebsocketProducerProvider, providesRealtimeConfigProvider, (Factory<LifecycleOwner>) applicationLifecycleProvider));
            // Nullable for the same reason as the realtime config: topicEvents is optional on the
            // builder.
            this.topicEventsProvider = InstanceFactory.createNullable(topicEvents);
            // Left unwrapped, like the realtime config provider, so the concrete-factory cast on
            // the next line holds. Because nothing memoizes it, the module factory runs again on
            // each get().
            this.providesTopicEventObservableProvider = TmgRealtimeModule_ProvidesTopicEventObservableFactory.create(topicEventsProvider);
            // The realtime impl gathers the logger, the shared user API (via the same raw cast as
            // for metadata), the realtime Gson, the websocket producer and the topic-event
            // factory. The cast to the concrete factory type would throw ClassCastException if the
            // line above wrapped it in DoubleCheck.
            this.tmgRealtimeApiImplProvider = DoubleCheck.provider(TmgRealtimeApiImpl_Factory.create(loggerProvider, (Provider) tmgUserApiOauthProvider, providesRealtimeGsonProvider, providesWebsocketProducerProvider, (TmgRealtimeModule_ProvidesTopicEventObservableFactory) providesTopicEventObservableProvider));
            // The exposed TmgRealtimeApi comes from the module, given the impl and the realtime
            // config, and realtimeApi() returns this memoized result.
            this.providesRealtimeApiProvider = DoubleCheck.provider(TmgRealtimeModule_ProvidesRealtimeApiFactory.create(tmgRealtimeApiImplProvider, providesRealtimeConfigProvider));
            this.providesStreamHistoryApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesStreamHistoryApiFactory.create(providesRetrofitProvider));
            this.providesLevelsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesLevelsApiFactory.create(providesRetrofitProvider, providesGsonProvider));
            this.providesNextDateApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesNextDateApiFactory.create(providesRetrofitProvider));
            this.providesNextGuestApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesNextGuestApiFactory.create(providesRetrofitProvider));
            this.providesPaymentApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesPaymentApiFactory.create(providesRetrofitProvider));
            this.providesVideoCallApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesVideoCallApiFactory.create(providesRetrofitProvider, providesGsonProvider));
            this.providesRewardApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesRewardApiFactory.create(providesRetrofitProvider));
            this.providesInventoryApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesInventoryApiFactory.create(providesRetrofitProvider));
            this.providesTmgPollsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesTmgPollsApiFactory.create(providesRetrofitProvider, providesGsonProvider));
            this.providesTmgGoalsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesTmgGoalsApiFactory.create(providesRetrofitProvider));
            this.providesVideoFeaturesApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesVideoFeaturesApiFactory.create(providesRetrofitProvider));
            this.providesTmgPromotionApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesTmgPromotionApiFactory.create(providesRetrofitProvider));
            this.providesTmgOnboardingApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesTmgOnboardingApiFactory.create(providesRetrofitProvider));
            this.providesVerificationApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesVerificationApiFactory.create(providesRetrofitProvider));
            this.providesTmgClaimCodeApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesTmgClaimCodeApiFactory.create(providesRetrofitProvider));
            this.providesSharedChatApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesSharedChatApiFactory.create(providesRetrofitProvider));
            this.providesNotificationApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesNotificationApiFactory.create(providesRetrofitProvider));
            this.providesTmgDeviceCheckApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesTmgDeviceCheckApiFactory.create(providesRetrofitProvider));
            this.providesTmgScheduledShowsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesTmgScheduledShowsApiFactory.create(providesRetrofitProvider, providesGsonProvider));
            this.providesTreasureDropApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesTreasureDropApiFactory.create(providesRetrofitProvider));
            this.providesConnectApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesConnectApiFactory.create(providesRetrofitProvider));
            this.providesMediaApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesMediaApiFactory.create(providesRetrofitProvider));
            // Takes no inputs, so it is independent of Retrofit and the configured client.
            this.providesMediaUploadApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesMediaUploadApiFactory.create());
            // The OAuth web URL is derived from the same memoized OAuth interceptor the user API
            // uses. The web API on the next line is built on it.
            this.providesOAuthWebUrlProvider = DoubleCheck.provider(TmgApiModule_ProvidesOAuthWebUrlFactory.create(providesOAuthInterceptorProvider));
            this.tmgWebApiOAuthProvider = DoubleCheck.provider(TmgWebApiOAuth_Factory.create(providesOAuthWebUrlProvider));
            this.providesChallengesApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesChallengesApiFactory.create(providesRetrofitProvider));
            this.providesSearchApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesSearchApiFactory.create(providesRetrofitProvider));
            this.providesTmgSpotlightsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesTmgSpotlightsApiFactory.create(providesRetrofitProvider));
            this.providesSubscriptionsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesSubscriptionsApiFactory.create(providesRetrofitProvider));
            // Last assignment. Any new binding that depends on others must be placed after the
            // lines that assign its inputs.
            this.providesMomentsApiProvider = DoubleCheck.provider(TmgApiModule_ProvidesMomentsApiFactory.create(providesRetrofitProvider));
        }

        /**
         * Stores the two values that accessors return directly, then wires the providers. Once the
         * constructor returns, every accessor is usable, and no API instance has yet been created
         * beyond the wrapped inputs.
         */
        private TmgApiComponentImpl(AppCharacteristics appCharacteristicsParam, TmgApiConfig configParam,
                                    TmgEconomyConfig economyConfigParam,
                                    TmgRealtimeConfig realtimeConfigParam,
                                    OkHttpClient clientParam, SnsLogger loggerParam,
                                    Observable<TopicEvent> topicEventsParam,
                                    LifecycleOwner applicationLifecycleParam) {
            this.logger = loggerParam;
            this.economyConfig = economyConfigParam;
            initialize(appCharacteristicsParam, configParam, economyConfigParam, realtimeConfigParam, clientParam, loggerParam, topicEventsParam, applicationLifecycleParam);
        }
    }

    /**
     * Thin view onto one component that exposes its Gson and Retrofit. Apart from the component
     * reference it keeps no state of its own.
     */
    private static final class TmgApiFactoryImpl implements TmgApiFactory {
        private final TmgApiFactoryImpl tmgApiFactoryImpl = this;

        private final TmgApiComponentImpl tmgApiComponentImpl;

        private TmgApiFactoryImpl(TmgApiComponentImpl tmgApiComponentImpl) {
            this.tmgApiComponentImpl = tmgApiComponentImpl;
        }

        @Override
        public Gson gson() {
            // Returns the component's memoized main Gson, the same instance Retrofit was built
            // with.
            return (Gson) TmgApiComponentImpl.getProvidesGsonProvider(tmgApiComponentImpl).get();
        }

        @Override
        public TmgApiGeneratorBuilder generatorBuilder() {
            // Each call makes a new TmgApiGeneratorBuilder, but both arguments are the component's
            // single Gson and Retrofit. Asking for Retrofit here also builds the configured
            // OkHttpClient if no API has requested it yet.
            return new TmgApiGeneratorBuilder((Gson) TmgApiComponentImpl.getProvidesGsonProvider(tmgApiComponentImpl).get(), (Retrofit) TmgApiComponentImpl.getProvidesRetrofitProvider(tmgApiComponentImpl).get());
        }
    }
}
