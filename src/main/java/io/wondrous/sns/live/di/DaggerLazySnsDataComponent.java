/*
 * Builds the LazySnsDataComponent from a Parse data component and a Tmg data component, plus an
 * optional token manager and tag source map. Most repository getters forward to one of the two
 * components on every call and throw if it returns null, so no such repository is stored here. The
 * tags repository and the channel token manager are instead built through LazyModule factories
 * behind DoubleCheck, so each is made on first request and then reused. Both components must be
 * given to the builder before build; use-case components are made on demand and read repositories
 * back through this component.
 */
package io.wondrous.sns.live.di;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import io.wondrous.sns.data.AnnouncementRepository;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BingoRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ChallengesRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ClaimCodeRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ConnectRepository;
import io.wondrous.sns.data.ContestsRepository;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.GoalsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.NextGuestRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.ProfileRepository;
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
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.events.EventsRepository;
import io.wondrous.sns.economy.SnsEconomy;
import io.wondrous.sns.data.di.SnsUseCases;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.parse.di.ParseDataComponent;
import io.wondrous.sns.inventory.UserVipTierUseCase;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import sns.live.subs.data.SubscriptionsRepository;
import sns.moments.data.MomentsRepository;
import sns.tags.data.SnsTagsDataSource;
import sns.tags.data.SnsTagsRepository;
import sns.tags.data.TagsSource;

/**
 * The LazySnsDataComponent: hands out the repositories of the Parse and Tmg data components it
 * depends on, and the tags repository and token manager of LazyModule (one each per component).
 */
public final class DaggerLazySnsDataComponent {
  /**
   * Never instantiated; builder is the only way in.
   */
  private DaggerLazySnsDataComponent() {
  }

  /**
   * Returns a fresh builder each time, so values set on one never reach a component built from
   * another.
   */
  public static LazySnsDataComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements LazySnsDataComponent.Builder {
    /**
     * Required, like tmg; build rejects a builder where either was never set.
     */
    private ParseDataComponent parse;

    private TmgDataComponent tmg;

    /**
     * Optional, unlike the two components: its setter accepts null and build passes whatever is
     * held, null included, to the implementation. The same holds for tagsDataSource.
     */
    private ChannelTokenManager tokenManager;

    private Map<TagsSource, ? extends SnsTagsDataSource> tagsDataSource;

    @Override
    public Builder parse(ParseDataComponent component) {
      // A null component fails here at once with a NullPointerException, rather than later at
      // build.
      this.parse = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder tmg(TmgDataComponent component) {
      this.tmg = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder tokenManager(ChannelTokenManager manager) {
      // No null check: a null manager is stored and reaches LazyModule's token manager factory as
      // null.
      this.tokenManager = manager;
      return this;
    }

    @Override
    public Builder tagsDataSource(Map<TagsSource, ? extends SnsTagsDataSource> dataSource) {
      this.tagsDataSource = dataSource;
      return this;
    }

    @Override
    public LazySnsDataComponent build() {
      // Throws IllegalStateException naming the missing type if parse or tmg was never set.
      // Calling build twice makes two separate components over the same inputs, each with its own
      // memoized tags repository and token manager.
      Preconditions.checkBuilderRequirement(parse, ParseDataComponent.class);
      Preconditions.checkBuilderRequirement(tmg, TmgDataComponent.class);
      return new LazySnsDataComponentImpl(parse, tmg, tokenManager, tagsDataSource);
    }
  }

  private static final class LazySnsDataComponentImpl implements LazySnsDataComponent {
    private final ParseDataComponent parseDataComponent;

    private final TmgDataComponent tmgDataComponent;

    /**
     * Handed to the use-case components so they read repositories through this instance.
     */
    private final LazySnsDataComponentImpl lazySnsDataComponentImpl = this;

    /**
     * Set once in initialize during construction and never reassigned, so it is ready before any
     * getter can be called.
     */
    private Provider<SnsTagsRepository> providesTagsRepositoryProvider;

    private Provider<ChannelTokenManager> providesTokenManagerProvider;

    private LazySnsDataComponentImpl(ParseDataComponent parseParam, TmgDataComponent tmgParam,
        ChannelTokenManager tokenManagerParam,
        Map<TagsSource, ? extends SnsTagsDataSource> tagsDataSourceParam) {
      this.parseDataComponent = parseParam;
      this.tmgDataComponent = tmgParam;
      initialize(parseParam, tmgParam, tokenManagerParam, tagsDataSourceParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ParseDataComponent parseParam, final TmgDataComponent tmgParam,
        final ChannelTokenManager tokenManagerParam,
        final Map<TagsSource, ? extends SnsTagsDataSource> tagsDataSourceParam) {
      // DoubleCheck memoizes: the first get calls LazyModule, later gets return the same
      // repository, and concurrent first calls still build only one. createNullable lets a null
      // map through to LazyModule instead of failing here.
      this.providesTagsRepositoryProvider = DoubleCheck.provider(
          LazyModule_ProvidesTagsRepositoryFactory.create(
              InstanceFactory.createNullable(tagsDataSourceParam)));
      // The config repository is fetched through ConfigRepositoryProvider only when the token
      // manager is first built, not at construction, so the Tmg component's config is not read
      // until channelTokenManager is called.
      this.providesTokenManagerProvider = DoubleCheck.provider(
          LazyModule_ProvidesTokenManagerFactory.create(
              InstanceFactory.createNullable(tokenManagerParam), new ConfigRepositoryProvider(tmgParam)));
    }

    @Override
    public AnnouncementRepository announcement() {
      // Each forwarding getter asks its source component anew on every call; whether the same
      // object comes back depends on that component. A null answer throws NullPointerException
      // here instead of reaching the caller.
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.announcementRepo());
    }

    @Override
    public BattlesRepository battles() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.battlesRepo());
    }

    @Override
    public BingoRepository bingoRepo() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.bingoRepo());
    }

    /**
     * Parse-backed getters are bouncer, broadcast, chat, faceMask, follow, leaderboard,
     * parseProfile, upcomingShows, video and videoGuest; all other forwarding getters read the Tmg
     * component.
     */
    @Override
    public BouncerRepository bouncer() {
      return Preconditions.checkNotNullFromComponent(parseDataComponent.bouncerRepo());
    }

    @Override
    public BroadcastRepository broadcast() {
      return Preconditions.checkNotNullFromComponent(parseDataComponent.broadcastRepo());
    }

    @Override
    public ChallengesRepository challenges() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.challengesRepository());
    }

    @Override
    public ChannelTokenManager channelTokenManager() {
      // Returns the one memoized manager; the first call also triggers the config lookup on the
      // Tmg component.
      return providesTokenManagerProvider.get();
    }

    @Override
    public ChatRepository chat() {
      return Preconditions.checkNotNullFromComponent(parseDataComponent.chatRepo());
    }

    @Override
    public ClaimCodeRepository claimCode() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.claimCodeRepository());
    }

    @Override
    public ConfigRepository config() {
      // The same configRepo call feeds ConfigRepositoryProvider, so the token manager and this
      // getter read config from one source.
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.configRepo());
    }

    @Override
    public ConnectRepository connect() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.connectRepository());
    }

    @Override
    public ContestsRepository contests() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.contestRepo());
    }

    @Override
    public EventsRepository events() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.eventsRepo());
    }

    @Override
    public FaceMaskRepository faceMask() {
      return Preconditions.checkNotNullFromComponent(parseDataComponent.faceMaskRepo());
    }

    @Override
    public FollowRepository follow() {
      return Preconditions.checkNotNullFromComponent(parseDataComponent.followRepo());
    }

    @Override
    public GiftsRepository gifts() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.giftsRepo());
    }

    @Override
    public GoalsRepository goals() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.goalsRepository());
    }

    @Override
    public InventoryRepository inventory() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.inventoryRepository());
    }

    @Override
    public LeaderboardRepository leaderboard() {
      return Preconditions.checkNotNullFromComponent(parseDataComponent.leaderboardRepo());
    }

    @Override
    public LevelRepository levels() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.levelRepository());
    }

    @Override
    public MediaRepository media() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.mediaRepository());
    }

    @Override
    public MetadataRepository metadata() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.metadataRepository());
    }

    @Override
    public MomentsRepository moments() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.momentsRepository());
    }

    @Override
    public NextDateRepository nextDate() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.nextDateRepository());
    }

    @Override
    public NextGuestRepository nextGuest() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.nextGuestRepository());
    }

    /**
     * Distinct from profile: this one reads the Parse component and returns ProfileRepository,
     * while profile reads the Tmg component and returns SnsProfileRepository.
     */
    @Override
    public ProfileRepository parseProfile() {
      return Preconditions.checkNotNullFromComponent(parseDataComponent.parseProfileRepo());
    }

    @Override
    public PaymentsRepository payments() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.paymentsRepository());
    }

    @Override
    public PollsRepository polls() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.pollsRepository());
    }

    @Override
    public SnsProfileRepository profile() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.profileRepo());
    }

    @Override
    public PromotionRepository promotions() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.promotionRepository());
    }

    @Override
    public PurchaseInfoRepository purchaseInfos() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.purchaseInfoRepo());
    }

    @Override
    public PushNotificationsRepository pushNotificationsRepository() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.pushNotificationsRepository());
    }

    @Override
    public RelationsRepository relations() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.relationsRepo());
    }

    @Override
    public RewardRepository rewards() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.rewardRepository());
    }

    @Override
    public ScheduledShowsRepository scheduledShows() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.scheduledShowsRepository());
    }

    @Override
    public SearchRepository search() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.searchRepository());
    }

    @Override
    public SettingsRepository settings() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.settingsRepository());
    }

    @Override
    public SharedChatRepository sharedChat() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.sharedChatRepository());
    }

    @Override
    public ShoutoutsRepository shoutouts() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.shoutoutsRepo());
    }

    /**
     * Not a repository, but forwarded and null-checked the same way as the others.
     */
    @Override
    public SnsEconomy snsEconomy() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.snsEconomy());
    }

    @Override
    public SnsLeaderboardsRepository snsLeaderboards() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.snsLeaderboardsRepo());
    }

    @Override
    public SpotlightsRepository spotlights() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.spotlightsRepository());
    }

    @Override
    public StreamHistoryRepository streamHistory() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.streamHistoryRepository());
    }

    @Override
    public SubscriptionsRepository subscriptions() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.subscriptionsRepository());
    }

    @Override
    public SnsTagsRepository tagsRepository() {
      // Memoized like the token manager: the same repository for the life of this component.
      return providesTagsRepositoryProvider.get();
    }

    @Override
    public TreasureDropRepository treasureDrop() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.treasureDropRepository());
    }

    @Override
    public UpcomingShowsRepository upcomingShows() {
      return Preconditions.checkNotNullFromComponent(parseDataComponent.upcomingShowsRepo());
    }

    /**
     * Creates a new use-case component on every call, bound to this component's repositories.
     */
    @Override
    public SnsUseCases.Component useCases() {
      return new ComponentImpl(lazySnsDataComponentImpl);
    }

    @Override
    public VideoRepository video() {
      return Preconditions.checkNotNullFromComponent(parseDataComponent.videoRepo());
    }

    @Override
    public VideoCallRepository videoCall() {
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.videoCallRepo());
    }

    @Override
    public VideoGuestRepository videoGuest() {
      return Preconditions.checkNotNullFromComponent(parseDataComponent.videoGuestRepo());
    }
  }

  /**
   * Keeps only a reference to the data component and builds each use case on request.
   */
  private static final class ComponentImpl implements SnsUseCases.Component {
    private final LazySnsDataComponentImpl lazySnsDataComponentImpl;

    private ComponentImpl(LazySnsDataComponentImpl lazySnsDataComponentImpl) {
      this.lazySnsDataComponentImpl = lazySnsDataComponentImpl;
    }

    @Override
    public UserVipTierUseCase vipTierUpgradeUseCase() {
      // A new UserVipTierUseCase per call, given the inventory repository read from the Tmg
      // component at that moment; a null inventory throws inside inventory() before construction.
      return new UserVipTierUseCase(lazySnsDataComponentImpl.inventory());
    }
  }

  /**
   * Adapts the Tmg component's configRepo call to a Provider so LazyModule's token manager factory
   * can take it; it caches nothing, and each get calls configRepo again.
   */
  private static final class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final TmgDataComponent tmgDataComponent;

    ConfigRepositoryProvider(TmgDataComponent tmgDataComponent) {
      this.tmgDataComponent = tmgDataComponent;
    }

    @Override
    public ConfigRepository get() {
      // A null config throws here, so LazyModule never receives a null config from this provider.
      return Preconditions.checkNotNullFromComponent(tmgDataComponent.configRepo());
    }
  }
}
