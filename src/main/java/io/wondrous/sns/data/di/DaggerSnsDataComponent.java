/*
 * Collects externally supplied data repositories into one object graph, so the rest of the program
 * can fetch each repository, and a few derived objects, from a single component. A caller gets a
 * Builder from builder(), passes every repository through its chainable setters, and then calls
 * build(). build() rejects any of its 48 checked dependencies that was never set, then hands all
 * 50 stored values, by position, to SnsDataComponentImpl. That class keeps each value in a final
 * field and mostly returns it unchanged, but it asks module factories for the channel token
 * manager and the tags repository on every call. ComponentImpl is a child component reached
 * through useCases(); it reads its parent's fields to build use cases.
 */
package io.wondrous.sns.data.di;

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
import io.wondrous.sns.inventory.UserVipTierUseCase;

import java.util.Map;

import sns.live.subs.data.SubscriptionsRepository;
import sns.moments.data.MomentsRepository;
import sns.tags.data.SnsTagsDataSource;
import sns.tags.data.SnsTagsRepository;
import sns.tags.data.TagsSource;

import dagger.internal.Preconditions;

/**
 * Entry point of the dependency graph: only the static builder() is exposed, and the nested
 * classes do all the work.
 */
public final class DaggerSnsDataComponent {

    /**
     * The private constructor means no instance of this outer class exists; it only hosts the
     * static builder() method and the three nested classes.
     */
    private DaggerSnsDataComponent() {
    }

    /**
     * Each call returns a fresh Builder, so two callers never share half-filled state. The
     * declared return type is the SnsDataComponent.Builder interface, so callers see only its
     * methods, not the private class.
     */
    public static SnsDataComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Mutable collector of dependencies. Setters may be called in any order and more than once;
     * each call overwrites the field, so the last value given wins. build() may also run more than
     * once, and each run makes a new SnsDataComponentImpl from the values held at that moment.
     * Setter calls made after a build() do not reach a component that was already built, because
     * it copied the references into final fields.
     */
    private static final class Builder implements SnsDataComponent.Builder {

        /**
         * Each field stays null until its setter runs, and build() reads null as "not set". The
         * fields are listed roughly alphabetically, which is also the order build() passes them
         * on.
         */
        private AnnouncementRepository announcements;
        private BattlesRepository battles;
        private BingoRepository bingo;
        private BouncerRepository bouncer;
        private BroadcastRepository broadcast;
        private ChallengesRepository challenges;
        private ChatRepository chat;
        private ClaimCodeRepository claimCode;
        private ConfigRepository config;
        private ConnectRepository connect;
        private ContestsRepository contest;
        private EventsRepository events;
        private FaceMaskRepository faceMask;
        private FollowRepository follow;
        private GiftsRepository gifts;
        private GoalsRepository goals;
        private InventoryRepository inventory;
        private LeaderboardRepository leaderboard;
        private LevelRepository levels;
        private MediaRepository media;
        private MetadataRepository metadata;
        private MomentsRepository moments;
        private NextDateRepository nextDate;
        private NextGuestRepository nextGuest;
        private PaymentsRepository payments;
        private PollsRepository polls;
        /**
         * Receives the ProfileRepository overload of profile(...); the SnsProfileRepository
         * overload fills profile2 instead.
         */
        private ProfileRepository profile;
        private PromotionRepository promotion;
        private PurchaseInfoRepository purchaseInfos;
        private PushNotificationsRepository pushNotificationsRepository;
        private RelationsRepository relations;
        private RewardRepository rewards;
        private ScheduledShowsRepository scheduledShows;
        private SearchRepository search;
        private SettingsRepository settings;
        private SharedChatRepository sharedChat;
        private ShoutoutsRepository shoutouts;
        private SnsEconomy snsEconomy;
        private SnsLeaderboardsRepository snsLeaderboards;
        private SpotlightsRepository spotlightsRepository;
        private StreamHistoryRepository streamHistory;
        private SubscriptionsRepository subscriptions;
        /**
         * Optional input: its setter stores the value without Preconditions, and build() does not
         * require it. It can still be null when it reaches SnsDataComponentImpl.
         */
        private Map<TagsSource, ? extends SnsTagsDataSource> tagsDataSource;
        /**
         * Optional in the same way as tagsDataSource: its setter stores the argument without a
         * null check, build() does not check it, and it may reach SnsDataComponentImpl as null.
         */
        private ChannelTokenManager tokenManager;
        private TreasureDropRepository treasureDrop;
        private UpcomingShowsRepository upcomingShows;
        private VideoRepository video;
        private VideoCallRepository videoCall;
        private VideoGuestRepository videoGuest;
        /**
         * There is no setter named profile2; this field is filled by the
         * profile(SnsProfileRepository) overload and read back through
         * SnsDataComponentImpl.profile().
         */
        private SnsProfileRepository profile2;

        @Override
        public SnsDataComponent build() {
            // The checks run in this order, so the first unset requirement in this list is the one
            // Preconditions is given. A new required dependency needs a line here as well as a
            // field and a setter.
            Preconditions.checkBuilderRequirement(this.announcements, AnnouncementRepository.class);
            Preconditions.checkBuilderRequirement(this.battles, BattlesRepository.class);
            Preconditions.checkBuilderRequirement(this.bingo, BingoRepository.class);
            Preconditions.checkBuilderRequirement(this.bouncer, BouncerRepository.class);
            Preconditions.checkBuilderRequirement(this.broadcast, BroadcastRepository.class);
            Preconditions.checkBuilderRequirement(this.challenges, ChallengesRepository.class);
            Preconditions.checkBuilderRequirement(this.chat, ChatRepository.class);
            Preconditions.checkBuilderRequirement(this.claimCode, ClaimCodeRepository.class);
            Preconditions.checkBuilderRequirement(this.config, ConfigRepository.class);
            Preconditions.checkBuilderRequirement(this.connect, ConnectRepository.class);
            Preconditions.checkBuilderRequirement(this.contest, ContestsRepository.class);
            Preconditions.checkBuilderRequirement(this.events, EventsRepository.class);
            Preconditions.checkBuilderRequirement(this.faceMask, FaceMaskRepository.class);
            Preconditions.checkBuilderRequirement(this.follow, FollowRepository.class);
            Preconditions.checkBuilderRequirement(this.gifts, GiftsRepository.class);
            Preconditions.checkBuilderRequirement(this.goals, GoalsRepository.class);
            Preconditions.checkBuilderRequirement(this.inventory, InventoryRepository.class);
            Preconditions.checkBuilderRequirement(this.leaderboard, LeaderboardRepository.class);
            Preconditions.checkBuilderRequirement(this.levels, LevelRepository.class);
            Preconditions.checkBuilderRequirement(this.media, MediaRepository.class);
            Preconditions.checkBuilderRequirement(this.metadata, MetadataRepository.class);
            Preconditions.checkBuilderRequirement(this.moments, MomentsRepository.class);
            Preconditions.checkBuilderRequirement(this.nextDate, NextDateRepository.class);
            Preconditions.checkBuilderRequirement(this.nextGuest, NextGuestRepository.class);
            Preconditions.checkBuilderRequirement(this.payments, PaymentsRepository.class);
            Preconditions.checkBuilderRequirement(this.polls, PollsRepository.class);
            Preconditions.checkBuilderRequirement(this.profile, ProfileRepository.class);
            // The check for profile2 sits next to profile, so when both are missing the
            // ProfileRepository requirement is reported first.
            Preconditions.checkBuilderRequirement(this.profile2, SnsProfileRepository.class);
            Preconditions.checkBuilderRequirement(this.promotion, PromotionRepository.class);
            Preconditions.checkBuilderRequirement(this.purchaseInfos, PurchaseInfoRepository.class);
            Preconditions.checkBuilderRequirement(this.pushNotificationsRepository, PushNotificationsRepository.class);
            Preconditions.checkBuilderRequirement(this.relations, RelationsRepository.class);
            Preconditions.checkBuilderRequirement(this.rewards, RewardRepository.class);
            Preconditions.checkBuilderRequirement(this.scheduledShows, ScheduledShowsRepository.class);
            Preconditions.checkBuilderRequirement(this.search, SearchRepository.class);
            Preconditions.checkBuilderRequirement(this.settings, SettingsRepository.class);
            Preconditions.checkBuilderRequirement(this.sharedChat, SharedChatRepository.class);
            Preconditions.checkBuilderRequirement(this.shoutouts, ShoutoutsRepository.class);
            Preconditions.checkBuilderRequirement(this.snsEconomy, SnsEconomy.class);
            Preconditions.checkBuilderRequirement(this.snsLeaderboards, SnsLeaderboardsRepository.class);
            Preconditions.checkBuilderRequirement(this.spotlightsRepository, SpotlightsRepository.class);
            Preconditions.checkBuilderRequirement(this.streamHistory, StreamHistoryRepository.class);
            Preconditions.checkBuilderRequirement(this.subscriptions, SubscriptionsRepository.class);
            // tagsDataSource and tokenManager have no check in this list, so build() still
            // succeeds when either is null.
            Preconditions.checkBuilderRequirement(this.treasureDrop, TreasureDropRepository.class);
            Preconditions.checkBuilderRequirement(this.upcomingShows, UpcomingShowsRepository.class);
            Preconditions.checkBuilderRequirement(this.video, VideoRepository.class);
            Preconditions.checkBuilderRequirement(this.videoCall, VideoCallRepository.class);
            Preconditions.checkBuilderRequirement(this.videoGuest, VideoGuestRepository.class);
            // Arguments are matched by position, not by name, so a new dependency must go in at
            // the same place here and in the SnsDataComponentImpl constructor's parameter list.
            // For example, profile and profile2 are the 27th and 28th arguments, and
            // tagsDataSource and tokenManager are the 44th and 45th, in both places.
            return new SnsDataComponentImpl(this.announcements, this.battles, this.bingo, this.bouncer, this.broadcast, this.challenges, this.chat, this.claimCode, this.config, this.connect, this.contest, this.events, this.faceMask, this.follow, this.gifts, this.goals, this.inventory, this.leaderboard, this.levels, this.media, this.metadata, this.moments, this.nextDate, this.nextGuest, this.payments, this.polls, this.profile, this.profile2, this.promotion, this.purchaseInfos, this.pushNotificationsRepository, this.relations, this.rewards, this.scheduledShows, this.search, this.settings, this.sharedChat, this.shoutouts, this.snsEconomy, this.snsLeaderboards, this.spotlightsRepository, this.streamHistory, this.subscriptions, this.tagsDataSource, this.tokenManager, this.treasureDrop, this.upcomingShows, this.video, this.videoCall, this.videoGuest);
        }

        /**
         * All required setters follow this pattern: the argument goes through
         * Preconditions.checkNotNull before it is stored.
         */
        @Override
        public Builder announcements(AnnouncementRepository announcements) {
            // A null argument fails here with a NullPointerException at the setter call, so the
            // error shows up where the bad value was supplied rather than later in build().
            this.announcements = Preconditions.checkNotNull(announcements);
            // Returning this lets calls chain; the return type is the private Builder, a covariant
            // override of the interface method.
            return this;
        }

        @Override
        public Builder battles(BattlesRepository battles) {
            this.battles = Preconditions.checkNotNull(battles);
            return this;
        }

        @Override
        public Builder bingo(BingoRepository bingo) {
            // The setter name matches the field; the accessor on the built component is
            // bingoRepo(), not bingo().
            this.bingo = Preconditions.checkNotNull(bingo);
            return this;
        }

        @Override
        public Builder bouncer(BouncerRepository bouncer) {
            this.bouncer = Preconditions.checkNotNull(bouncer);
            return this;
        }

        @Override
        public Builder broadcast(BroadcastRepository broadcast) {
            this.broadcast = Preconditions.checkNotNull(broadcast);
            return this;
        }

        @Override
        public Builder challenges(ChallengesRepository challenges) {
            this.challenges = Preconditions.checkNotNull(challenges);
            return this;
        }

        @Override
        public Builder chat(ChatRepository chat) {
            this.chat = Preconditions.checkNotNull(chat);
            return this;
        }

        @Override
        public Builder claimCode(ClaimCodeRepository claimCode) {
            this.claimCode = Preconditions.checkNotNull(claimCode);
            return this;
        }

        @Override
        public Builder config(ConfigRepository config) {
            this.config = Preconditions.checkNotNull(config);
            return this;
        }

        @Override
        public Builder connect(ConnectRepository connect) {
            this.connect = Preconditions.checkNotNull(connect);
            return this;
        }

        @Override
        public Builder contest(ContestsRepository contest) {
            // Stored in the singular field contest; the built component hands it back through
            // contests().
            this.contest = Preconditions.checkNotNull(contest);
            return this;
        }

        @Override
        public Builder events(EventsRepository events) {
            this.events = Preconditions.checkNotNull(events);
            return this;
        }

        @Override
        public Builder faceMask(FaceMaskRepository faceMask) {
            this.faceMask = Preconditions.checkNotNull(faceMask);
            return this;
        }

        @Override
        public Builder follow(FollowRepository follow) {
            this.follow = Preconditions.checkNotNull(follow);
            return this;
        }

        @Override
        public Builder gifts(GiftsRepository gifts) {
            this.gifts = Preconditions.checkNotNull(gifts);
            return this;
        }

        @Override
        public Builder goals(GoalsRepository goals) {
            this.goals = Preconditions.checkNotNull(goals);
            return this;
        }

        @Override
        public Builder inventory(InventoryRepository inventory) {
            // This repository feeds both inventory() and the UserVipTierUseCase that the child
            // component builds.
            this.inventory = Preconditions.checkNotNull(inventory);
            return this;
        }

        @Override
        public Builder leaderboard(LeaderboardRepository leaderboard) {
            this.leaderboard = Preconditions.checkNotNull(leaderboard);
            return this;
        }

        @Override
        public Builder levels(LevelRepository levels) {
            this.levels = Preconditions.checkNotNull(levels);
            return this;
        }

        @Override
        public Builder media(MediaRepository media) {
            this.media = Preconditions.checkNotNull(media);
            return this;
        }

        @Override
        public Builder metadata(MetadataRepository metadata) {
            this.metadata = Preconditions.checkNotNull(metadata);
            return this;
        }

        @Override
        public Builder moments(MomentsRepository moments) {
            this.moments = Preconditions.checkNotNull(moments);
            return this;
        }

        @Override
        public Builder nextDate(NextDateRepository nextDate) {
            this.nextDate = Preconditions.checkNotNull(nextDate);
            return this;
        }

        @Override
        public Builder nextGuest(NextGuestRepository nextGuest) {
            this.nextGuest = Preconditions.checkNotNull(nextGuest);
            return this;
        }

        @Override
        public Builder payments(PaymentsRepository payments) {
            this.payments = Preconditions.checkNotNull(payments);
            return this;
        }

        @Override
        public Builder polls(PollsRepository polls) {
            this.polls = Preconditions.checkNotNull(polls);
            return this;
        }

        /**
         * This profile overload and the one after it are chosen by the argument's static type.
         * This one fills profile, which the built component returns from parseProfile().
         */
        @Override
        public Builder profile(ProfileRepository profile) {
            this.profile = Preconditions.checkNotNull(profile);
            return this;
        }

        /**
         * This profile overload fills profile2, which the built component returns from profile(),
         * while the ProfileRepository value comes back from parseProfile().
         */
        @Override
        public Builder profile(SnsProfileRepository profile) {
            this.profile2 = Preconditions.checkNotNull(profile);
            return this;
        }

        @Override
        public Builder promotion(PromotionRepository promotion) {
            // Stored in the singular field promotion, which the built component returns through
            // promotions().
            this.promotion = Preconditions.checkNotNull(promotion);
            return this;
        }

        @Override
        public Builder purchaseInfos(PurchaseInfoRepository purchaseInfos) {
            this.purchaseInfos = Preconditions.checkNotNull(purchaseInfos);
            return this;
        }

        @Override
        public Builder pushNotificationsRepository(PushNotificationsRepository pushNotificationsRepository) {
            this.pushNotificationsRepository = Preconditions.checkNotNull(pushNotificationsRepository);
            return this;
        }

        @Override
        public Builder relations(RelationsRepository relations) {
            this.relations = Preconditions.checkNotNull(relations);
            return this;
        }

        @Override
        public Builder rewards(RewardRepository rewards) {
            this.rewards = Preconditions.checkNotNull(rewards);
            return this;
        }

        @Override
        public Builder scheduledShows(ScheduledShowsRepository scheduledShows) {
            this.scheduledShows = Preconditions.checkNotNull(scheduledShows);
            return this;
        }

        @Override
        public Builder search(SearchRepository search) {
            this.search = Preconditions.checkNotNull(search);
            return this;
        }

        @Override
        public Builder settings(SettingsRepository settings) {
            this.settings = Preconditions.checkNotNull(settings);
            return this;
        }

        @Override
        public Builder sharedChat(SharedChatRepository sharedChat) {
            this.sharedChat = Preconditions.checkNotNull(sharedChat);
            return this;
        }

        @Override
        public Builder shoutouts(ShoutoutsRepository shoutouts) {
            this.shoutouts = Preconditions.checkNotNull(shoutouts);
            return this;
        }

        @Override
        public Builder snsEconomy(SnsEconomy snsEconomy) {
            this.snsEconomy = Preconditions.checkNotNull(snsEconomy);
            return this;
        }

        @Override
        public Builder snsLeaderboards(SnsLeaderboardsRepository snsLeaderboards) {
            this.snsLeaderboards = Preconditions.checkNotNull(snsLeaderboards);
            return this;
        }

        @Override
        public Builder spotlightsRepository(SpotlightsRepository spotlightsRepository) {
            // The accessor on the built component for this value is spotlights(), not
            // spotlightsRepository().
            this.spotlightsRepository = Preconditions.checkNotNull(spotlightsRepository);
            return this;
        }

        @Override
        public Builder streamHistory(StreamHistoryRepository streamHistory) {
            this.streamHistory = Preconditions.checkNotNull(streamHistory);
            return this;
        }

        @Override
        public Builder subscriptions(SubscriptionsRepository subscriptions) {
            this.subscriptions = Preconditions.checkNotNull(subscriptions);
            return this;
        }

        @Override
        public Builder tagsDataSource(Map<TagsSource, ? extends SnsTagsDataSource> tagsDataSource) {
            // The assignment has no condition, so passing null after an earlier non-null map
            // clears it, and build() will not object.
            this.tagsDataSource = tagsDataSource;
            return this;
        }

        @Override
        public Builder tokenManager(ChannelTokenManager tokenManager) {
            // Null is accepted and can overwrite an earlier value. The stored value is never
            // returned directly; SnsDataComponentImpl.channelTokenManager() passes it to a module
            // factory together with the config repository.
            this.tokenManager = tokenManager;
            return this;
        }

        @Override
        public Builder treasureDrop(TreasureDropRepository treasureDrop) {
            // The setter name and field are alphabetical neighbours of the two optional inputs
            // above, but this one is required and null-checked.
            this.treasureDrop = Preconditions.checkNotNull(treasureDrop);
            return this;
        }

        @Override
        public Builder upcomingShows(UpcomingShowsRepository upcomingShows) {
            this.upcomingShows = Preconditions.checkNotNull(upcomingShows);
            return this;
        }

        @Override
        public Builder video(VideoRepository video) {
            this.video = Preconditions.checkNotNull(video);
            return this;
        }

        @Override
        public Builder videoCall(VideoCallRepository videoCall) {
            this.videoCall = Preconditions.checkNotNull(videoCall);
            return this;
        }

        @Override
        public Builder videoGuest(VideoGuestRepository videoGuest) {
            // Last required setter; build() checks videoGuest after videoCall, at the end of its
            // list, so it is reported only when nothing earlier is missing.
            this.videoGuest = Preconditions.checkNotNull(videoGuest);
            return this;
        }
    }

    /**
     * Immutable holder of the 50 values collected by the Builder. Every field is final, so
     * replacing a repository means building a new component. Each accessor reads a field directly,
     * except for the three that compute their result on every call.
     */
    private static final class SnsDataComponentImpl implements SnsDataComponent {

        /**
         * A reference to this same instance, handed to each ComponentImpl created by useCases() so
         * the child can read this component's fields.
         */
        private final SnsDataComponentImpl snsDataComponentImpl = this;

        /**
         * Read directly by ComponentImpl.vipTierUpgradeUseCase(), which is allowed because both
         * classes are nested in the same top-level class. Renaming or removing this field changes
         * that use case as well as inventory().
         */
        private final InventoryRepository inventory;

        private final AnnouncementRepository announcements;

        private final BattlesRepository battles;

        private final BingoRepository bingo;

        private final BouncerRepository bouncer;

        private final BroadcastRepository broadcast;

        private final ChallengesRepository challenges;

        /**
         * May be null, because the Builder never checks it. It is used only as an input to the
         * token manager factory and is never returned on its own.
         */
        private final ChannelTokenManager tokenManager;

        /**
         * Serves two roles: config() returns it, and channelTokenManager() passes it to the token
         * manager factory.
         */
        private final ConfigRepository config;

        private final ChatRepository chat;

        private final ClaimCodeRepository claimCode;

        private final ConnectRepository connect;

        private final ContestsRepository contest;

        private final EventsRepository events;

        private final FaceMaskRepository faceMask;

        private final FollowRepository follow;

        private final GiftsRepository gifts;

        private final GoalsRepository goals;

        private final LeaderboardRepository leaderboard;

        private final LevelRepository levels;

        private final MediaRepository media;

        private final MetadataRepository metadata;

        private final MomentsRepository moments;

        private final NextDateRepository nextDate;

        private final NextGuestRepository nextGuest;

        /**
         * The ProfileRepository, exposed through parseProfile(); do not confuse it with profile2,
         * which the method named profile() returns.
         */
        private final ProfileRepository profile;

        private final PaymentsRepository payments;

        private final PollsRepository polls;

        /**
         * The SnsProfileRepository, exposed through the accessor named profile().
         */
        private final SnsProfileRepository profile2;

        private final PromotionRepository promotion;

        private final PurchaseInfoRepository purchaseInfos;

        private final PushNotificationsRepository pushNotificationsRepository;

        private final RelationsRepository relations;

        private final RewardRepository rewards;

        private final ScheduledShowsRepository scheduledShows;

        private final SearchRepository search;

        private final SettingsRepository settings;

        private final SharedChatRepository sharedChat;

        private final ShoutoutsRepository shoutouts;

        private final SnsEconomy snsEconomy;

        private final SnsLeaderboardsRepository snsLeaderboards;

        private final SpotlightsRepository spotlightsRepository;

        private final StreamHistoryRepository streamHistory;

        private final SubscriptionsRepository subscriptions;

        /**
         * May be null, since its setter and build() do not check it. Only tagsRepository() reads
         * it, passing it to a module factory on each call.
         */
        private final Map<TagsSource, ? extends SnsTagsDataSource> tagsDataSource;

        private final TreasureDropRepository treasureDrop;

        private final UpcomingShowsRepository upcomingShows;

        private final VideoRepository video;

        private final VideoCallRepository videoCall;

        private final VideoGuestRepository videoGuest;

        /**
         * Private, so build() is the only caller. Nothing is checked here: 48 of the values were
         * checked by build(), and tagsDataSource and tokenManager may be null.
         */
        private SnsDataComponentImpl(AnnouncementRepository announcements, BattlesRepository battles, BingoRepository bingo, BouncerRepository bouncer, BroadcastRepository broadcast, ChallengesRepository challenges, ChatRepository chat, ClaimCodeRepository claimCode, ConfigRepository config, ConnectRepository connect, ContestsRepository contest, EventsRepository events, FaceMaskRepository faceMask, FollowRepository follow, GiftsRepository gifts, GoalsRepository goals, InventoryRepository inventory, LeaderboardRepository leaderboard, LevelRepository levels, MediaRepository media, MetadataRepository metadata, MomentsRepository moments, NextDateRepository nextDate, NextGuestRepository nextGuest, PaymentsRepository payments, PollsRepository polls, ProfileRepository profile, SnsProfileRepository profile2, PromotionRepository promotion, PurchaseInfoRepository purchaseInfos, PushNotificationsRepository pushNotificationsRepository, RelationsRepository relations, RewardRepository rewards, ScheduledShowsRepository scheduledShows, SearchRepository search, SettingsRepository settings, SharedChatRepository sharedChat, ShoutoutsRepository shoutouts, SnsEconomy snsEconomy, SnsLeaderboardsRepository snsLeaderboards, SpotlightsRepository spotlightsRepository, StreamHistoryRepository streamHistory, SubscriptionsRepository subscriptions, Map<TagsSource, ? extends SnsTagsDataSource> tagsDataSource, ChannelTokenManager tokenManager, TreasureDropRepository treasureDrop, UpcomingShowsRepository upcomingShows, VideoRepository video, VideoCallRepository videoCall, VideoGuestRepository videoGuest) {

            // These assignments follow neither the parameter order nor the field order, which is
            // harmless because each one is independent. Every final field must be assigned exactly
            // once here, or the class will not compile.
            this.announcements = announcements;
            this.battles = battles;
            this.bingo = bingo;
            this.bouncer = bouncer;
            this.broadcast = broadcast;
            this.challenges = challenges;
            this.tokenManager = tokenManager;
            this.config = config;
            this.chat = chat;
            this.claimCode = claimCode;
            this.connect = connect;
            this.contest = contest;
            this.events = events;
            this.faceMask = faceMask;
            this.follow = follow;
            this.treasureDrop = treasureDrop;
            this.upcomingShows = upcomingShows;
            this.gifts = gifts;
            this.goals = goals;
            this.inventory = inventory;
            this.leaderboard = leaderboard;
            this.levels = levels;
            this.media = media;
            this.metadata = metadata;
            this.moments = moments;
            this.nextDate = nextDate;
            this.nextGuest = nextGuest;
            this.profile = profile;
            this.payments = payments;
            this.polls = polls;
            this.profile2 = profile2;
            this.promotion = promotion;
            this.purchaseInfos = purchaseInfos;
            this.pushNotificationsRepository = pushNotificationsRepository;
            this.relations = relations;
            this.rewards = rewards;
            this.scheduledShows = scheduledShows;
            this.search = search;
            this.settings = settings;
            this.sharedChat = sharedChat;
            this.shoutouts = shoutouts;
            this.snsEconomy = snsEconomy;
            this.snsLeaderboards = snsLeaderboards;
            this.spotlightsRepository = spotlightsRepository;
            this.streamHistory = streamHistory;
            this.subscriptions = subscriptions;
            this.tagsDataSource = tagsDataSource;
            this.video = video;
            this.videoCall = videoCall;
            this.videoGuest = videoGuest;
        }
        /**
         * Most accessors return the stored reference unchanged, so repeated calls give the same
         * instance. The exceptions are channelTokenManager(), tagsRepository() and useCases(),
         * which build their result on each call. This one has a singular name but reads the plural
         * field announcements.
         */
        @Override
        public AnnouncementRepository announcement() {
            return announcements;
        }

        @Override
        public BattlesRepository battles() {
            return battles;
        }

        @Override
        public BingoRepository bingoRepo() {
            // The interface method is bingoRepo(), while the field and the Builder setter are both
            // named bingo.
            return bingo;
        }

        @Override
        public BouncerRepository bouncer() {
            return bouncer;
        }

        @Override
        public BroadcastRepository broadcast() {
            return broadcast;
        }

        @Override
        public ChallengesRepository challenges() {
            return challenges;
        }

        @Override
        public ChannelTokenManager channelTokenManager() {
            // No result is cached here. Each call asks
            // SnsDataComponent_DataModule_ProvidesTokenManagerFactory again with the current
            // tokenManager, which may be null, and the config repository. Whether repeated calls
            // return the same object depends on that factory.
            return SnsDataComponent_DataModule_ProvidesTokenManagerFactory.providesTokenManager(tokenManager, config);
        }

        @Override
        public ChatRepository chat() {
            return chat;
        }

        @Override
        public ClaimCodeRepository claimCode() {
            return claimCode;
        }

        @Override
        public ConfigRepository config() {
            // This is the same instance that channelTokenManager() passes to the token manager
            // factory.
            return config;
        }

        @Override
        public ConnectRepository connect() {
            return connect;
        }

        @Override
        public ContestsRepository contests() {
            // Plural accessor name backed by the singular field contest.
            return contest;
        }

        @Override
        public EventsRepository events() {
            return events;
        }

        @Override
        public FaceMaskRepository faceMask() {
            return faceMask;
        }

        @Override
        public FollowRepository follow() {
            return follow;
        }

        @Override
        public GiftsRepository gifts() {
            return gifts;
        }

        @Override
        public GoalsRepository goals() {
            return goals;
        }

        @Override
        public InventoryRepository inventory() {
            // The same InventoryRepository instance that the child component's UserVipTierUseCase
            // is built around.
            return inventory;
        }

        @Override
        public LeaderboardRepository leaderboard() {
            return leaderboard;
        }

        @Override
        public LevelRepository levels() {
            return levels;
        }

        @Override
        public MediaRepository media() {
            return media;
        }

        @Override
        public MetadataRepository metadata() {
            return metadata;
        }

        @Override
        public MomentsRepository moments() {
            return moments;
        }

        @Override
        public NextDateRepository nextDate() {
            return nextDate;
        }

        @Override
        public NextGuestRepository nextGuest() {
            return nextGuest;
        }

        @Override
        public ProfileRepository parseProfile() {
            // Returns the value given to the ProfileRepository overload of the Builder's profile
            // setter.
            return profile;
        }

        @Override
        public PaymentsRepository payments() {
            return payments;
        }

        @Override
        public PollsRepository polls() {
            return polls;
        }

        @Override
        public SnsProfileRepository profile() {
            // Returns profile2, the value given to the SnsProfileRepository overload of the
            // Builder's profile setter, not the ProfileRepository held in profile.
            return profile2;
        }

        @Override
        public PromotionRepository promotions() {
            // Plural accessor name backed by the singular field promotion.
            return promotion;
        }

        @Override
        public PurchaseInfoRepository purchaseInfos() {
            return purchaseInfos;
        }

        @Override
        public PushNotificationsRepository pushNotificationsRepository() {
            return pushNotificationsRepository;
        }

        @Override
        public RelationsRepository relations() {
            return relations;
        }

        @Override
        public RewardRepository rewards() {
            return rewards;
        }

        @Override
        public ScheduledShowsRepository scheduledShows() {
            return scheduledShows;
        }

        @Override
        public SearchRepository search() {
            return search;
        }

        @Override
        public SettingsRepository settings() {
            return settings;
        }

        @Override
        public SharedChatRepository sharedChat() {
            return sharedChat;
        }

        @Override
        public ShoutoutsRepository shoutouts() {
            return shoutouts;
        }

        @Override
        public SnsEconomy snsEconomy() {
            return snsEconomy;
        }

        @Override
        public SnsLeaderboardsRepository snsLeaderboards() {
            return snsLeaderboards;
        }

        @Override
        public SpotlightsRepository spotlights() {
            // The accessor name drops the Repository suffix that the field and the Builder setter
            // carry.
            return spotlightsRepository;
        }

        @Override
        public StreamHistoryRepository streamHistory() {
            return streamHistory;
        }

        @Override
        public SubscriptionsRepository subscriptions() {
            return subscriptions;
        }

        @Override
        public SnsTagsRepository tagsRepository() {
            // Builds on each call: the possibly null tagsDataSource map goes to
            // SnsDataComponent_DataModule_ProvidesTagsRepositoryFactory every time, and the
            // returned SnsTagsRepository is not kept here.
            return SnsDataComponent_DataModule_ProvidesTagsRepositoryFactory.providesTagsRepository(tagsDataSource);
        }

        @Override
        public SnsUseCases.Component useCases() {
            // Each call creates a new ComponentImpl, so two calls give distinct child objects that
            // read the same parent fields.
            return new ComponentImpl(snsDataComponentImpl);
        }

        @Override
        public TreasureDropRepository treasureDrop() {
            return treasureDrop;
        }

        @Override
        public UpcomingShowsRepository upcomingShows() {
            return upcomingShows;
        }

        @Override
        public VideoRepository video() {
            return video;
        }

        @Override
        public VideoCallRepository videoCall() {
            return videoCall;
        }

        @Override
        public VideoGuestRepository videoGuest() {
            return videoGuest;
        }
    }

    /**
     * Child component with no dependencies of its own; it keeps only the parent reference and
     * reads the repositories it needs from that parent's fields.
     */
    private static final class ComponentImpl implements SnsUseCases.Component {

        private final ComponentImpl componentImpl = this;

        /**
         * The parent component whose fields this child reads; it is set once by the constructor
         * and never replaced.
         */
        private final SnsDataComponentImpl snsDataComponentImpl;

        /**
         * Private, so the only way to get an instance is SnsDataComponentImpl.useCases().
         */
        private ComponentImpl(SnsDataComponentImpl snsDataComponentImpl) {

            this.snsDataComponentImpl = snsDataComponentImpl;
        }
        @Override
        public UserVipTierUseCase vipTierUpgradeUseCase() {
            // Each call constructs a new UserVipTierUseCase, so two calls return separate use case
            // objects that share the parent's single InventoryRepository.
            return new UserVipTierUseCase(snsDataComponentImpl.inventory);
        }
    }
}
