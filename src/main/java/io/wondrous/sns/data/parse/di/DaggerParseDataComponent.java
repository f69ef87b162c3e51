/*
 * Builds the Parse-backed data layer from an SnsParseApi, a social network name and an optional
 * ChannelTokenManager. The Builder collects these inputs. build() checks the two required ones and
 * hands all three to ParseDataComponentImpl. Its initialize() wires providers in dependency order:
 * thin wrappers that read each API off SnsParseApi, an unscoped ParseConverter factory, and
 * repositories wrapped in DoubleCheck. Each accessor method then returns its repository, built on
 * the first request and reused for the life of that component instance.
 */
package io.wondrous.sns.data.parse.di;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;
import com.meetme.broadcast.data.tokens.ChannelTokenProducer;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.api.parse.ParseClient;
import io.wondrous.sns.api.parse.ParseFaceMaskApi;
import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.data.parse.converters.ParseConverter_Factory;
import io.wondrous.sns.repo.SingleItemCache;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import sns.tags.data.SnsTagsDataSource;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

/**
 * The private constructor keeps this holder from being instantiated, so builder() is the only way
 * in.
 */
public final class DaggerParseDataComponent {
    private DaggerParseDataComponent() {
    }

    /**
     * A new builder is returned on each call. Each component built from it keeps its own cached
     * repositories, so two components never share instances through this code.
     */
    public static ParseDataComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The setters overwrite the previous value on each call, and the last value set before build()
     * wins.
     */
    private static final class Builder implements ParseDataComponent.Builder {
        private SnsParseApi snsParseApi;
        private String socialNetwork;
        private ChannelTokenManager tokenManager;

        @Override
        public ParseDataComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the type when either
            // required input was never set. The token manager is deliberately left optional.
            Preconditions.checkBuilderRequirement(this.snsParseApi, SnsParseApi.class);
            Preconditions.checkBuilderRequirement(this.socialNetwork, String.class);
            return new ParseDataComponentImpl(
                    this.snsParseApi,
                    this.socialNetwork,
                    this.tokenManager);
        }

        @Override
        public Builder parseApi(SnsParseApi param) {
            // Rejects null at once with a NullPointerException, rather than waiting for build().
            this.snsParseApi = Preconditions.checkNotNull(param);
            return this;
        }

        @Override
        public Builder socialNetwork(String param) {
            this.socialNetwork = Preconditions.checkNotNull(param);
            return this;
        }

        @Override
        public Builder tokenManager(ChannelTokenManager param) {
            // No null check here, which matches the createNullable wrapping in initialize().
            this.tokenManager = param;
            return this;
        }
    }

    /**
     * Holds one provider per binding. All of them are assigned once in initialize() and only read
     * afterwards by the accessor methods.
     */
    private static final class ParseDataComponentImpl implements ParseDataComponent {
        private final ParseDataComponentImpl parseDataComponentImpl = this;

        private Provider<ChannelTokenManager> tokenManagerProvider;

        private Provider<ChannelTokenManager> providesTokenManagerProvider;

        private Provider<ParseClient> clientProvider;

        private Provider<ParseConverter> parseConverterProvider;

        private Provider<ParseBouncerApi> bouncerApiProvider;

        private Provider<BouncerRepository> providesBouncerRepositoryProvider;

        private Provider<ParseChatApi> chatApiProvider;

        private Provider<ChatRepository> providesChatRepositoryProvider;

        private Provider<ParseFaceMaskApi> faceMaskApiProvider;

        private Provider<FaceMaskRepository> providesFaceMasRepositoryProvider;

        private Provider<ParseUpcomingShowsApi> upcomingShowsApiProvider;

        private Provider<UpcomingShowsRepository> providesUpcomingShowsRepositoryProvider;

        private Provider<ParseFollowApi> followApiProvider;

        private Provider<FollowRepository> providesFollowRepositoryProvider;

        private Provider<ParseLeaderboardApi> leaderboardApiProvider;

        private Provider<LeaderboardRepository> providesLeaderboardRepositoryProvider;

        private Provider<ParseProfileApi> profileApiProvider;

        private Provider<SnsClock> providesSnsClockProvider;

        private Provider<TimedCache.Factory> providesCacheFactoryProvider;

        private Provider<ProfileRepository> providesProfileRepositoryProvider;

        private Provider<ParseVideoGuestApi> videoGuestApiProvider;

        private Provider<VideoGuestRepository> providesVideoGuestRepositoryProvider;

        private Provider<ParseVideoApi> videoApiProvider;

        private Provider<String> socialNetworkProvider;

        private Provider<VideoRepository> providesVideoRepositoryProvider;

        private Provider<ParseBroadcastApi> broadcastApiProvider;

        private Provider<BroadcastRepository> providesBroadcastRepositoryProvider;

        private Provider<ChannelTokenProducer> providesTokenProducerProvider;

        private Provider<SingleItemCache.Factory> providesSingleCacheFactoryProvider;

        private Provider<SnsTagsDataSource> providesParseTagsDataSourceProvider;

        /**
         * Order matters: each line passes providers assigned above it into a create call. Moving a
         * line above one of its dependencies would hand a null provider to that factory, and it
         * would fail on first use.
         */
        private void initialize(final SnsParseApi snsParseApi, final String socialNetwork,
                final ChannelTokenManager tokenManagerParam) {
            // Each API wrapper reads from snsParseApi on every get(). These wrappers cache
            // nothing, so repeated use sees whatever SnsParseApi returns at that moment.
            this.clientProvider = new ClientProvider(snsParseApi);
            // createNullable accepts the possibly absent token manager. The DoubleCheck below runs
            // the module method at most once and then reuses its result for the converter, video
            // guest and broadcast bindings.
            this.tokenManagerProvider = InstanceFactory.createNullable(tokenManagerParam);
            this.providesTokenManagerProvider = DoubleCheck.provider(ParseDataModule_ProvidesTokenManagerFactory.create(tokenManagerProvider));
            // The converter factory is not wrapped, so each repository built below gets its own
            // ParseConverter, created when that repository is first built.
            this.parseConverterProvider = ParseConverter_Factory.create(clientProvider, providesTokenManagerProvider);
            this.bouncerApiProvider = new BouncerApiProvider(snsParseApi);
            // DoubleCheck makes the first get() build the repository and later calls return the
            // same object, using locking so concurrent first calls still produce one instance.
            this.providesBouncerRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesBouncerRepositoryFactory.create(parseConverterProvider, bouncerApiProvider));
            this.chatApiProvider = new ChatApiProvider(snsParseApi);
            this.providesChatRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesChatRepositoryFactory.create(parseConverterProvider, chatApiProvider));
            this.faceMaskApiProvider = new FaceMaskApiProvider(snsParseApi);
            this.providesFaceMasRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesFaceMasRepositoryFactory.create(faceMaskApiProvider, parseConverterProvider));
            this.upcomingShowsApiProvider = new UpcomingShowsApiProvider(snsParseApi);
            this.providesUpcomingShowsRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesUpcomingShowsRepositoryFactory.create(parseConverterProvider, upcomingShowsApiProvider));
            this.followApiProvider = new FollowApiProvider(snsParseApi);
            this.providesFollowRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesFollowRepositoryFactory.create(parseConverterProvider, followApiProvider));
            this.leaderboardApiProvider = new LeaderboardApiProvider(snsParseApi);
            this.providesLeaderboardRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesLeaderboardRepositoryFactory.create(parseConverterProvider, leaderboardApiProvider));
            this.profileApiProvider = new ProfileApiProvider(snsParseApi);
            // The clock feeds the timed cache factory. That cache factory is shared by the profile
            // and video repositories because both receive this same memoized provider.
            this.providesSnsClockProvider = DoubleCheck.provider(ParseDataModule_ProvidesSnsClockFactory.create());
            this.providesCacheFactoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesCacheFactoryFactory.create(providesSnsClockProvider));
            this.providesProfileRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesProfileRepositoryFactory.create(parseConverterProvider, profileApiProvider, providesCacheFactoryProvider));
            this.videoGuestApiProvider = new VideoGuestApiProvider(snsParseApi);
            // Uses the same memoized token manager as the converter and the broadcast repository.
            this.providesVideoGuestRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesVideoGuestRepositoryFactory.create(parseConverterProvider, videoGuestApiProvider, providesTokenManagerProvider));
            this.videoApiProvider = new VideoApiProvider(snsParseApi);
            // InstanceFactory.create rejects null. build() has already required this value, so the
            // check only repeats that rule.
            this.socialNetworkProvider = InstanceFactory.create(socialNetwork);
            // The broadcast metrics factory is unscoped. The video and broadcast repositories each
            // get their storage from a separate call to ParseDataModule.providesBroadcastMetrics,
            // and whether they share one object depends on that module method.
            this.providesVideoRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesVideoRepositoryFactory.create(parseConverterProvider, videoApiProvider, socialNetworkProvider, providesCacheFactoryProvider, ParseDataModule_ProvidesBroadcastMetricsFactory.create(), clientProvider));
            this.broadcastApiProvider = new BroadcastApiProvider(snsParseApi);
            this.providesBroadcastRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesBroadcastRepositoryFactory.create(parseConverterProvider, broadcastApiProvider, ParseDataModule_ProvidesBroadcastMetricsFactory.create(), providesTokenManagerProvider));
            // The token producer receives the memoized video guest repository provider. It
            // therefore works with the same instance that videoGuestRepo() returns, and asking for
            // it first also builds that repository.
            this.providesTokenProducerProvider = DoubleCheck.provider(ParseDataModule_ProvidesTokenProducerFactory.create(videoApiProvider, videoGuestApiProvider, providesVideoGuestRepositoryProvider));
            this.providesSingleCacheFactoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesSingleCacheFactoryFactory.create());
            // The tags source gets its own single-item cache factory, separate from the timed
            // cache factory used by the profile and video repositories.
            this.providesParseTagsDataSourceProvider = DoubleCheck.provider(ParseDataModule_ProvidesParseTagsDataSourceFactory.create(videoApiProvider, providesSingleCacheFactoryProvider, parseConverterProvider));
        }

        /**
         * Each accessor delegates to a DoubleCheck provider. The first call builds the object and
         * any unbuilt dependencies, and later calls return that cached object.
         */
        @Override
        public BouncerRepository bouncerRepo() {
            return providesBouncerRepositoryProvider.get();
        }

        @Override
        public BroadcastRepository broadcastRepo() {
            return providesBroadcastRepositoryProvider.get();
        }

        @Override
        public ChatRepository chatRepo() {
            return providesChatRepositoryProvider.get();
        }

        @Override
        public FaceMaskRepository faceMaskRepo() {
            return providesFaceMasRepositoryProvider.get();
        }

        @Override
        public FollowRepository followRepo() {
            return providesFollowRepositoryProvider.get();
        }

        @Override
        public LeaderboardRepository leaderboardRepo() {
            return providesLeaderboardRepositoryProvider.get();
        }

        @Override
        public io.wondrous.sns.data.ProfileRepository parseProfileRepo() {
            return providesProfileRepositoryProvider.get();
        }

        @Override
        public SnsTagsDataSource tagsSource() {
            return providesParseTagsDataSourceProvider.get();
        }

        @Override
        public ChannelTokenProducer tokenProducer() {
            // The first call may also construct the video guest repository if no caller has
            // requested it yet.
            return providesTokenProducerProvider.get();
        }

        @Override
        public UpcomingShowsRepository upcomingShowsRepo() {
            return providesUpcomingShowsRepositoryProvider.get();
        }

        @Override
        public VideoGuestRepository videoGuestRepo() {
            return providesVideoGuestRepositoryProvider.get();
        }

        @Override
        public VideoRepository videoRepo() {
            return providesVideoRepositoryProvider.get();
        }

        /**
         * Only providers are created here. No repository, converter or API object is built until
         * an accessor is first called.
         */
        private ParseDataComponentImpl(SnsParseApi snsParseApi, String socialNetwork,
                ChannelTokenManager tokenManagerParam) {


            initialize(snsParseApi, socialNetwork, tokenManagerParam);

        }

        /**
         * This and every nested provider below follow one pattern. Each get() calls the matching
         * SnsParseApi accessor, and checkNotNullFromComponent throws NullPointerException if that
         * accessor returns null.
         */
        private static final class ClientProvider implements Provider<ParseClient> {
            private final SnsParseApi snsParseApi;

            ClientProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseClient get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.client());
            }
        }

        private static final class BouncerApiProvider implements Provider<ParseBouncerApi> {
            private final SnsParseApi snsParseApi;

            BouncerApiProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseBouncerApi get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.bouncerApi());
            }
        }

        private static final class ChatApiProvider implements Provider<ParseChatApi> {
            private final SnsParseApi snsParseApi;

            ChatApiProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseChatApi get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.chatApi());
            }
        }

        private static final class FaceMaskApiProvider implements Provider<ParseFaceMaskApi> {
            private final SnsParseApi snsParseApi;

            FaceMaskApiProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseFaceMaskApi get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.faceMaskApi());
            }
        }

        private static final class UpcomingShowsApiProvider implements Provider<ParseUpcomingShowsApi> {
            private final SnsParseApi snsParseApi;

            UpcomingShowsApiProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseUpcomingShowsApi get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.upcomingShowsApi());
            }
        }

        private static final class FollowApiProvider implements Provider<ParseFollowApi> {
            private final SnsParseApi snsParseApi;

            FollowApiProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseFollowApi get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.followApi());
            }
        }

        private static final class LeaderboardApiProvider implements Provider<ParseLeaderboardApi> {
            private final SnsParseApi snsParseApi;

            LeaderboardApiProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseLeaderboardApi get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.leaderboardApi());
            }
        }

        private static final class ProfileApiProvider implements Provider<ParseProfileApi> {
            private final SnsParseApi snsParseApi;

            ProfileApiProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseProfileApi get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.profileApi());
            }
        }

        private static final class VideoGuestApiProvider implements Provider<ParseVideoGuestApi> {
            private final SnsParseApi snsParseApi;

            VideoGuestApiProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseVideoGuestApi get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.videoGuestApi());
            }
        }

        private static final class VideoApiProvider implements Provider<ParseVideoApi> {
            private final SnsParseApi snsParseApi;

            VideoApiProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseVideoApi get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.videoApi());
            }
        }

        private static final class BroadcastApiProvider implements Provider<ParseBroadcastApi> {
            private final SnsParseApi snsParseApi;

            BroadcastApiProvider(SnsParseApi snsParseApi) {
                this.snsParseApi = snsParseApi;
            }

            @Override
            public ParseBroadcastApi get() {
                return Preconditions.checkNotNullFromComponent(snsParseApi.broadcastApi());
            }
        }
    }
}
