/*
 * Wires the data layer's repositories together as a dependency-injection component. A builder
 * collects the host's context, config, economy and API library, and build() passes them to an
 * implementation that turns each binding into a javax.inject Provider. The implementation's
 * constructor only links providers to each other; no repository or API object exists until an
 * accessor such as giftsRepo() calls get(), which goes through the chain of factories behind it.
 * Bindings wrapped in DoubleCheck are made once per component and shared by every consumer, while
 * API objects are fetched from the TmgApiLibrary on each get() and null-checked there. The two
 * initialize methods must run in order, and each provider field must be assigned before any later
 * factory receives it.
 */
package io.wondrous.sns.data.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.TypeAdapterFactory;
import com.meetme.broadcast.data.tokens.ChannelTokenManager;
import com.selvetor.config.ConfigService;
import com.selvetor.config.TmgConfigLibrary;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.announcement.TmgAnnouncementApi;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.challenges.TmgChallengesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.claimcode.TmgClaimCodeApi;
import io.wondrous.sns.api.tmg.common.TmgDpiResolver;
import io.wondrous.sns.api.tmg.connect.TmgConnectApi;
import io.wondrous.sns.api.tmg.contests.TmgContestApi;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize;
import io.wondrous.sns.api.tmg.events.TmgEventsApi;
import io.wondrous.sns.api.tmg.gift.bingo.TmgBingoApi;
import io.wondrous.sns.api.tmg.gifts.TmgGiftsApi;
import io.wondrous.sns.api.tmg.goals.TmgGoalsApi;
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.media.TmgMediaApi;
import io.wondrous.sns.api.tmg.media.TmgMediaUploadApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.api.tmg.nextguest.TmgNextGuestApi;
import io.wondrous.sns.api.tmg.notifications.TmgNotificationsApi;
import io.wondrous.sns.api.tmg.onboarding.TmgOnboardingApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.polls.TmgPollsApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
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
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;
import io.wondrous.sns.api.tmg.web.TmgWebApi;
import io.wondrous.sns.data.AnnouncementRepository;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BingoRepository;
import io.wondrous.sns.data.ChallengesRepository;
import io.wondrous.sns.data.ClaimCodeRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ConnectRepository;
import io.wondrous.sns.data.ContestsRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.GoalsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.NextGuestRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.PromotionRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.PushNotificationsRepository;
import io.wondrous.sns.data.RelationsRepository;
import io.wondrous.sns.data.RewardRepository;
import io.wondrous.sns.data.ScheduledShowsRepository;
import io.wondrous.sns.data.SearchRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.SharedChatRepository;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.SpotlightsRepository;
import io.wondrous.sns.data.StreamHistoryRepository;
import io.wondrous.sns.data.TmgAnnouncementRepository;
import io.wondrous.sns.data.TmgAnnouncementRepository_Factory;
import io.wondrous.sns.data.TmgBattlesRepository;
import io.wondrous.sns.data.TmgBattlesRepository_Factory;
import io.wondrous.sns.data.TmgBingoRepository;
import io.wondrous.sns.data.TmgBingoRepository_Factory;
import io.wondrous.sns.data.TmgClaimCodeRepository;
import io.wondrous.sns.data.TmgClaimCodeRepository_Factory;
import io.wondrous.sns.data.TmgConfigRepository;
import io.wondrous.sns.data.TmgConfigRepository_Factory;
import io.wondrous.sns.data.TmgConnectRepository;
import io.wondrous.sns.data.TmgConnectRepository_Factory;
import io.wondrous.sns.data.TmgContestsRepository;
import io.wondrous.sns.data.TmgContestsRepository_Factory;
import io.wondrous.sns.data.TmgGoalsRepository;
import io.wondrous.sns.data.TmgGoalsRepository_Factory;
import io.wondrous.sns.data.TmgLeaderboardsRepository;
import io.wondrous.sns.data.TmgLeaderboardsRepository_Factory;
import io.wondrous.sns.data.TmgMediaRepository;
import io.wondrous.sns.data.TmgMediaRepository_Factory;
import io.wondrous.sns.data.TmgMetadataRepository;
import io.wondrous.sns.data.TmgMetadataRepository_Factory;
import io.wondrous.sns.data.TmgPaymentsRepository;
import io.wondrous.sns.data.TmgPaymentsRepository_Factory;
import io.wondrous.sns.data.TmgPollsRepository;
import io.wondrous.sns.data.TmgPollsRepository_Factory;
import io.wondrous.sns.data.TmgProfileRepository;
import io.wondrous.sns.data.TmgProfileRepository_Factory;
import io.wondrous.sns.data.TmgPromotionRepository;
import io.wondrous.sns.data.TmgPromotionRepository_Factory;
import io.wondrous.sns.data.TmgRelationsRepository;
import io.wondrous.sns.data.TmgRelationsRepository_Factory;
import io.wondrous.sns.data.TmgRewardRepository;
import io.wondrous.sns.data.TmgRewardRepository_Factory;
import io.wondrous.sns.data.TmgScheduledShowsRepository;
import io.wondrous.sns.data.TmgScheduledShowsRepository_Factory;
import io.wondrous.sns.data.TmgTreasureDropRepository;
import io.wondrous.sns.data.TmgTreasureDropRepository_Factory;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.TmgSearchRepository;
import io.wondrous.sns.data.TmgSearchRepository_Factory;
import io.wondrous.sns.data.TmgSettingsRepository;
import io.wondrous.sns.data.TmgSettingsRepository_Factory;
import io.wondrous.sns.data.TmgSpotlightsRepository;
import io.wondrous.sns.data.TmgSpotlightsRepository_Factory;
import io.wondrous.sns.data.TmgStreamHistoryRepository;
import io.wondrous.sns.data.TmgStreamHistoryRepository_Factory;
import io.wondrous.sns.data.TmgSubscriptionsRepository;
import io.wondrous.sns.data.TmgSubscriptionsRepository_Factory;
import io.wondrous.sns.data.TmgVideoCallRepository;
import io.wondrous.sns.data.TmgVideoCallRepository_Factory;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.broadcast.BroadcastHeartsVisibilityPreference;
import io.wondrous.sns.data.broadcast.BroadcastHeartsVisibilityPreference_Factory;
import io.wondrous.sns.data.challenges.TmgChallengesRepository;
import io.wondrous.sns.data.challenges.TmgChallengesRepository_Factory;
import io.wondrous.sns.data.common.TmgProfileStorage;
import io.wondrous.sns.data.common.TmgProfileStorage_Factory;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.economy.TmgGiftsManager;
import io.wondrous.sns.data.economy.TmgGiftsManager_Factory;
import io.wondrous.sns.data.economy.TmgGiftsRepository;
import io.wondrous.sns.data.economy.TmgGiftsRepository_Factory;
import io.wondrous.sns.data.economy.TmgGiftsSortHelper;
import io.wondrous.sns.data.economy.TmgGiftsSortHelper_Factory;
import io.wondrous.sns.data.economy.TmgPaymentProductsCacheInvalidation;
import io.wondrous.sns.data.economy.TmgPaymentProductsCacheInvalidation_Factory;
import io.wondrous.sns.data.economy.TmgShoutoutsRepository;
import io.wondrous.sns.data.economy.TmgShoutoutsRepository_Factory;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoRepository;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoRepository_Factory;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchasePersistenceLayerFileImpl;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchasePersistenceLayerFileImpl_Factory;
import io.wondrous.sns.data.events.EventsRepository;
import io.wondrous.sns.data.events.TmgEventsRepoModel;
import io.wondrous.sns.data.events.TmgEventsRepoModel_Factory;
import io.wondrous.sns.data.events.TmgEventsRepository;
import io.wondrous.sns.data.events.TmgEventsRepository_Factory;
import io.wondrous.sns.data.inventory.TmgInventoryCache;
import io.wondrous.sns.data.inventory.TmgInventoryRepository;
import io.wondrous.sns.data.inventory.TmgInventoryRepository_Factory;
import io.wondrous.sns.data.levels.TmgLevelRepository;
import io.wondrous.sns.data.levels.TmgLevelRepository_Factory;
import io.wondrous.sns.data.model.announcement.Announcement;
import io.wondrous.sns.data.nextdate.TmgNextDateRepository;
import io.wondrous.sns.data.nextdate.TmgNextDateRepository_Factory;
import io.wondrous.sns.data.nextguest.TmgNextGuestRepository;
import io.wondrous.sns.data.nextguest.TmgNextGuestRepository_Factory;
import io.wondrous.sns.data.payment.TmgPaymentSaleUpdates;
import io.wondrous.sns.data.payment.TmgPaymentSaleUpdates_Factory;
import io.wondrous.sns.data.push_notifications.TmgPushNotificationsRepository;
import io.wondrous.sns.data.push_notifications.TmgPushNotificationsRepository_Factory;
import io.wondrous.sns.data.realtime.TmgContestRealtime;
import io.wondrous.sns.data.realtime.TmgContestRealtime_Factory;
import io.wondrous.sns.data.search.LiveFiltersPreference;
import io.wondrous.sns.data.search.LiveFiltersPreference_Factory;
import io.wondrous.sns.data.search.LiveFiltersSource;
import io.wondrous.sns.data.search.LiveFiltersSource_Factory;
import io.wondrous.sns.data.sharedchat.TmgSharedChatRepository;
import io.wondrous.sns.data.sharedchat.TmgSharedChatRepository_Factory;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.data.tmg.converter.TmgConverter_Factory;
import io.wondrous.sns.data.tmg.converter.TmgLiveSearchConverter;
import io.wondrous.sns.data.tmg.converter.TmgLiveSearchConverter_Factory;
import io.wondrous.sns.economy.ProductUrl;
import io.wondrous.sns.economy.SnsEconomy;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.repo.Cache;
import io.wondrous.sns.repo.SingleItemCache;
import io.wondrous.sns.repo.SingleItemCache_Factory_Factory;
import io.wondrous.sns.repo.TimedCache;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import sns.data.db.SnsDatabaseComponent;
import sns.data.db.events.TmgEventsDataStore;
import sns.data.db.moments.MomentsDao;
import sns.data.db.profile.ProfileDao;
import sns.data.db.sharedchat.SharedChatDao;
import sns.data.db.sharedchat.TmgSharedChatLocalStorage;
import sns.data.db.subs.SubscriptionsDao;
import sns.live.subs.data.SubscriptionsRepository;
import sns.moments.api.tmg.TmgMomentsApi;
import sns.moments.data.MomentsRepository;
import sns.moments.data.tmg.TmgMomentsRepository;

import dagger.internal.SetFactory;
import io.wondrous.sns.util.SnsClock;
import unnamed.DatabaseComponentFactory;
import dagger.internal.InstanceFactory;
import dagger.internal.DoubleCheck;
import unnamed.EventsDataStoreFactory;
import unnamed.MomentsDaoFactory;
import unnamed.ProfileDaoFactory;
import unnamed.SharedChatDaoFactory;
import unnamed.SharedChatLocalStorageFactory;
import unnamed.SubscriptionsDaoFactory;
import dagger.internal.Preconditions;
import unnamed.MomentsRepositoryFactory;

/**
 * Holds no state and cannot be instantiated; builder() is the only way this class hands out a
 * TmgDataComponent, and one builder can produce any number of separate components.
 */
public final class DaggerTmgDataComponent {
  /**
   * Private so the class is used only through its static builder() method.
   */
  private DaggerTmgDataComponent() {
  }

  /**
   * Returns a fresh builder on each call, so values set on one builder never show up in another.
   */
  public static TmgDataComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Keeps inputs in plain fields and validates nothing across setters until build(). Every setter
   * returns this so calls can be chained in any order, and calling the same setter twice keeps
   * only the later value.
   */
  private static final class Builder implements TmgDataComponent.Builder {
    /**
     * Required: build() throws if this is still null, and the setter rejects null at once.
     */
    private Context context;

    private LegacyHostAppConfig hostAppConfig;

    private SnsEconomy snsEconomy;

    private TmgApiLibrary tmgApiLibrary;

    /**
     * Optional, like tokenManager below: its setter accepts null and build() does not check it, so
     * it may reach the component as null.
     */
    private TmgConfigLibrary tmgConfig;

    private ChannelTokenManager tokenManager;

    /**
     * Only the four required inputs are checked; tmgConfig and tokenManager pass through as they
     * are, possibly null.
     */
    @Override
    public TmgDataComponent build() {
      // Preconditions.checkBuilderRequirement throws IllegalStateException naming the missing
      // type, and the checks run in this order, so with both context and economy unset the error
      // names Context, not SnsEconomy.
      Preconditions.checkBuilderRequirement(tmgApiLibrary, TmgApiLibrary.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(hostAppConfig, LegacyHostAppConfig.class);
      Preconditions.checkBuilderRequirement(snsEconomy, SnsEconomy.class);
      // Each call constructs a new TmgDataComponentImpl, so two build() calls on one builder give
      // two components that share the same input objects but have separate scoped instances.
      return new TmgDataComponentImpl(tmgApiLibrary, context, hostAppConfig, snsEconomy, tmgConfig, tokenManager);
    }

    /**
     * Null is rejected here by Preconditions.checkNotNull with a NullPointerException, so a null
     * context fails at the setter rather than in build().
     */
    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    /**
     * Rejects null the same way; the value later reaches the config, gifts and polls repositories
     * through an instance provider.
     */
    @Override
    public Builder hostAppConfig(LegacyHostAppConfig hostAppConfig) {
      this.hostAppConfig = Preconditions.checkNotNull(hostAppConfig);
      return this;
    }

    /**
     * Rejects null; the same object is kept twice in the component, once as a plain field read by
     * snsEconomy() and once behind an instance provider for the repositories.
     */
    @Override
    public Builder snsEconomy(SnsEconomy snsEconomy) {
      this.snsEconomy = Preconditions.checkNotNull(snsEconomy);
      return this;
    }

    /**
     * The setter name differs from the field it fills: the value lands in tmgApiLibrary, which
     * build() checks first and which every API provider class below reads from.
     */
    @Override
    public Builder tmgApi(TmgApiLibrary tmgApi) {
      this.tmgApiLibrary = Preconditions.checkNotNull(tmgApi);
      return this;
    }

    /**
     * Unlike the four required setters there is no null check, so passing null has the same effect
     * as never calling this.
     */
    @Override
    public Builder tmgConfig(TmgConfigLibrary tmgConfig) {
      this.tmgConfig = tmgConfig;
      return this;
    }

    /**
     * Also unchecked; a null value reaches the component through InstanceFactory.createNullable
     * and is handed to the token manager module method as is.
     */
    @Override
    public Builder tokenManager(ChannelTokenManager tokenManager) {
      this.tokenManager = tokenManager;
      return this;
    }
  }

  /**
   * Holds one provider field per binding. Bindings wrapped in DoubleCheck are fields of this
   * instance, so separate components never share them. Bindings left unwrapped, such as the DAOs,
   * shared preferences, gift URL and profile storage, get no scoping from this class.
   */
  private static final class TmgDataComponentImpl implements TmgDataComponent {
    /**
     * The host config, economy, API library and context providers are instance factories that
     * return exactly the object given to the builder on every get().
     */
    private Provider<LegacyHostAppConfig> hostAppConfigProvider;

    private Provider<SnsEconomy> snsEconomyProvider;

    private Provider<TmgApiLibrary> tmgApiLibraryProvider;

    /**
     * May yield null, since it wraps the optional builder value with createNullable.
     */
    private Provider<TmgConfigLibrary> tmgConfigProvider;

    private Provider<ChannelTokenManager> tokenManagerProvider;

    /**
     * Scoped result of a module method that receives the nullable tokenManagerProvider; this one,
     * not the raw provider, is what the battles and metadata repositories take.
     */
    private Provider<ChannelTokenManager> providesTokenManagerProvider;

    private Provider<Context> contextProvider;

    /**
     * Set of two type-adapter factories; its only consumer is the Gson provider.
     */
    private Provider<Set<TypeAdapterFactory>> setOfTypeAdapterFactoryProvider;

    private Provider<SnsLogger> loggerProvider;

    /**
     * One database component per TmgDataComponentImpl; the profile, subscriptions, moments and
     * shared chat DAOs, the shared chat local storage and the events data store are all derived
     * from it.
     */
    private Provider<SnsDatabaseComponent> providesDatabaseComponentProvider;

    private Provider<LiveFiltersPreference> liveFiltersPreferenceProvider;

    private Provider<SnsClock> providesSnsClockProvider;

    /**
     * Unscoped: each get() calls economyConfig() on the API library again; the gift URL factory
     * and the config repository take it.
     */
    private Provider<TmgEconomyConfig> economyConfigProvider;

    private Provider<ProductUrl> providesGiftUrlProvider;

    private Provider<LiveFiltersSource> liveFiltersSourceProvider;

    /**
     * Unscoped, but its only consumer is the scoped local purchase repository, so it is asked for
     * an instance when that repository is built.
     */
    private Provider<TmgLocalPurchasePersistenceLayerFileImpl> tmgLocalPurchasePersistenceLayerFileImplProvider;

    /**
     * Unscoped: each get() asks the shared database component for the DAO again; only the profile
     * storage factory takes it.
     */
    private Provider<ProfileDao> providesProfileDaoProvider;

    private Provider<TmgProfileApi> profileApiProvider;

    private Provider<TmgBingoApi> bingoApiProvider;

    private Provider<TmgBattlesApi> battlesApiProvider;

    private Provider<TmgChatApi> chatApiProvider;

    private Provider<TmgLiveApi> liveApiProvider;

    private Provider<TmgGiftsApi> giftsApiProvider;

    private Provider<TmgEconomyApi> tmgEconomyApiProvider;

    private Provider<TmgUserApi> userApiProvider;

    private Provider<TmgVideoCallApi> videoCallApiProvider;

    private Provider<TmgInventoryApi> inventoryApiProvider;

    private Provider<TmgRealtimeApi> realtimeApiProvider;

    /**
     * Unscoped; made from the user API and config repository and taken only by the inventory
     * repository.
     */
    private Provider<TmgInventoryCache> providesInventoryCacheProvider;

    private Provider<TmgInventoryRepository> tmgInventoryRepositoryProvider;

    private Provider<TmgGiftsSortHelper> tmgGiftsSortHelperProvider;

    /**
     * Scoped and shared by the battles, inventory and gifts repositories, so all three hold the
     * same TmgGiftsManager.
     */
    private Provider<TmgGiftsManager> tmgGiftsManagerProvider;

    private Provider<TmgGiftsRepository> tmgGiftsRepositoryProvider;

    private Provider<TmgBingoRepository> tmgBingoRepositoryProvider;

    private Provider<TmgChallengesApi> challengesApiProvider;

    private Provider<TmgOnboardingApi> onboardingApiProvider;

    private Provider<TmgChallengesRepository> tmgChallengesRepositoryProvider;

    private Provider<TmgClaimCodeApi> claimCodeApiProvider;

    private Provider<TmgClaimCodeRepository> tmgClaimCodeRepositoryProvider;

    private Provider<TmgConnectApi> connectApiProvider;

    private Provider<TmgConnectRepository> tmgConnectRepositoryProvider;

    private Provider<TmgContestApi> contestApiProvider;

    private Provider<TmgDpiResolver> providesDpiResolverProvider;

    /**
     * Scoped Gson shared by the converter and the inventory, bingo, challenges, contest realtime,
     * goals, level, metadata, promotion, shared chat, subscriptions and video call bindings.
     */
    private Provider<Gson> providesGsonProvider;

    private Provider<TmgContestRealtime> tmgContestRealtimeProvider;

    /**
     * Scoped converter taken by most repositories here; its factory holds the logger, delay
     * manager, DPI resolver, Gson, clock and gift URL providers.
     */
    private Provider<TmgConverter> tmgConverterProvider;

    private Provider<TmgMetadataApi> broadcastApiProvider;

    private Provider<TmgContestsRepository> tmgContestsRepositoryProvider;

    private Provider<TmgGoalsApi> goalsApiProvider;

    private Provider<TmgGoalsRepository> tmgGoalsRepositoryProvider;

    private Provider<TmgLevelsApi> levelsApiProvider;

    private Provider<TmgLevelRepository> tmgLevelRepositoryProvider;

    private Provider<TmgMediaApi> mediaApiProvider;

    private Provider<TmgMediaUploadApi> mediaUploadApiProvider;

    private Provider<TmgMediaRepository> tmgMediaRepositoryProvider;

    private Provider<TmgVideoFeaturesApi> videoFeaturesApiProvider;

    private Provider<SubscriptionsDao> providesSubscriptionsDaoProvider;

    private Provider<TmgMetadataRepository> tmgMetadataRepositoryProvider;

    private Provider<MomentsDao> providesMomentsDaoProvider;

    private Provider<TmgMomentsApi> momentsApiProvider;

    private Provider<TmgMomentsRepository> tmgMomentsRepositoryProvider;

    private Provider<TmgNextDateApi> nextDateApiProvider;

    private Provider<TmgNextDateRepository> tmgNextDateRepositoryProvider;

    private Provider<TmgNextGuestApi> nextGuestApiProvider;

    private Provider<TmgNextGuestRepository> tmgNextGuestRepositoryProvider;

    private Provider<TmgPaymentsApi> paymentsApiProvider;

    private Provider<TmgPaymentProductsCacheInvalidation> tmgPaymentProductsCacheInvalidationProvider;

    /**
     * Scoped, and the same instance is given to both the payments and the subscriptions
     * repositories.
     */
    private Provider<TmgPaymentSaleUpdates> tmgPaymentSaleUpdatesProvider;

    private Provider<TmgPaymentsRepository> tmgPaymentsRepositoryProvider;

    private Provider<TmgPollsApi> pollsApiProvider;

    private Provider<TmgPollsRepository> tmgPollsRepositoryProvider;

    /**
     * Unscoped: the settings repository, the hearts visibility preference and the live filters
     * preference each reach SharedPreferences through the factory separately.
     */
    private Provider<SharedPreferences> provideSharedPreferenceProvider;

    private Provider<TmgPromotionApi> promotionApiProvider;

    /**
     * Scoped SingleItemCache factory; only the promotion repository takes it.
     */
    private Provider<SingleItemCache.Factory> factoryProvider;

    private Provider<TmgPromotionRepository> tmgPromotionRepositoryProvider;

    private Provider<TmgLocalPurchaseInfoRepository> tmgLocalPurchaseInfoRepositoryProvider;

    private Provider<TmgNotificationsApi> notificationsApiProvider;

    private Provider<TmgPushNotificationsRepository> tmgPushNotificationsRepositoryProvider;

    private Provider<TmgRelationsApi> tmgRelationsApiProvider;

    private Provider<TmgRelationsRepository> tmgRelationsRepositoryProvider;

    private Provider<TmgRewardApi> rewardApiProvider;

    private Provider<TmgRewardRepository> tmgRewardRepositoryProvider;

    private Provider<TmgScheduledShowsApi> scheduledShowsApiProvider;

    private Provider<TmgScheduledShowsRepository> tmgScheduledShowsRepositoryProvider;

    private Provider<TmgTreasureDropApi> treasureDropApiProvider;

    private Provider<TmgTreasureDropRepository> tmgTreasureDropRepositoryProvider;

    private Provider<TmgSearchApi> searchApiProvider;

    private Provider<TmgLiveSearchConverter> tmgLiveSearchConverterProvider;

    private Provider<TmgSearchRepository> tmgSearchRepositoryProvider;

    private Provider<TmgSharedChatApi> sharedChatApiProvider;

    private Provider<SharedChatDao> providesSharedChatDaoProvider;

    private Provider<TmgSharedChatLocalStorage> providesSharedChatLocalStorageProvider;

    private Provider<TmgSharedChatRepository> tmgSharedChatRepositoryProvider;

    private Provider<TmgShoutoutApi> shoutoutApiProvider;

    private Provider<TmgShoutoutsRepository> tmgShoutoutsRepositoryProvider;

    private Provider<TmgLeaderboardsApi> tmgLeaderboardsApiProvider;

    private Provider<TmgLeaderboardsRepository> tmgLeaderboardsRepositoryProvider;

    private Provider<TmgSpotlightsApi> spotlightsApiProvider;

    private Provider<TmgSpotlightsRepository> tmgSpotlightsRepositoryProvider;

    private Provider<TmgStreamHistoryApi> tmgStreamHistoryApiProvider;

    private Provider<TmgStreamHistoryRepository> tmgStreamHistoryRepositoryProvider;

    private Provider<TmgSubscriptionsApi> subscriptionsApiProvider;

    private Provider<TmgSubscriptionsRepository> tmgSubscriptionsRepositoryProvider;

    private Provider<TmgVideoCallRepository> tmgVideoCallRepositoryProvider;

    private Provider<BroadcastHeartsVisibilityPreference> broadcastHeartsVisibilityPreferenceProvider;

    private Provider<TmgSettingsRepository> tmgSettingsRepositoryProvider;

    /**
     * Unscoped: the profile, contests, metadata and leaderboards repositories each go through this
     * factory on their own, with the profile DAO and converter behind it.
     */
    private Provider<TmgProfileStorage> tmgProfileStorageProvider;

    private Provider<TmgProfileRepository> tmgProfileRepositoryProvider;

    /**
     * Unscoped and made from the clock, but only the scoped announcement repository takes it.
     */
    private Provider<Cache<List<Announcement>>> providesAnnouncementsCacheProvider;

    /**
     * Scoped TimedCache factory shared by the battles, level, reward, treasure drop and shoutouts
     * repositories.
     */
    private Provider<TimedCache.Factory> providesCacheFactoryProvider;

    private Provider<TmgAnnouncementApi> announcementApiProvider;

    private Provider<TmgAnnouncementRepository> tmgAnnouncementRepositoryProvider;

    /**
     * Scoped; made from the optional tmgConfig provider, the API library and the logger, and read
     * only by the config service provider.
     */
    private Provider<TmgConfigLibrary> providesConfigLibraryProvider;

    private Provider<ConfigService> providesTmgConfigServiceProvider;

    private Provider<TmgWebApi> webApiProvider;

    /**
     * Many repositories and helpers take this one scoped instance, so it must be assigned before
     * any of them are linked.
     */
    private Provider<TmgConfigRepository> tmgConfigRepositoryProvider;

    private Provider<ServerDelayManager> delayManagerProvider;

    private Provider<TmgProductImageSize> providesProductImageSizeProvider;

    private Provider<TmgBattlesRepository> tmgBattlesRepositoryProvider;

    private Provider<TmgEventsDataStore> providesEventsDataStoreProvider;

    private Provider<TmgEventsApi> eventsApiProvider;

    private Provider<TmgEventsRepoModel> tmgEventsRepoModelProvider;

    private Provider<TmgEventsRepository> tmgEventsRepositoryProvider;

    /**
     * Kept as a plain field so snsEconomy() returns the builder's object without going through a
     * provider.
     */
    private final SnsEconomy snsEconomy;

    private final TmgDataComponentImpl tmgDataComponentImpl = this;

    /**
     * Stores the economy, then links every provider; no repository, API object, database or Gson
     * instance is created here.
     */
    private TmgDataComponentImpl(TmgApiLibrary tmgApiLibraryParam, Context contextParam,
        LegacyHostAppConfig hostAppConfigParam, SnsEconomy snsEconomyParam,
        TmgConfigLibrary tmgConfigParam, ChannelTokenManager tokenManagerParam) {
      this.snsEconomy = snsEconomyParam;
      // initialize must run before initialize2, because the second method reads providers the
      // first assigns, such as the converter, Gson, database component and scheduled shows API;
      // swapped, those factories would receive null providers.
      initialize(tmgApiLibraryParam, contextParam, hostAppConfigParam, snsEconomyParam,
          tmgConfigParam, tokenManagerParam);
      initialize2(tmgApiLibraryParam, contextParam, hostAppConfigParam, snsEconomyParam,
          tmgConfigParam, tokenManagerParam);
    }

    /**
     * The unchecked warning comes from the raw (Provider) casts, which pass a provider of a
     * concrete repository where a factory's parameter has a different Provider type. Lines run in
     * dependency order: each factory captures the provider objects passed to it at that moment, so
     * a field must be set before any line that passes it on.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TmgApiLibrary tmgApiLibraryParam, final Context contextParam,
        final LegacyHostAppConfig hostAppConfigParam, final SnsEconomy snsEconomyParam,
        final TmgConfigLibrary tmgConfigParam, final ChannelTokenManager tokenManagerParam) {
      // The announcement, logger and delay manager API providers come first because the converter
      // and the announcement repository need them.
      this.announcementApiProvider = new AnnouncementApiProvider(tmgApiLibraryParam);
      this.loggerProvider = new LoggerProvider(tmgApiLibraryParam);
      this.delayManagerProvider = new DelayManagerProvider(tmgApiLibraryParam);
      // InstanceFactory.create rejects null; build() has already checked the context.
      this.contextProvider = InstanceFactory.create(contextParam);
      // One DPI resolver per component, made from the context; the converter and the config
      // repository both take it.
      this.providesDpiResolverProvider = DoubleCheck.provider(TmgDataModule_ProvidesDpiResolverFactory.create(contextProvider));
      // builder(2, 0) sizes the set for two individual providers and no collection providers; each
      // get() builds a new set by asking the next-date and next-guest adapter factories.
      this.setOfTypeAdapterFactoryProvider = SetFactory.<TypeAdapterFactory>builder(2, 0).addProvider(TmgRealtimeMessagesModule_ProvidesNextDateMessagesTypeAdapterFactory.create()).addProvider(TmgRealtimeMessagesModule_ProvidesNextGuestMessagesTypeAdapterFactory.create()).build();
      // The application realtime messages factory goes in as its own argument rather than into the
      // set. Because Gson is scoped, the set is built only for the first Gson request in this
      // component.
      this.providesGsonProvider = DoubleCheck.provider(TmgDataModule_ProvidesGsonFactory.create(setOfTypeAdapterFactoryProvider, TmgRealtimeMessagesModule_ProvidesApplicationRealtimeMessagesTypeAdapterFactory.create()));
      // Scoped clock shared by the converter, the announcements cache, the TimedCache factory and
      // the inventory and contests repositories.
      this.providesSnsClockProvider = DoubleCheck.provider(TmgDataModule_ProvidesSnsClockFactory.create());
      this.economyConfigProvider = new EconomyConfigProvider(tmgApiLibraryParam);
      // Scoped, from the context; the gift URL factory, the config repository and the payments
      // repository all take it.
      this.providesProductImageSizeProvider = DoubleCheck.provider(TmgDataModule_ProvidesProductImageSizeFactory.create(contextProvider));
      // Not wrapped in DoubleCheck. Each get() goes back through this factory, which uses the
      // economy config and the product image size. The converter and the gifts repository both
      // take it.
      this.providesGiftUrlProvider = TmgDataModule_ProvidesGiftUrlFactory.create(economyConfigProvider, providesProductImageSizeProvider);
      // Follows all six of its inputs; the config, announcement and most later repositories take
      // this provider, so it has to sit this early.
      this.tmgConverterProvider = DoubleCheck.provider(TmgConverter_Factory.create(loggerProvider, delayManagerProvider, providesDpiResolverProvider, providesGsonProvider, providesSnsClockProvider, providesGiftUrlProvider));
      // createNullable lets a missing tmgConfig through as null; the config library factory then
      // receives it together with the API library and logger.
      this.tmgConfigProvider = InstanceFactory.createNullable(tmgConfigParam);
      this.tmgApiLibraryProvider = InstanceFactory.create(tmgApiLibraryParam);
      this.providesConfigLibraryProvider = DoubleCheck.provider(TmgDataModule_ProvidesConfigLibraryFactory.create(tmgConfigProvider, tmgApiLibraryProvider, loggerProvider));
      // Scoped config service made from the scoped config library; only the config repository
      // takes it.
      this.providesTmgConfigServiceProvider = DoubleCheck.provider(TmgDataModule_ProvidesTmgConfigServiceFactory.create(providesConfigLibraryProvider));
      this.hostAppConfigProvider = InstanceFactory.create(hostAppConfigParam);
      this.webApiProvider = new WebApiProvider(tmgApiLibraryParam);
      // Takes seven providers, among them the unscoped economy config and web API. Any binding
      // that takes the config repository must be assigned after this line.
      this.tmgConfigRepositoryProvider = DoubleCheck.provider(TmgConfigRepository_Factory.create(tmgConverterProvider, providesTmgConfigServiceProvider, hostAppConfigProvider, economyConfigProvider, webApiProvider, providesDpiResolverProvider, providesProductImageSizeProvider));
      this.providesAnnouncementsCacheProvider = TmgDataModule_ProvidesAnnouncementsCacheFactory.create(providesSnsClockProvider);
      // The raw cast hands over the same scoped config repository provider; only the declared type
      // differs, not the instance returned.
      this.tmgAnnouncementRepositoryProvider = DoubleCheck.provider(TmgAnnouncementRepository_Factory.create(announcementApiProvider, tmgConverterProvider, (Provider) tmgConfigRepositoryProvider, providesAnnouncementsCacheProvider));
      this.battlesApiProvider = new BattlesApiProvider (tmgApiLibraryParam);
      // Scoped TimedCache factory built from the scoped clock, so all five repositories that take
      // it use one factory and one clock.
      this.providesCacheFactoryProvider = DoubleCheck.provider(TmgDataModule_ProvidesCacheFactoryFactory.create(providesSnsClockProvider));
      this.snsEconomyProvider = InstanceFactory.create(snsEconomyParam);
      // The gifts manager depends only on the config repository.
      this.tmgGiftsManagerProvider = DoubleCheck.provider(TmgGiftsManager_Factory.create((Provider) tmgConfigRepositoryProvider));
      this.tokenManagerProvider = InstanceFactory.createNullable(tokenManagerParam);
      // The module method runs at most once per component, whatever tokenManagerProvider yields,
      // including null.
      this.providesTokenManagerProvider = DoubleCheck.provider(TmgDataModule_ProvidesTokenManagerFactory.create(tokenManagerProvider));
      this.eventsApiProvider = new EventsApiProvider (tmgApiLibraryParam);
      // Scoped, so the database component is made once per component from the context on first use
      // by any DAO or store.
      this.providesDatabaseComponentProvider = DoubleCheck.provider(DatabaseComponentFactory.create(contextProvider));
      // Unscoped events data store taken only by the scoped events repo model.
      this.providesEventsDataStoreProvider = EventsDataStoreFactory.create(providesDatabaseComponentProvider);
      this.userApiProvider = new UserApiProvider (tmgApiLibraryParam);
      // Scoped model that combines the events data store, the config repository and the user API.
      this.tmgEventsRepoModelProvider = DoubleCheck.provider(TmgEventsRepoModel_Factory.create(providesEventsDataStoreProvider, (Provider) tmgConfigRepositoryProvider, userApiProvider));
      // A new lifecycle owner factory object is made at each of the three sites that take one
      // (events, inventory and payments repositories); none of them is scoped here.
      this.tmgEventsRepositoryProvider = DoubleCheck.provider(TmgEventsRepository_Factory.create(eventsApiProvider, tmgEventsRepoModelProvider, TmgDataModule_ProvidesApplicationLifecycleOwnerFactory.create()));
      this.profileApiProvider = new ProfileApiProvider(tmgApiLibraryParam);
      this.provideSharedPreferenceProvider = TmgDataModule_ProvideSharedPreferenceFactory.create(contextProvider);
      // Unscoped preference built on the unscoped shared-preferences provider; only the settings
      // repository takes it.
      this.broadcastHeartsVisibilityPreferenceProvider = BroadcastHeartsVisibilityPreference_Factory.create(provideSharedPreferenceProvider);
      // The config repository provider is passed without the raw cast here, so this factory's
      // parameter already matches the concrete type.
      this.tmgSettingsRepositoryProvider = DoubleCheck.provider(TmgSettingsRepository_Factory.create(provideSharedPreferenceProvider, broadcastHeartsVisibilityPreferenceProvider, tmgConfigRepositoryProvider));
      this.providesProfileDaoProvider = ProfileDaoFactory.create(providesDatabaseComponentProvider);
      // Profile storage is unscoped; see its field for the four repositories that take it.
      this.tmgProfileStorageProvider = TmgProfileStorage_Factory.create(providesProfileDaoProvider, tmgConverterProvider);
      // Depends on the settings repository, so its factory reaches the settings repository, the
      // hearts preference and shared preferences too.
      this.tmgProfileRepositoryProvider = DoubleCheck.provider(TmgProfileRepository_Factory.create(profileApiProvider, userApiProvider, tmgConverterProvider, (Provider) tmgConfigRepositoryProvider, (Provider) tmgSettingsRepositoryProvider, tmgProfileStorageProvider));
      // Takes ten providers, including the events, config and profile repositories, so it must
      // follow all three and its factory can reach their chains.
      this.tmgBattlesRepositoryProvider = DoubleCheck.provider(TmgBattlesRepository_Factory.create(battlesApiProvider, providesCacheFactoryProvider, tmgConverterProvider, delayManagerProvider, snsEconomyProvider, tmgGiftsManagerProvider, providesTokenManagerProvider, (Provider) tmgEventsRepositoryProvider, (Provider) tmgConfigRepositoryProvider, (Provider) tmgProfileRepositoryProvider));
      this.bingoApiProvider = new BingoApiProvider (tmgApiLibraryParam);
      this.chatApiProvider = new ChatApiProvider (tmgApiLibraryParam);
      this.liveApiProvider = new LiveApiProvider (tmgApiLibraryParam);
      this.giftsApiProvider = new GiftsApiProvider (tmgApiLibraryParam);
      this.tmgEconomyApiProvider = new TmgEconomyApiProvider (tmgApiLibraryParam);
      this.videoCallApiProvider = new VideoCallApiProvider (tmgApiLibraryParam);
      this.inventoryApiProvider = new InventoryApiProvider (tmgApiLibraryParam);
      // Built from the user API and the config repository; must precede the inventory repository
      // below.
      this.providesInventoryCacheProvider = TmgDataModule_ProvidesInventoryCacheFactory.create(userApiProvider, (Provider) tmgConfigRepositoryProvider);
      this.realtimeApiProvider = new RealtimeApiProvider (tmgApiLibraryParam);
      // Takes ten providers; the inventory repository it yields is later shared by the gifts sort
      // helper, gifts, payments cache invalidation, payments and subscriptions bindings.
      this.tmgInventoryRepositoryProvider = DoubleCheck.provider(TmgInventoryRepository_Factory.create(inventoryApiProvider, providesGsonProvider, tmgConverterProvider, tmgGiftsManagerProvider, TmgDataModule_ProvidesApplicationLifecycleOwnerFactory.create(), providesInventoryCacheProvider, userApiProvider, realtimeApiProvider, (Provider) tmgConfigRepositoryProvider, providesSnsClockProvider));
      // Sort helper reads both the config and inventory repositories, so it must follow the
      // inventory repository.
      this.tmgGiftsSortHelperProvider = DoubleCheck.provider(TmgGiftsSortHelper_Factory.create((Provider) tmgConfigRepositoryProvider, (Provider) tmgInventoryRepositoryProvider));
      // Takes seventeen providers, among them the inventory, events and config repositories, the
      // gifts manager, the sort helper and the unscoped gift URL provider also given to the
      // converter.
      this.tmgGiftsRepositoryProvider = DoubleCheck.provider(TmgGiftsRepository_Factory.create(contextProvider, chatApiProvider, liveApiProvider, giftsApiProvider, tmgEconomyApiProvider, userApiProvider, battlesApiProvider, tmgConverterProvider, hostAppConfigProvider, videoCallApiProvider, snsEconomyProvider, tmgGiftsManagerProvider, (Provider) tmgInventoryRepositoryProvider, (Provider) tmgEventsRepositoryProvider, providesGiftUrlProvider, tmgGiftsSortHelperProvider, (Provider) tmgConfigRepositoryProvider));
      // Depends on the gifts and profile repositories, so the bingo repository's factory can reach
      // the whole gifts chain.
      this.tmgBingoRepositoryProvider = DoubleCheck.provider(TmgBingoRepository_Factory.create(bingoApiProvider, (Provider) tmgGiftsRepositoryProvider, realtimeApiProvider, providesGsonProvider, (Provider) tmgProfileRepositoryProvider));
      this.challengesApiProvider = new ChallengesApiProvider (tmgApiLibraryParam);
      this.onboardingApiProvider = new OnboardingApiProvider (tmgApiLibraryParam);
      // Shares the onboarding API provider with the promotion repository and the economy instance
      // with several others.
      this.tmgChallengesRepositoryProvider = DoubleCheck.provider(TmgChallengesRepository_Factory.create(challengesApiProvider, realtimeApiProvider, tmgConverterProvider, (Provider) tmgConfigRepositoryProvider, providesGsonProvider, onboardingApiProvider, snsEconomyProvider));
      this.claimCodeApiProvider = new ClaimCodeApiProvider (tmgApiLibraryParam);
      this.tmgClaimCodeRepositoryProvider = DoubleCheck.provider(TmgClaimCodeRepository_Factory.create(tmgConverterProvider, claimCodeApiProvider, (Provider) tmgConfigRepositoryProvider));
      this.connectApiProvider = new ConnectApiProvider (tmgApiLibraryParam);
      // The connect repository takes nothing but its own API provider.
      this.tmgConnectRepositoryProvider = DoubleCheck.provider(TmgConnectRepository_Factory.create(connectApiProvider));
      this.contestApiProvider = new ContestApiProvider (tmgApiLibraryParam);
      // Unscoped; only the contests repository takes it, with the realtime API and Gson behind it.
      this.tmgContestRealtimeProvider = TmgContestRealtime_Factory.create(realtimeApiProvider, providesGsonProvider);
      this.broadcastApiProvider = new BroadcastApiProvider (tmgApiLibraryParam);
      // Takes the broadcast API typed as TmgMetadataApi, the clock, the config repository and the
      // unscoped profile storage.
      this.tmgContestsRepositoryProvider = DoubleCheck.provider(TmgContestsRepository_Factory.create(contestApiProvider, (Provider) tmgContestRealtimeProvider, tmgConverterProvider, broadcastApiProvider, providesSnsClockProvider, (Provider) tmgConfigRepositoryProvider, tmgProfileStorageProvider));
      this.goalsApiProvider = new GoalsApiProvider (tmgApiLibraryParam);
      // Goals repository depends on the converter, its own API, the realtime API and Gson only.
      this.tmgGoalsRepositoryProvider = DoubleCheck.provider(TmgGoalsRepository_Factory.create(tmgConverterProvider, goalsApiProvider, realtimeApiProvider, providesGsonProvider));
      this.levelsApiProvider = new LevelsApiProvider (tmgApiLibraryParam);
      // Must precede the metadata repository, which takes this provider.
      this.tmgLevelRepositoryProvider = DoubleCheck.provider(TmgLevelRepository_Factory.create(tmgConverterProvider, levelsApiProvider, realtimeApiProvider, (Provider) tmgConfigRepositoryProvider, providesGsonProvider, providesCacheFactoryProvider));
      this.mediaApiProvider = new MediaApiProvider (tmgApiLibraryParam);
      this.mediaUploadApiProvider = new MediaUploadApiProvider (tmgApiLibraryParam);
      // The media repository is the only one here that takes both media APIs, plus the context.
      this.tmgMediaRepositoryProvider = DoubleCheck.provider(TmgMediaRepository_Factory.create(mediaApiProvider, mediaUploadApiProvider, contextProvider));
      this.videoFeaturesApiProvider = new VideoFeaturesApiProvider (tmgApiLibraryParam);
      // Unscoped; the metadata repository and the subscriptions repository each get the DAO from
      // the database component separately.
      this.providesSubscriptionsDaoProvider = SubscriptionsDaoFactory.create(providesDatabaseComponentProvider);
      // Takes fifteen providers, including the battles and level repositories, so it must follow
      // both; the broadcast metrics factory is created inline and is not scoped.
      this.tmgMetadataRepositoryProvider = DoubleCheck.provider(TmgMetadataRepository_Factory.create(broadcastApiProvider, realtimeApiProvider, videoFeaturesApiProvider, delayManagerProvider, tmgConverterProvider, (Provider) tmgBattlesRepositoryProvider, (Provider) tmgLevelRepositoryProvider, providesGsonProvider, TmgDataModule_ProvidesBroadcastMetricsFactory.create(), (Provider) tmgConfigRepositoryProvider, (Provider) tmgProfileRepositoryProvider, tmgProfileStorageProvider, providesTokenManagerProvider, providesSubscriptionsDaoProvider, userApiProvider));
      this.momentsApiProvider = new MomentsApiProvider (tmgApiLibraryParam);
      this.providesMomentsDaoProvider = MomentsDaoFactory.create(providesDatabaseComponentProvider);
      // Scoped moments repository made by MomentsRepositoryFactory from the moments API and the
      // moments DAO.
      this.tmgMomentsRepositoryProvider = DoubleCheck.provider(MomentsRepositoryFactory.create(momentsApiProvider, providesMomentsDaoProvider));
      this.nextDateApiProvider = new NextDateApiProvider (tmgApiLibraryParam);
      this.tmgNextDateRepositoryProvider = DoubleCheck.provider(TmgNextDateRepository_Factory.create(nextDateApiProvider, tmgConverterProvider));
      this.nextGuestApiProvider = new NextGuestApiProvider (tmgApiLibraryParam);
      this.tmgNextGuestRepositoryProvider = DoubleCheck.provider(TmgNextGuestRepository_Factory.create(nextGuestApiProvider, (Provider) tmgMetadataRepositoryProvider, broadcastApiProvider, tmgConverterProvider));
      this.paymentsApiProvider = new PaymentsApiProvider (tmgApiLibraryParam);
      // Reads the config and inventory repositories; the payments repository takes it.
      this.tmgPaymentProductsCacheInvalidationProvider = DoubleCheck.provider(TmgPaymentProductsCacheInvalidation_Factory.create((Provider) tmgConfigRepositoryProvider, (Provider) tmgInventoryRepositoryProvider));
      // Takes no inputs; scoped so the payments and subscriptions repositories share it.
      this.tmgPaymentSaleUpdatesProvider = DoubleCheck.provider(TmgPaymentSaleUpdates_Factory.create());
      // Takes nine providers, among them the inventory repository and the shared sale updates
      // instance.
      this.tmgPaymentsRepositoryProvider = DoubleCheck.provider(TmgPaymentsRepository_Factory.create(paymentsApiProvider, snsEconomyProvider, tmgConverterProvider, (Provider) tmgConfigRepositoryProvider, providesProductImageSizeProvider, tmgPaymentProductsCacheInvalidationProvider, TmgDataModule_ProvidesApplicationLifecycleOwnerFactory.create(), tmgPaymentSaleUpdatesProvider, (Provider) tmgInventoryRepositoryProvider));
      this.pollsApiProvider = new PollsApiProvider (tmgApiLibraryParam);
      // Polls repository takes the host config and the economy alongside its API and the
      // converter.
      this.tmgPollsRepositoryProvider = DoubleCheck.provider(TmgPollsRepository_Factory.create(pollsApiProvider, tmgConverterProvider, hostAppConfigProvider, snsEconomyProvider));
      this.promotionApiProvider = new PromotionApiProvider (tmgApiLibraryParam);
      this.factoryProvider = DoubleCheck.provider(SingleItemCache_Factory_Factory.create());
      // Takes the onboarding API also given to the challenges repository, and the scoped
      // SingleItemCache factory.
      this.tmgPromotionRepositoryProvider = DoubleCheck.provider(TmgPromotionRepository_Factory.create(tmgConverterProvider, promotionApiProvider, onboardingApiProvider, realtimeApiProvider, (Provider) tmgConfigRepositoryProvider, providesGsonProvider, factoryProvider));
      this.tmgLocalPurchasePersistenceLayerFileImplProvider = TmgLocalPurchasePersistenceLayerFileImpl_Factory.create(contextProvider);
      // The only consumer of the file persistence layer built from the context one line above.
      this.tmgLocalPurchaseInfoRepositoryProvider = DoubleCheck.provider(TmgLocalPurchaseInfoRepository_Factory.create(tmgLocalPurchasePersistenceLayerFileImplProvider));
      this.notificationsApiProvider = new NotificationsApiProvider (tmgApiLibraryParam);
      this.tmgPushNotificationsRepositoryProvider = DoubleCheck.provider(TmgPushNotificationsRepository_Factory.create(notificationsApiProvider, tmgConverterProvider));
      this.tmgRelationsApiProvider = new TmgRelationsApiProvider (tmgApiLibraryParam);
      // Takes the profile API in addition to its own relations API.
      this.tmgRelationsRepositoryProvider = DoubleCheck.provider(TmgRelationsRepository_Factory.create(tmgRelationsApiProvider, profileApiProvider, tmgConverterProvider));
      this.rewardApiProvider = new RewardApiProvider (tmgApiLibraryParam);
      // Reward repository needs only its API and the shared TimedCache factory.
      this.tmgRewardRepositoryProvider = DoubleCheck.provider(TmgRewardRepository_Factory.create(rewardApiProvider, providesCacheFactoryProvider));
      // Assigned here but first used in initialize2, which is one reason the constructor must call
      // initialize first.
      this.scheduledShowsApiProvider = new ScheduledShowsApiProvider (tmgApiLibraryParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final TmgApiLibrary tmgApiLibraryParam, final Context contextParam,
        final LegacyHostAppConfig hostAppConfigParam, final SnsEconomy snsEconomyParam,
        final TmgConfigLibrary tmgConfigParam, final ChannelTokenManager tokenManagerParam) {
      // Uses the scheduled shows API provider from the end of initialize and the converter from
      // its start.
      this.tmgScheduledShowsRepositoryProvider = DoubleCheck.provider(TmgScheduledShowsRepository_Factory.create(scheduledShowsApiProvider, tmgConverterProvider));
      this.treasureDropApiProvider = new TreasureDropApiProvider(tmgApiLibraryParam);
      // Shares the scoped TimedCache factory with the other cached repositories.
      this.tmgTreasureDropRepositoryProvider = DoubleCheck.provider(TmgTreasureDropRepository_Factory.create(treasureDropApiProvider, tmgConverterProvider, providesCacheFactoryProvider));
      this.searchApiProvider = new SearchApiProvider (tmgApiLibraryParam);
      // Scoped wrapper around the converter; the search repository takes this instead of the
      // converter itself.
      this.tmgLiveSearchConverterProvider = DoubleCheck.provider(TmgLiveSearchConverter_Factory.create(tmgConverterProvider));
      // Unscoped preference on top of the unscoped shared-preferences provider.
      this.liveFiltersPreferenceProvider = LiveFiltersPreference_Factory.create(provideSharedPreferenceProvider);
      // Unscoped; only the search repository takes it, and it reaches the profile and config
      // repositories from initialize.
      this.liveFiltersSourceProvider = LiveFiltersSource_Factory.create(liveFiltersPreferenceProvider, (Provider) tmgProfileRepositoryProvider, (Provider) tmgConfigRepositoryProvider);
      // Must follow both the live search converter and the live filters source above it.
      this.tmgSearchRepositoryProvider = DoubleCheck.provider(TmgSearchRepository_Factory.create(searchApiProvider, tmgLiveSearchConverterProvider, liveFiltersSourceProvider));
      this.sharedChatApiProvider = new SharedChatApiProvider (tmgApiLibraryParam);
      this.providesSharedChatDaoProvider = SharedChatDaoFactory.create(providesDatabaseComponentProvider);
      // Like the DAO above, unscoped and derived from the scoped database component.
      this.providesSharedChatLocalStorageProvider = SharedChatLocalStorageFactory.create(providesDatabaseComponentProvider);
      // Needs the DAO and local storage assigned on the two lines above, plus the realtime API and
      // Gson.
      this.tmgSharedChatRepositoryProvider = DoubleCheck.provider(TmgSharedChatRepository_Factory.create(sharedChatApiProvider, tmgConverterProvider, providesSharedChatDaoProvider, providesSharedChatLocalStorageProvider, realtimeApiProvider, providesGsonProvider));
      this.shoutoutApiProvider = new ShoutoutApiProvider (tmgApiLibraryParam);
      // Shoutouts repository takes the shared TimedCache factory.
      this.tmgShoutoutsRepositoryProvider = DoubleCheck.provider(TmgShoutoutsRepository_Factory.create(shoutoutApiProvider, tmgConverterProvider, providesCacheFactoryProvider));
      this.tmgLeaderboardsApiProvider = new TmgLeaderboardsApiProvider (tmgApiLibraryParam);
      // Takes the unscoped profile storage and the config repository.
      this.tmgLeaderboardsRepositoryProvider = DoubleCheck.provider(TmgLeaderboardsRepository_Factory.create(tmgLeaderboardsApiProvider, tmgConverterProvider, tmgProfileStorageProvider, (Provider) tmgConfigRepositoryProvider));
      this.spotlightsApiProvider = new SpotlightsApiProvider (tmgApiLibraryParam);
      // Spotlights repository takes the config repository with a raw cast like most others.
      this.tmgSpotlightsRepositoryProvider = DoubleCheck.provider(TmgSpotlightsRepository_Factory.create(spotlightsApiProvider, tmgConverterProvider, (Provider) tmgConfigRepositoryProvider));
      this.tmgStreamHistoryApiProvider = new TmgStreamHistoryApiProvider (tmgApiLibraryParam);
      // Stream history repository depends only on its API and the converter.
      this.tmgStreamHistoryRepositoryProvider = DoubleCheck.provider(TmgStreamHistoryRepository_Factory.create(tmgStreamHistoryApiProvider, tmgConverterProvider));
      this.subscriptionsApiProvider = new SubscriptionsApiProvider (tmgApiLibraryParam);
      // Takes eleven providers, including the payments and inventory repositories from initialize;
      // its sale updates instance is the same one the payments repository holds.
      this.tmgSubscriptionsRepositoryProvider = DoubleCheck.provider(TmgSubscriptionsRepository_Factory.create(providesSubscriptionsDaoProvider, userApiProvider, subscriptionsApiProvider, tmgConverterProvider, profileApiProvider, realtimeApiProvider, providesGsonProvider, tmgPaymentSaleUpdatesProvider, (Provider) tmgConfigRepositoryProvider, (Provider) tmgInventoryRepositoryProvider, (Provider) tmgPaymentsRepositoryProvider));
      // Shares the video call API provider with the gifts repository.
      this.tmgVideoCallRepositoryProvider = DoubleCheck.provider(TmgVideoCallRepository_Factory.create(videoCallApiProvider, realtimeApiProvider, tmgConverterProvider, providesGsonProvider));
    }

    /**
     * Fetches the announcement API for the announcement repository.
     */
    private static final class AnnouncementApiProvider implements Provider<TmgAnnouncementApi> {
      private final TmgApiLibrary tmgApiLibrary;

      AnnouncementApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgAnnouncementApi get() {
        // checkNotNullFromComponent throws NullPointerException if the library returns null; this
        // runs at get() time, so a missing API surfaces when the first consumer is built, not in
        // build().
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.announcementApi());
      }
    }

    /**
     * Fetches the logger for the converter and the config library provider.
     */
    private static final class LoggerProvider implements Provider<SnsLogger> {
      private final TmgApiLibrary tmgApiLibrary;

      LoggerProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public SnsLogger get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.logger());
      }
    }

    /**
     * Unscoped source for the gift URL factory and the config repository; each get() asks the
     * library again.
     */
    private static final class EconomyConfigProvider implements Provider<TmgEconomyConfig> {
      private final TmgApiLibrary tmgApiLibrary;

      EconomyConfigProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgEconomyConfig get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.economyConfig());
      }
    }

    /**
     * Fetches the web API, taken only by the config repository.
     */
    private static final class WebApiProvider implements Provider<TmgWebApi> {
      private final TmgApiLibrary tmgApiLibrary;

      WebApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgWebApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.webApi());
      }
    }

    /**
     * Fetches the events API for the events repository.
     */
    private static final class EventsApiProvider implements Provider<TmgEventsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      EventsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgEventsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.eventsApi());
      }
    }

    /**
     * The profile API is taken by the profile, relations and subscriptions repositories.
     */
    private static final class ProfileApiProvider implements Provider<TmgProfileApi> {
      private final TmgApiLibrary tmgApiLibrary;

      ProfileApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgProfileApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.profileApi());
      }
    }

    /**
     * Fetches the bingo API for the bingo repository.
     */
    private static final class BingoApiProvider implements Provider<TmgBingoApi> {
      private final TmgApiLibrary tmgApiLibrary;

      BingoApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgBingoApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.bingoApi());
      }
    }

    /**
     * The battles API is taken by both the battles and the gifts repositories.
     */
    private static final class BattlesApiProvider implements Provider<TmgBattlesApi> {
      private final TmgApiLibrary tmgApiLibrary;

      BattlesApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgBattlesApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.battlesApi());
      }
    }

    /**
     * Fetches the chat API, taken only by the gifts repository.
     */
    private static final class ChatApiProvider implements Provider<TmgChatApi> {
      private final TmgApiLibrary tmgApiLibrary;

      ChatApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgChatApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.chatApi());
      }
    }

    /**
     * Fetches the live API, taken only by the gifts repository.
     */
    private static final class LiveApiProvider implements Provider<TmgLiveApi> {
      private final TmgApiLibrary tmgApiLibrary;

      LiveApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgLiveApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.liveApi());
      }
    }

    /**
     * Fetches the gifts API for the gifts repository.
     */
    private static final class GiftsApiProvider implements Provider<TmgGiftsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      GiftsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgGiftsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.giftsApi());
      }
    }

    /**
     * Reads tmgEconomyApi() from the library; only the gifts repository takes it.
     */
    private static final class TmgEconomyApiProvider implements Provider<TmgEconomyApi> {
      private final TmgApiLibrary tmgApiLibrary;

      TmgEconomyApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgEconomyApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.tmgEconomyApi());
      }
    }

    /**
     * The user API has the most consumers among these classes: the events repo model, the profile,
     * inventory, gifts, metadata and subscriptions repositories and the inventory cache.
     */
    private static final class UserApiProvider implements Provider<TmgUserApi> {
      private final TmgApiLibrary tmgApiLibrary;

      UserApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgUserApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.userApi());
      }
    }

    /**
     * Taken by the gifts and video call repositories.
     */
    private static final class VideoCallApiProvider implements Provider<TmgVideoCallApi> {
      private final TmgApiLibrary tmgApiLibrary;

      VideoCallApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgVideoCallApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.videoCallApi());
      }
    }

    /**
     * Fetches the inventory API for the inventory repository.
     */
    private static final class InventoryApiProvider implements Provider<TmgInventoryApi> {
      private final TmgApiLibrary tmgApiLibrary;

      InventoryApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgInventoryApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.inventoryApi());
      }
    }

    /**
     * The realtime API is taken by more than ten bindings, from inventory and bingo through video
     * call.
     */
    private static final class RealtimeApiProvider implements Provider<TmgRealtimeApi> {
      private final TmgApiLibrary tmgApiLibrary;

      RealtimeApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgRealtimeApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.realtimeApi());
      }
    }

    /**
     * Fetches the challenges API for the challenges repository.
     */
    private static final class ChallengesApiProvider implements Provider<TmgChallengesApi> {
      private final TmgApiLibrary tmgApiLibrary;

      ChallengesApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgChallengesApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.challengesApi());
      }
    }

    /**
     * Taken by the challenges and promotion repositories.
     */
    private static final class OnboardingApiProvider implements Provider<TmgOnboardingApi> {
      private final TmgApiLibrary tmgApiLibrary;

      OnboardingApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgOnboardingApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.onboardingApi());
      }
    }

    /**
     * Fetches the claim code API for its repository.
     */
    private static final class ClaimCodeApiProvider implements Provider<TmgClaimCodeApi> {
      private final TmgApiLibrary tmgApiLibrary;

      ClaimCodeApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgClaimCodeApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.claimCodeApi());
      }
    }

    /**
     * Fetches the connect API, the only input of the connect repository.
     */
    private static final class ConnectApiProvider implements Provider<TmgConnectApi> {
      private final TmgApiLibrary tmgApiLibrary;

      ConnectApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgConnectApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.connectApi());
      }
    }

    /**
     * Fetches the contest API for the contests repository.
     */
    private static final class ContestApiProvider implements Provider<TmgContestApi> {
      private final TmgApiLibrary tmgApiLibrary;

      ContestApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgContestApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.contestApi());
      }
    }

    /**
     * The delay manager is taken by the converter and by the battles and metadata repositories.
     */
    private static final class DelayManagerProvider implements Provider<ServerDelayManager> {
      private final TmgApiLibrary tmgApiLibrary;

      DelayManagerProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public ServerDelayManager get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.delayManager());
      }
    }

    /**
     * Reads broadcastApi() but is typed as TmgMetadataApi; the contests, metadata and next guest
     * repositories take it.
     */
    private static final class BroadcastApiProvider implements Provider<TmgMetadataApi> {
      private final TmgApiLibrary tmgApiLibrary;

      BroadcastApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgMetadataApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.broadcastApi());
      }
    }

    /**
     * Fetches the goals API for the goals repository.
     */
    private static final class GoalsApiProvider implements Provider<TmgGoalsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      GoalsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgGoalsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.goalsApi());
      }
    }

    /**
     * Fetches the levels API for the level repository.
     */
    private static final class LevelsApiProvider implements Provider<TmgLevelsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      LevelsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgLevelsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.levelsApi());
      }
    }

    /**
     * Taken, with the upload API below, only by the media repository.
     */
    private static final class MediaApiProvider implements Provider<TmgMediaApi> {
      private final TmgApiLibrary tmgApiLibrary;

      MediaApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgMediaApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.mediaApi());
      }
    }

    /**
     * Upload counterpart of the media API; only the media repository takes it.
     */
    private static final class MediaUploadApiProvider implements Provider<TmgMediaUploadApi> {
      private final TmgApiLibrary tmgApiLibrary;

      MediaUploadApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgMediaUploadApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.mediaUploadApi());
      }
    }

    /**
     * Taken only by the metadata repository.
     */
    private static final class VideoFeaturesApiProvider implements Provider<TmgVideoFeaturesApi> {
      private final TmgApiLibrary tmgApiLibrary;

      VideoFeaturesApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgVideoFeaturesApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.videoFeaturesApi());
      }
    }

    /**
     * Fetches the moments API for the moments repository factory.
     */
    private static final class MomentsApiProvider implements Provider<TmgMomentsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      MomentsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgMomentsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.momentsApi());
      }
    }

    /**
     * Fetches the next date API for its repository.
     */
    private static final class NextDateApiProvider implements Provider<TmgNextDateApi> {
      private final TmgApiLibrary tmgApiLibrary;

      NextDateApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgNextDateApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.nextDateApi());
      }
    }

    /**
     * Fetches the next guest API for its repository.
     */
    private static final class NextGuestApiProvider implements Provider<TmgNextGuestApi> {
      private final TmgApiLibrary tmgApiLibrary;

      NextGuestApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgNextGuestApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.nextGuestApi());
      }
    }

    /**
     * Fetches the payments API for the payments repository.
     */
    private static final class PaymentsApiProvider implements Provider<TmgPaymentsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      PaymentsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgPaymentsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.paymentsApi());
      }
    }

    /**
     * Fetches the polls API for the polls repository.
     */
    private static final class PollsApiProvider implements Provider<TmgPollsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      PollsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgPollsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.pollsApi());
      }
    }

    /**
     * Fetches the promotion API for the promotion repository.
     */
    private static final class PromotionApiProvider implements Provider<TmgPromotionApi> {
      private final TmgApiLibrary tmgApiLibrary;

      PromotionApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgPromotionApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.promotionApi());
      }
    }

    /**
     * Taken by the push notifications repository.
     */
    private static final class NotificationsApiProvider implements Provider<TmgNotificationsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      NotificationsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgNotificationsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.notificationsApi());
      }
    }

    /**
     * Reads tmgRelationsApi() for the relations repository.
     */
    private static final class TmgRelationsApiProvider implements Provider<TmgRelationsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      TmgRelationsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgRelationsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.tmgRelationsApi());
      }
    }

    /**
     * Fetches the reward API for the reward repository.
     */
    private static final class RewardApiProvider implements Provider<TmgRewardApi> {
      private final TmgApiLibrary tmgApiLibrary;

      RewardApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgRewardApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.rewardApi());
      }
    }

    /**
     * Its instance is created in initialize but consumed in initialize2.
     */
    private static final class ScheduledShowsApiProvider implements Provider<TmgScheduledShowsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      ScheduledShowsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgScheduledShowsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.scheduledShowsApi());
      }
    }

    /**
     * Fetches the treasure drop API for its repository.
     */
    private static final class TreasureDropApiProvider implements Provider<TmgTreasureDropApi> {
      private final TmgApiLibrary tmgApiLibrary;

      TreasureDropApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgTreasureDropApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.treasureDropApi());
      }
    }

    /**
     * Fetches the search API for the search repository.
     */
    private static final class SearchApiProvider implements Provider<TmgSearchApi> {
      private final TmgApiLibrary tmgApiLibrary;

      SearchApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgSearchApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.searchApi());
      }
    }

    /**
     * Fetches the shared chat API for the shared chat repository.
     */
    private static final class SharedChatApiProvider implements Provider<TmgSharedChatApi> {
      private final TmgApiLibrary tmgApiLibrary;

      SharedChatApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgSharedChatApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.sharedChatApi());
      }
    }

    /**
     * Fetches the shoutout API for the shoutouts repository.
     */
    private static final class ShoutoutApiProvider implements Provider<TmgShoutoutApi> {
      private final TmgApiLibrary tmgApiLibrary;

      ShoutoutApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgShoutoutApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.shoutoutApi());
      }
    }

    /**
     * Reads tmgLeaderboardsApi() for the leaderboards repository.
     */
    private static final class TmgLeaderboardsApiProvider implements Provider<TmgLeaderboardsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      TmgLeaderboardsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgLeaderboardsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.tmgLeaderboardsApi());
      }
    }

    /**
     * Fetches the spotlights API for the spotlights repository.
     */
    private static final class SpotlightsApiProvider implements Provider<TmgSpotlightsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      SpotlightsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgSpotlightsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.spotlightsApi());
      }
    }

    /**
     * Reads tmgStreamHistoryApi() for the stream history repository.
     */
    private static final class TmgStreamHistoryApiProvider implements Provider<TmgStreamHistoryApi> {
      private final TmgApiLibrary tmgApiLibrary;

      TmgStreamHistoryApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgStreamHistoryApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.tmgStreamHistoryApi());
      }
    }

    /**
     * Fetches the subscriptions API, taken only by the subscriptions repository.
     */
    private static final class SubscriptionsApiProvider implements Provider<TmgSubscriptionsApi> {
      private final TmgApiLibrary tmgApiLibrary;

      SubscriptionsApiProvider(TmgApiLibrary tmgApiLibrary) {
        this.tmgApiLibrary = tmgApiLibrary;
      }

      @Override
      public TmgSubscriptionsApi get() {
        return Preconditions.checkNotNullFromComponent(tmgApiLibrary.subscriptionsApi());
      }
    }

    /**
     * Each repository accessor below just calls get() on its scoped provider. Whether it returns
     * the same object every time is decided by DoubleCheck, not by the accessor.
     */
    @Override
    public SnsProfileRepository profileRepo() {
      // Its factory holds the profile and user APIs, the converter, the config and settings
      // repositories and the unscoped profile storage.
      return tmgProfileRepositoryProvider.get();
    }

    /**
     * Returns the field set in the constructor, the builder's own object, without any provider.
     */
    @Override
    public SnsEconomy snsEconomy() {
      return snsEconomy;
    }

    /**
     * Its factory holds seventeen providers, including the inventory, events and config
     * repositories, so a first call here can reach most of the shared graph.
     */
    @Override
    public GiftsRepository giftsRepo() {
      return tmgGiftsRepositoryProvider.get();
    }

    /**
     * Backed by the challenges factory with the realtime and onboarding APIs, Gson, config
     * repository and economy.
     */
    @Override
    public ChallengesRepository challengesRepository() {
      return tmgChallengesRepositoryProvider.get();
    }

    /**
     * The connect repository has no shared dependencies beyond its own API provider.
     */
    @Override
    public ConnectRepository connectRepository() {
      return tmgConnectRepositoryProvider.get();
    }

    /**
     * Each build of the contests repository goes through the unscoped contest realtime and profile
     * storage factories.
     */
    @Override
    public ContestsRepository contestRepo() {
      return tmgContestsRepositoryProvider.get();
    }

    /**
     * The level repository returned here is the same one the metadata repository holds.
     */
    @Override
    public LevelRepository levelRepository() {
      return tmgLevelRepositoryProvider.get();
    }

    /**
     * Backed by the media factory with both media APIs and the context.
     */
    @Override
    public MediaRepository mediaRepository() {
      return tmgMediaRepositoryProvider.get();
    }

    /**
     * Its factory holds the battles and level repositories, so a first call can reach their chains
     * as well.
     */
    @Override
    public MetadataRepository metadataRepository() {
      return tmgMetadataRepositoryProvider.get();
    }

    /**
     * Backed by the next date API and the converter only.
     */
    @Override
    public NextDateRepository nextDateRepository() {
      return tmgNextDateRepositoryProvider.get();
    }

    /**
     * Its factory holds the metadata repository, which in turn holds battles and level, so this is
     * one of the deepest chains.
     */
    @Override
    public NextGuestRepository nextGuestRepository() {
      return tmgNextGuestRepositoryProvider.get();
    }

    /**
     * The payments repository shares the sale updates and inventory instances with the
     * subscriptions repository.
     */
    @Override
    public PaymentsRepository paymentsRepository() {
      return tmgPaymentsRepositoryProvider.get();
    }

    /**
     * Backed by the notifications API and the converter.
     */
    @Override
    public PushNotificationsRepository pushNotificationsRepository() {
      return tmgPushNotificationsRepositoryProvider.get();
    }

    /**
     * Backed by the scheduled shows API assigned at the end of initialize.
     */
    @Override
    public ScheduledShowsRepository scheduledShowsRepository() {
      return tmgScheduledShowsRepositoryProvider.get();
    }

    /**
     * Backed by its API, the converter and the shared TimedCache factory.
     */
    @Override
    public TreasureDropRepository treasureDropRepository() {
      return tmgTreasureDropRepositoryProvider.get();
    }

    /**
     * Its factory holds the live search converter and the unscoped live filters source, which
     * draws on shared preferences and the profile and config repositories.
     */
    @Override
    public SearchRepository searchRepository() {
      return tmgSearchRepositoryProvider.get();
    }

    /**
     * Backed by the shared chat DAO and local storage from the database component.
     */
    @Override
    public SharedChatRepository sharedChatRepository() {
      return tmgSharedChatRepositoryProvider.get();
    }

    /**
     * Backed by its API and the converter only.
     */
    @Override
    public StreamHistoryRepository streamHistoryRepository() {
      return tmgStreamHistoryRepositoryProvider.get();
    }

    /**
     * Its factory holds the payments and inventory repositories, so the payments chain is
     * reachable from here.
     */
    @Override
    public SubscriptionsRepository subscriptionsRepository() {
      return tmgSubscriptionsRepositoryProvider.get();
    }

    /**
     * A separate scoped repository, though its API provider is also given to the gifts repository.
     */
    @Override
    public VideoCallRepository videoCallRepo() {
      return tmgVideoCallRepositoryProvider.get();
    }

    /**
     * Backed by its API, the converter, the config repository and the unscoped announcements
     * cache.
     */
    @Override
    public AnnouncementRepository announcementRepo() {
      return tmgAnnouncementRepositoryProvider.get();
    }

    /**
     * The battles repository returned here is the same instance held by the metadata repository.
     */
    @Override
    public BattlesRepository battlesRepo() {
      return tmgBattlesRepositoryProvider.get();
    }

    /**
     * Its factory holds the gifts and profile repositories.
     */
    @Override
    public BingoRepository bingoRepo() {
      return tmgBingoRepositoryProvider.get();
    }

    /**
     * Backed by the claim code API, the converter and the config repository.
     */
    @Override
    public ClaimCodeRepository claimCodeRepository() {
      return tmgClaimCodeRepositoryProvider.get();
    }

    /**
     * Returns the same config repository instance that every other binding in this component was
     * given.
     */
    @Override
    public ConfigRepository configRepo() {
      return tmgConfigRepositoryProvider.get();
    }

    /**
     * The events repository returned here is shared with the battles and gifts repositories.
     */
    @Override
    public EventsRepository eventsRepo() {
      return tmgEventsRepositoryProvider.get();
    }

    /**
     * Backed by its API, the realtime API, Gson and the converter.
     */
    @Override
    public GoalsRepository goalsRepository() {
      return tmgGoalsRepositoryProvider.get();
    }

    /**
     * Same inventory instance as the one held by the gifts, payments and subscriptions
     * repositories and their helpers.
     */
    @Override
    public InventoryRepository inventoryRepository() {
      return tmgInventoryRepositoryProvider.get();
    }

    /**
     * Backed by the moments API and moments DAO through MomentsRepositoryFactory.
     */
    @Override
    public MomentsRepository momentsRepository() {
      return tmgMomentsRepositoryProvider.get();
    }

    /**
     * Backed by its API, the converter, the host config and the economy.
     */
    @Override
    public PollsRepository pollsRepository() {
      return tmgPollsRepositoryProvider.get();
    }

    /**
     * Backed by its API, the onboarding and realtime APIs, Gson, the config repository and the
     * SingleItemCache factory.
     */
    @Override
    public PromotionRepository promotionRepository() {
      return tmgPromotionRepositoryProvider.get();
    }

    /**
     * Returns the local purchase repository, whose factory holds the file persistence layer made
     * from the context.
     */
    @Override
    public PurchaseInfoRepository purchaseInfoRepo() {
      return tmgLocalPurchaseInfoRepositoryProvider.get();
    }

    /**
     * Backed by the relations and profile APIs and the converter.
     */
    @Override
    public RelationsRepository relationsRepo() {
      return tmgRelationsRepositoryProvider.get();
    }

    /**
     * Backed by its API and the shared TimedCache factory.
     */
    @Override
    public RewardRepository rewardRepository() {
      return tmgRewardRepositoryProvider.get();
    }

    /**
     * Same settings instance the profile repository was given.
     */
    @Override
    public SettingsRepository settingsRepository() {
      return tmgSettingsRepositoryProvider.get();
    }

    /**
     * Backed by its API, the converter and the shared TimedCache factory.
     */
    @Override
    public ShoutoutsRepository shoutoutsRepo() {
      return tmgShoutoutsRepositoryProvider.get();
    }

    /**
     * Returns the leaderboards repository, backed by its API, the converter, profile storage and
     * the config repository.
     */
    @Override
    public SnsLeaderboardsRepository snsLeaderboardsRepo() {
      return tmgLeaderboardsRepositoryProvider.get();
    }

    /**
     * Backed by its API, the converter and the config repository.
     */
    @Override
    public SpotlightsRepository spotlightsRepository() {
      return tmgSpotlightsRepositoryProvider.get();
    }
  }
}
