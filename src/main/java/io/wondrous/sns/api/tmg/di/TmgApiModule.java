/*
 * Dagger module that builds the TMG HTTP stack and hands out every API object from it. An
 * externally supplied base OkHttpClient is extended into the named "client" with extra
 * interceptors. That client and one configured Gson back a single Retrofit instance, and each API
 * interface is created from it. Several endpoints are wrapped together with an error converter
 * built from the same Gson. Every provider is Singleton, so a component builds the client, Gson
 * and Retrofit once and shares them across all APIs. The OAuthInterceptor is not created here but
 * taken out of the named client, and media upload alone uses a separate client.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meetme.gson.adapters.kotlin.KotlinTypeAdapterFactory;
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import io.wondrous.sns.api.model.JsonPatch;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.announcement.TmgAnnouncementApi;
import io.wondrous.sns.api.tmg.announcement.TmgAnnouncementTypeAdapterFactory;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.battles.internal.TmgBattlesWrapperApi;
import io.wondrous.sns.api.tmg.challenges.TmgChallengesApi;
import io.wondrous.sns.api.tmg.toppicks.TmgTopPicksApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.chat.internal.TmgChatWrapperApi;
import io.wondrous.sns.api.tmg.claimcode.TmgClaimCodeApi;
import io.wondrous.sns.api.tmg.common.retrofit.TmgCompositeCallAdapterFactory;
import io.wondrous.sns.api.tmg.common.retrofit.TmgErrorTypeConverterFactory;
import io.wondrous.sns.api.tmg.common.retrofit.TmgRxJava2ErrorCallAdapterFactory;
import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.api.tmg.config.internal.ConfigWithExperimentsTypeAdapterFactory;
import io.wondrous.sns.api.tmg.connect.TmgConnectApi;
import io.wondrous.sns.api.tmg.contests.TmgContestApi;
import io.wondrous.sns.api.tmg.devicecheck.TmgDeviceCheckApi;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.economy.model.ConsumablesResponseItem;
import io.wondrous.sns.api.tmg.economy.model.TmgProductAward;
import io.wondrous.sns.api.tmg.events.TmgEventsApi;
import io.wondrous.sns.api.tmg.exception.giftorders.GiftOrderErrorConverter;
import io.wondrous.sns.api.tmg.exception.giftorders.battles.BattleVoteErrorConverter;
import io.wondrous.sns.api.tmg.exception.scheduledshows.TmgScheduledShowsErrorConverter;
import io.wondrous.sns.api.tmg.gift.bingo.TmgBingoApi;
import io.wondrous.sns.api.tmg.gifts.TmgGiftsApi;
import io.wondrous.sns.api.tmg.gifts.internal.TmgGiftsInternalApi;
import io.wondrous.sns.api.tmg.goals.TmgGoalsApi;
import io.wondrous.sns.api.tmg.internal.LanguageHeaderInterceptor;
import io.wondrous.sns.api.tmg.internal.MutableHostInterceptor;
import io.wondrous.sns.api.tmg.internal.ServerDateInterceptor;
import io.wondrous.sns.api.tmg.internal.SocketStatsInterceptor;
import io.wondrous.sns.api.tmg.internal.TimeoutInterceptor;
import io.wondrous.sns.api.tmg.internal.UserAgentInterceptor;
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.LevelsErrorConvertor;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsWrapperApi;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.live.internal.LiveApi;
import io.wondrous.sns.api.tmg.media.TmgMediaApi;
import io.wondrous.sns.api.tmg.media.TmgMediaUploadApi;
import io.wondrous.sns.api.tmg.media.TmgMediaUploadApiImpl;
import io.wondrous.sns.api.tmg.media.response.TmgMediaUploadInfo;
import io.wondrous.sns.api.tmg.metadata.TmgInternalMetadataApi;
import io.wondrous.sns.api.tmg.metadata.adapter.SafeTmgMetadataFeaturesAdapterFactory;
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.api.tmg.nextguest.TmgNextGuestApi;
import io.wondrous.sns.api.tmg.notifications.TmgNotificationsApi;
import io.wondrous.sns.api.tmg.notifications.request.TmgPushEventBody;
import io.wondrous.sns.api.tmg.notifications.request.TmgPushOpenEventBody;
import io.wondrous.sns.api.tmg.notifications.request.TmgPushReceivedEventBody;
import io.wondrous.sns.api.tmg.onboarding.TmgOnboardingApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.payments.error.TmgSaleAuthException;
import io.wondrous.sns.api.tmg.payments.model.TmgSku;
import io.wondrous.sns.api.tmg.polls.TmgPollsApi;
import io.wondrous.sns.api.tmg.polls.TmgPollsWrapperApi;
import io.wondrous.sns.api.tmg.polls.internal.PollErrorConverter;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileBatchDeserializer;
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile;
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;
import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;
import io.wondrous.sns.api.tmg.rewards.TmgRewardApi;
import io.wondrous.sns.api.tmg.rewards.response.TmgFyberResponse;
import io.wondrous.sns.api.tmg.rewards.response.TmgIronsourceResponse;
import io.wondrous.sns.api.tmg.rewards.response.TmgMopubResponse;
import io.wondrous.sns.api.tmg.rewards.response.TmgRewardResponse;
import io.wondrous.sns.api.tmg.scheduledshows.TmgScheduledShowsApi;
import io.wondrous.sns.api.tmg.scheduledshows.TmgScheduledShowsWrapperApi;
import io.wondrous.sns.api.tmg.search.TmgSearchApi;
import io.wondrous.sns.api.tmg.sharedchat.TmgSharedChatApi;
import io.wondrous.sns.api.tmg.sharedchat.TmgSharedMessageTypeDeserializer;
import io.wondrous.sns.api.tmg.sharedchat.model.TmgSharedMessageType;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.spotlight.TmgSpotlightsApi;
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.api.tmg.subscriptions.TmgSubscriptionsApi;
import io.wondrous.sns.api.tmg.subscriptions.model.TmgSubscription;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.api.tmg.user.TmgUserApiOauth;
import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.api.tmg.videocall.internal.TmgVideoCallWrapperApi;
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;
import io.wondrous.sns.api.tmg.web.TmgWebApi;
import io.wondrous.sns.api.tmg.web.TmgWebApiOAuth;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.oauth.OAuthWebUrl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import sns.api.tmg.R;
import sns.moments.api.tmg.TmgMomentsApi;

import unnamed.GsonTypeAdapters;

@Module
abstract class TmgApiModule {

    private static final String TAG = "TmgApi";

    /**
     * Any injection of TmgUserApi is served by the TmgUserApiOauth instance from the graph; Binds
     * adds no wrapper or extra code around it.
     */
    @Binds
    abstract TmgUserApi bindsUserApi(TmgUserApiOauth tmgUserApiOauth);

    /**
     * Same aliasing for TmgWebApi: callers receive whatever TmgWebApiOAuth the graph supplies.
     */
    @Binds
    abstract TmgWebApi bindsWebApi(TmgWebApiOAuth tmgWebApi);

    @Provides
    @Singleton
    static TmgAnnouncementApi providesAnnouncement(Retrofit retrofit) {
        // Retrofit.create returns a runtime proxy for the interface; its calls go through the
        // named client, the converter chain and the composite call adapter configured in
        // providesRetrofit.
        return retrofit.create(TmgAnnouncementApi.class);
    }

    @Provides
    @Singleton
    static TmgBattlesApi providesBattles(Retrofit retrofit, Gson gson) {
        // The raw proxy is hidden behind a wrapper; BattleVoteErrorConverter is given the shared
        // Gson, so it works with the same registered type adapters as the Retrofit converter.
        TmgBattlesApi api = retrofit.create(TmgBattlesApi.class);
        return new TmgBattlesWrapperApi(api, new BattleVoteErrorConverter(gson));
    }

    @Provides
    @Singleton
    static TmgChallengesApi providesChallengesApi(Retrofit retrofit) {
        return retrofit.create(TmgChallengesApi.class);
    }

    @Provides
    @Singleton
    static TmgChatApi providesChat(Retrofit retrofit, Gson gson) {
        // Chat uses GiftOrderErrorConverter, the same converter type as live and video call, but
        // each provider builds its own converter instance.
        TmgChatApi api = retrofit.create(TmgChatApi.class);
        return new TmgChatWrapperApi(api, new GiftOrderErrorConverter(gson));
    }

    @Provides
    @Singleton
    static TmgConfigApi providesConfig(Retrofit retrofit) {
        return retrofit.create(TmgConfigApi.class);
    }

    @Provides
    @Singleton
    static TmgConnectApi providesConnectApi(Retrofit retrofit) {
        return retrofit.create(TmgConnectApi.class);
    }

    @Provides
    @Singleton
    static TmgContestApi providesContestApi(Retrofit retrofit) {
        return retrofit.create(TmgContestApi.class);
    }

    @Provides
    @Singleton
    static TmgEconomyApi providesEconomy(Retrofit retrofit) {
        return retrofit.create(TmgEconomyApi.class);
    }

    @Provides
    @Singleton
    static TmgEventsApi providesEventsApi(Retrofit retrofit) {
        return retrofit.create(TmgEventsApi.class);
    }

    @Provides
    @Singleton
    static TmgGiftsApi providesGiftsApi(Retrofit retrofit) {
        // Gifts are wrapped without an error converter; callers injecting TmgGiftsApi get the
        // wrapper class, not the TmgGiftsInternalApi proxy.
        TmgGiftsInternalApi api = retrofit.create(TmgGiftsInternalApi.class);
        return new TmgGiftsApi(api);
    }

    @Provides
    @Singleton
    static Gson providesGson() {
        // Polymorphic reward responses: the JSON field named provider selects the subclass, so a
        // body whose provider is "fyber" is read as TmgFyberResponse, and "mopub" as
        // TmgMopubResponse.
        RuntimeTypeAdapterFactory<TmgRewardResponse> rewardResponseFactory = RuntimeTypeAdapterFactory
                .of(TmgRewardResponse.class, "provider", true)
                .registerSubtype(TmgMopubResponse.class, "mopub")
                .registerSubtype(TmgFyberResponse.class, "fyber")
                .registerSubtype(TmgIronsourceResponse.class, "ironsource");

        // Push event bodies get the same polymorphic treatment, but both subtypes are registered
        // without explicit labels, unlike the reward subtypes above.
        RuntimeTypeAdapterFactory<TmgPushEventBody> pushEventFactory = RuntimeTypeAdapterFactory
                .of(TmgPushEventBody.class, "not-applicable", true)
                .registerSubtype(TmgPushReceivedEventBody.class)
                .registerSubtype(TmgPushOpenEventBody.class);

        // GsonBuilder consults later-registered factories before earlier ones, so if two entries
        // in this chain handle the same type, the one lower down wins. The JsonPatch entry is a
        // hierarchy adapter and also covers subclasses of JsonPatch. This single instance is
        // shared by the Retrofit converter and by every error converter built in this module.
        return new GsonBuilder()
                .registerTypeAdapterFactory(new KotlinTypeAdapterFactory())
                .registerTypeAdapterFactory(new ConfigWithExperimentsTypeAdapterFactory())
                .registerTypeAdapter(TmgSharedMessageType.class, new TmgSharedMessageTypeDeserializer())
                .registerTypeAdapter(TmgBatchProfile.class, new TmgProfileBatchDeserializer())
                .registerTypeAdapterFactory(new SafeTmgMetadataFeaturesAdapterFactory())
                .registerTypeAdapterFactory(GsonTypeAdapters.createTypeAdapterFactory())
                .registerTypeAdapterFactory(rewardResponseFactory)
                .registerTypeAdapterFactory(pushEventFactory)
                .registerTypeAdapterFactory(TmgAnnouncementTypeAdapterFactory.create())
                .registerTypeAdapterFactory(TmgSku.createTypeAdapterFactory())
                .registerTypeAdapterFactory(TmgSubscription.createTypeAdapterFactory())
                .registerTypeAdapterFactory(TmgProductAward.createTypeAdapterFactory())
                .registerTypeAdapterFactory(ConsumablesResponseItem.createTypeAdapterFactory())
                .registerTypeAdapterFactory(TmgSaleAuthException.createTypeAdapterFactory())
                .registerTypeHierarchyAdapter(JsonPatch.class, JsonPatch.createTypeAdapter())
                .registerTypeAdapterFactory(TmgMediaUploadInfo.createTypeAdapterFactory())
                .create();
    }

    @Provides
    @Singleton
    static TmgInventoryApi providesInventoryApi(Retrofit retrofit) {
        return retrofit.create(TmgInventoryApi.class);
    }

    @Provides
    @Singleton
    static TmgLeaderboardsApi providesLeaderboardsApi(Retrofit retrofit) {
        return retrofit.create(TmgLeaderboardsApi.class);
    }

    @Provides
    @Singleton
    static TmgLevelsApi providesLevelsApi(Retrofit retrofit, Gson gson) {
        // Levels follow the wrap pattern with LevelsErrorConvertor, built on the shared Gson like
        // the other error converters.
        TmgLevelsApi api = retrofit.create(TmgLevelsApi.class);
        return new TmgLevelsWrapperApi(api, new LevelsErrorConvertor(gson));
    }

    @Provides
    @Singleton
    static TmgLiveApi providesLive(Retrofit retrofit, Gson gson) {
        // Live is created from the LiveApi interface, and TmgLiveApi is a concrete class that
        // wraps that proxy together with a GiftOrderErrorConverter.
        LiveApi api = retrofit.create(LiveApi.class);
        return new TmgLiveApi(api, new GiftOrderErrorConverter(gson));
    }

    @Provides
    @Singleton
    static TmgMediaApi providesMediaApi(Retrofit retrofit) {
        return retrofit.create(TmgMediaApi.class);
    }

    @Provides
    @Singleton
    static TmgMediaUploadApi providesMediaUploadApi() {
        // Uploads use a fresh OkHttpClient instead of the named client. None of the user-agent,
        // language, server-date, timeout or MutableHost interceptors apply here. Nothing carried
        // by the base client applies either, including the OAuthInterceptor. The only shared piece
        // is socket stats tagging with the same resource id as the API client.
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .addInterceptor(new SocketStatsInterceptor(R.id.sns_socket_tag_api_tmg))
                .retryOnConnectionFailure(true);
        // The upload implementation receives the built client directly and does not go through
        // Retrofit or the shared Gson.
        return new TmgMediaUploadApiImpl(builder.build());
    }

    @Provides
    @Singleton
    static TmgInternalMetadataApi providesMetaDataApi(Retrofit retrofit) {
        return retrofit.create(TmgInternalMetadataApi.class);
    }

    @Provides
    @Singleton
    static TmgMomentsApi providesMomentsApi(Retrofit retrofit) {
        // The moments interface sits in another package but is created from the same Retrofit, so
        // it shares the client and converters.
        return retrofit.create(TmgMomentsApi.class);
    }

    @Provides
    @Singleton
    static TmgNextDateApi providesNextDateApi(Retrofit retrofit) {
        return retrofit.create(TmgNextDateApi.class);
    }

    @Provides
    @Singleton
    static TmgNextGuestApi providesNextGuestApi(Retrofit retrofit) {
        return retrofit.create(TmgNextGuestApi.class);
    }

    @Provides
    @Singleton
    static TmgNotificationsApi providesNotificationApi(Retrofit retrofit) {
        return retrofit.create(TmgNotificationsApi.class);
    }

    @Provides
    @Singleton
    static OAuthInterceptor providesOAuthInterceptor(@Named("client") OkHttpClient httpClient) {
        // Only application interceptors are searched, so an OAuthInterceptor registered as a
        // network interceptor would not be found. The named client gets its inherited interceptors
        // from the base client through newBuilder, so the OAuthInterceptor has to be on the
        // injected base OkHttpClient. The first match in list order is returned.
        for (Interceptor i : httpClient.interceptors()) {
            if (i instanceof OAuthInterceptor) {
                return (OAuthInterceptor) i;
            }
        }
        // With no match, this binding fails with this exception when it is first requested,
        // instead of yielding an object that does not exist on the client.
        throw new IllegalArgumentException("Invalid httpClient; OAuthInterceptor is required.");
    }

    @Provides
    @Singleton
    static OAuthWebUrl providesOAuthWebUrl(OAuthInterceptor interceptor) {
        // OAuthWebUrl is built on the very interceptor instance the API client uses, not a
        // separate copy.
        return new OAuthWebUrl(interceptor);
    }

    @Provides
    @Singleton
    @Named("client")
    static OkHttpClient providesOkHttpClient(
            OkHttpClient httpClient,
            UserAgentInterceptor userAgentInterceptor,
            LanguageHeaderInterceptor languageHeaderInterceptor,
            ServerDateInterceptor serverDateInterceptor,
            TmgApiConfig config
    ) {
        // newBuilder copies the base client's settings and interceptors and leaves the base client
        // unchanged, so the interceptors added here come after any it already had. The 5-second
        // ping interval applies to HTTP/2 and web socket connections made through this client.
        OkHttpClient.Builder builder = httpClient.newBuilder()
                .pingInterval(5, TimeUnit.SECONDS)
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(languageHeaderInterceptor)
                .addInterceptor(serverDateInterceptor)
                .addInterceptor(new SocketStatsInterceptor(R.id.sns_socket_tag_api_tmg))
                .addInterceptor(new TimeoutInterceptor());
        // Index 0 puts MutableHostInterceptor ahead of everything, including interceptors
        // inherited from the base client, and application interceptors see the request in list
        // order. For example, a base client holding [OAuth] ends as [MutableHost, OAuth,
        // UserAgent, LanguageHeader, ServerDate, SocketStats, Timeout]. Appending it with
        // addInterceptor instead would let every other interceptor see the request first.
        builder.interceptors().add(0, new MutableHostInterceptor(config));// interceptors order is important
        return builder.build();
    }

    @Provides
    @Singleton
    static TmgPaymentsApi providesPaymentApi(Retrofit retrofit) {
        return retrofit.create(TmgPaymentsApi.class);
    }

    @Provides
    @Singleton
    static TmgProfileApi providesProfile(Retrofit retrofit) {
        return retrofit.create(TmgProfileApi.class);
    }

    @Provides
    @Singleton
    static RelationsApi providesRelationsApi(Retrofit retrofit) {
        return retrofit.create(RelationsApi.class);
    }

    @Provides
    @Singleton
    static Retrofit providesRetrofit(@Named("client") OkHttpClient httpClient,
                                     Gson gson) {
        // Raw-typed, immutable one-element list holding the error-type converter factory; it is
        // passed to the error call adapter factory below.
        List factories = Collections.singletonList(new TmgErrorTypeConverterFactory());
        // The composite starts with the stock RxJava2 adapter factory. getFactories() must return
        // a mutable list for the following add to succeed, and this adds the error-aware RxJava2
        // factory after the stock one.
        TmgCompositeCallAdapterFactory compositeAdapter = new TmgCompositeCallAdapterFactory(RxJava2CallAdapterFactory.create());
        compositeAdapter.getFactories().add(new TmgRxJava2ErrorCallAdapterFactory(factories));
            // Retrofit asks converter factories in registration order, and the Gson converter
            // accepts any type. ScalarsConverterFactory therefore has to come first to claim
            // String and primitive bodies. The composite is the only call adapter factory added
            // here.
            return new Retrofit.Builder()
                .baseUrl("http://unknown")
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(compositeAdapter)
                .build();
    }

    @Provides
    @Singleton
    static TmgRewardApi providesRewardApi(Retrofit retrofit) {
        return retrofit.create(TmgRewardApi.class);
    }

    @Provides
    @Singleton
    static TmgSearchApi providesSearchApi(Retrofit retrofit) {
        return retrofit.create(TmgSearchApi.class);
    }

    @Singleton
    @Provides
    static ServerDateInterceptor providesServerDateInterceptor(ServerDelayManager serverDelayManager) {
        // Takes the singleton ServerDelayManager, so this interceptor and any other injection
        // point of the manager work with the same instance.
        return new ServerDateInterceptor(serverDelayManager);
    }

    @Singleton
    @Provides
    static ServerDelayManager providesServerDelayManager() {
        // One manager per component; the interceptor above and any other consumer receive this
        // same object.
        return new ServerDelayManager();
    }

    @Provides
    @Singleton
    static TmgSharedChatApi providesSharedChatApi(Retrofit retrofit) {
        return retrofit.create(TmgSharedChatApi.class);
    }

    @Provides
    @Singleton
    static TmgShoutoutApi providesShoutoutApi(Retrofit retrofit) {
        return retrofit.create(TmgShoutoutApi.class);
    }

    @Provides
    @Singleton
    static TmgStreamHistoryApi providesStreamHistoryApi(Retrofit retrofit) {
        return retrofit.create(TmgStreamHistoryApi.class);
    }

    @Provides
    @Singleton
    static TmgSubscriptionsApi providesSubscriptionsApi(Retrofit retrofit) {
        return retrofit.create(TmgSubscriptionsApi.class);
    }

    @Provides
    @Singleton
    static TmgBingoApi providesTmgBingoApi(Retrofit retrofit) {
        return retrofit.create(TmgBingoApi.class);
    }

    @Provides
    @Singleton
    static TmgClaimCodeApi providesTmgClaimCodeApi(Retrofit retrofit) {
        return retrofit.create(TmgClaimCodeApi.class);
    }

    @Provides
    @Singleton
    static TmgDeviceCheckApi providesTmgDeviceCheckApi(Retrofit retrofit) {
        return retrofit.create(TmgDeviceCheckApi.class);
    }

    @Provides
    @Singleton
    static TmgGoalsApi providesTmgGoalsApi(Retrofit retrofit) {
        return retrofit.create(TmgGoalsApi.class);
    }

    @Provides
    @Singleton
    static TmgOnboardingApi providesTmgOnboardingApi(Retrofit retrofit) {
        return retrofit.create(TmgOnboardingApi.class);
    }

    @Provides
    @Singleton
    static TmgPollsApi providesTmgPollsApi(Retrofit retrofit, Gson gson) {
        // Polls use the same wrap pattern as battles, with PollErrorConverter built on the shared
        // Gson.
        return new TmgPollsWrapperApi(retrofit.create(TmgPollsApi.class), new PollErrorConverter(gson));
    }

    @Provides
    @Singleton
    static TmgPromotionApi providesTmgPromotionApi(Retrofit retrofit) {
        return retrofit.create(TmgPromotionApi.class);
    }

    @Provides
    @Singleton
    static TmgScheduledShowsApi providesTmgScheduledShowsApi(Retrofit retrofit, Gson gson) {
        TmgScheduledShowsApi api = retrofit.create(TmgScheduledShowsApi.class);
        // Scheduled shows get their own error converter type rather than the gift-order one used
        // by chat, live and video call.
        return new TmgScheduledShowsWrapperApi(api, new TmgScheduledShowsErrorConverter(gson));
    }

    @Provides
    @Singleton
    static TmgSpotlightsApi providesTmgSpotlightsApi(Retrofit retrofit) {
        return retrofit.create(TmgSpotlightsApi.class);
    }

    @Provides
    @Singleton
    static UserAgentInterceptor providesTmgUserAgentInterceptor(AppCharacteristics appCharacteristics) {
        // The user-agent string is computed once, when this singleton interceptor is first built.
        // Any later change to AppCharacteristics does not reach requests.
        String userAgent = AppCharacteristicsKt.toUserAgentComponent(appCharacteristics);
        return new UserAgentInterceptor(userAgent);
    }

    @Provides
    @Singleton
    static TmgTopPicksApi providesTopPicksApi(Retrofit retrofit) {
        return retrofit.create(TmgTopPicksApi.class);
    }

    @Provides
    @Singleton
    static TmgTreasureDropApi providesTreasureDropApi(Retrofit retrofit) {
        return retrofit.create(TmgTreasureDropApi.class);
    }

    @Provides
    @Singleton
    static TmgVerificationApi providesVerificationApi(Retrofit retrofit) {
        return retrofit.create(TmgVerificationApi.class);
    }

    @Provides
    @Singleton
    static TmgVideoCallApi providesVideoCallApi(Retrofit retrofit, Gson gson) {
        TmgVideoCallApi api = retrofit.create(TmgVideoCallApi.class);
        // Video calls reuse GiftOrderErrorConverter, like chat and live, with a fresh converter
        // instance.
        return new TmgVideoCallWrapperApi(api, new GiftOrderErrorConverter(gson));
    }

    @Provides
    @Singleton
    static TmgVideoFeaturesApi providesVideoFeaturesApi(Retrofit retrofit) {
        // Plain proxy like the other single-interface APIs, with no wrapper and no error
        // converter.
        return retrofit.create(TmgVideoFeaturesApi.class);
    }

    private static void dumpClientInterceptors(OkHttpClient httpClient) {
    }
}
