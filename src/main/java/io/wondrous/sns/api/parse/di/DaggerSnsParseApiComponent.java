/*
 * Builds and holds the object graph for the Parse-backed API. The Builder collects the caller's
 * inputs, checks that context, token provider and logger are set, and hands everything to
 * SnsParseApiComponentImpl. The impl turns each input into a Provider and chains the
 * SnsParseApiModule factories and the API factories, so that ParseSettings feeds ParseClient and
 * ParseClient feeds most API objects. Most providers are wrapped in DoubleCheck, so their accessor
 * returns one shared instance, created lazily on the first call. The exceptions are noted below
 * and produce a new value each time they are asked.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import com.parse.ParseSettings;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.api.parse.ParseBouncerApi_Factory;
import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.api.parse.ParseBroadcastApi_Factory;
import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.api.parse.ParseChatApi_Factory;
import io.wondrous.sns.api.parse.ParseClient;
import io.wondrous.sns.api.parse.ParseClient_Factory;
import io.wondrous.sns.api.parse.ParseFaceMaskApi;
import io.wondrous.sns.api.parse.ParseFaceMaskApi_Factory;
import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.api.parse.ParseFollowApi_Factory;
import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.api.parse.ParseLeaderboardApi_Factory;
import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.api.parse.ParseProfileApi_Factory;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi_Factory;
import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.ParseVideoApi_Factory;
import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.api.parse.ParseVideoGuestApi_Factory;
import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor_Factory;
import io.wondrous.sns.api.parse.auth.RxParseTokenProvider;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseFaceMaskAssetsUrl;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

public final class DaggerSnsParseApiComponent {
  private DaggerSnsParseApiComponent() {}

  /**
   * Entry point for callers. Calling build() on the returned builder creates the component first
   * and then runs SnsParseObjects.register(), so registration happens only after the
   * required-input checks in createComponent() have passed.
   */
  public static SnsParseApiComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Holds the inputs until createComponent() runs. Every setter returns this for chaining, and a
   * setter called twice keeps the last value.
   */
  private static final class Builder extends SnsParseApiComponent.Builder {
    private Context context;

    private RxParseTokenProvider tokenProvider;

    private SnsLogger logger;

    /**
     * This field and the ones below it are optional and may stay null. SnsParseApiModule
     * substitutes defaults for them, for example a null applicationId becomes "sns-video" and a
     * null debugging flag means false.
     */
    private OkHttpClient.Builder clientBuilder;

    private String clientKey;

    private Boolean debugging;

    private String applicationId;

    private String parseServerUrl;

    private String liveQueryUrl;

    private String faceMaskAssetsUrl;

    @Override
    public SnsParseApiComponent createComponent() {
      // Throws IllegalStateException if any of these three required inputs was never set. The
      // optional inputs are passed through unchecked, even when null.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(tokenProvider, RxParseTokenProvider.class);
      Preconditions.checkBuilderRequirement(logger, SnsLogger.class);
      return new SnsParseApiComponentImpl(context, tokenProvider, logger, clientBuilder, clientKey, debugging, applicationId, parseServerUrl, liveQueryUrl, faceMaskAssetsUrl);
    }

    @Override
    public Builder context(Context context) {
      // Required setters reject null at once with a NullPointerException, so a bad argument fails
      // at the call site rather than later in createComponent().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder tokenProvider(RxParseTokenProvider tokenProvider) {
      this.tokenProvider = Preconditions.checkNotNull(tokenProvider);
      return this;
    }

    @Override
    public Builder logger(SnsLogger logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    @Override
    public Builder clientBuilder(OkHttpClient.Builder clientBuilder) {
      // Optional setters store whatever they are given. Null here means the module's default is
      // used.
      this.clientBuilder = clientBuilder;
      return this;
    }

    @Override
    public Builder clientKey(String clientKey) {
      this.clientKey = clientKey;
      return this;
    }

    @Override
    public Builder debugging(Boolean debugging) {
      this.debugging = debugging;
      return this;
    }

    @Override
    public Builder applicationId(String applicationId) {
      this.applicationId = applicationId;
      return this;
    }

    @Override
    public Builder parseServerUrl(String parseServerUrl) {
      this.parseServerUrl = parseServerUrl;
      return this;
    }

    @Override
    public Builder liveQueryUrl(String liveQueryUrl) {
      this.liveQueryUrl = liveQueryUrl;
      return this;
    }

    @Override
    public Builder faceMaskAssetsUrl(String faceMaskAssetsUrl) {
      this.faceMaskAssetsUrl = faceMaskAssetsUrl;
      return this;
    }
  }

  /**
   * A new instance is created on each createComponent() call, so two built components do not share
   * singletons such as the token holder or ParseClient.
   */
  private static final class SnsParseApiComponentImpl implements SnsParseApiComponent {
    private final SnsParseApiComponentImpl snsParseApiComponentImpl = this;

    private Provider<Context> contextProvider;

    private Provider<RxParseTokenProvider> tokenProvider;

    /**
     * The same cached ParseTokenHolder is passed to both the invalid session handler and
     * ParseSettings, so both see one token state.
     */
    private Provider<ParseTokenHolder> providesTokenHolderProvider;

    private Provider<ParseInvalidSessionHandler> providesInvalidSessionHandlerProvider;

    private Provider<Boolean> debuggingProvider;

    private Provider<OkHttpClient.Builder> clientBuilderProvider;

    private Provider<String> parseServerUrlProvider;

    private Provider<ParseServerUrl> providesParseServerUrlProvider;

    private Provider<String> applicationIdProvider;

    private Provider<ParseAppId> providesParseAppIdProvider;

    private Provider<String> clientKeyProvider;

    private Provider<ParseClientKey> providesParseClientProvider;

    private Provider<ParseHostInterceptor> providesMutableHostInterceptorProvider;

    private Provider<ParseUserAgentInterceptor> parseUserAgentInterceptorProvider;

    /**
     * Not cached. Each get() builds a fresh OkHttpClient.Builder and adds the interceptors again.
     * In the code shown, only the singleton ParseSettings provider reads it, so it runs once per
     * component.
     */
    private Provider<OkHttpClient.Builder> providesClientBuilderProvider;

    private Provider<String> liveQueryUrlProvider;

    private Provider<ParseLiveQueryUri> providesLiveQueryUriProvider;

    private Provider<ParseSettings> providesParseSettingsProvider;

    /**
     * Not cached either. Connectivity is checked each time this provider is asked.
     */
    private Provider<Boolean> providesNetworkConnectivityProvider;

    private Provider<ParseClient> parseClientProvider;

    private Provider<ParseBouncerApi> parseBouncerApiProvider;

    private Provider<SnsLogger> loggerProvider;

    private Provider<ParseChatApi> parseChatApiProvider;

    private Provider<String> faceMaskAssetsUrlProvider;

    private Provider<ParseFaceMaskAssetsUrl> providesFaceMaskAssetsUriProvider;

    private Provider<ParseFaceMaskApi> parseFaceMaskApiProvider;

    /**
     * Not wrapped in DoubleCheck, so each upcomingShowsApi() call constructs a new
     * ParseUpcomingShowsApi around the one shared ParseClient.
     */
    private Provider<ParseUpcomingShowsApi> parseUpcomingShowsApiProvider;

    private Provider<ParseFollowApi> parseFollowApiProvider;

    private Provider<ParseLeaderboardApi> parseLeaderboardApiProvider;

    private Provider<ParseProfileApi> parseProfileApiProvider;

    private Provider<ParseVideoApi> parseVideoApiProvider;

    private Provider<ParseVideoGuestApi> parseVideoGuestApiProvider;

    private Provider<ParseBroadcastApi> parseBroadcastApiProvider;

    private SnsParseApiComponentImpl(Context contextParam, RxParseTokenProvider tokenProviderParam, SnsLogger loggerParam, OkHttpClient.Builder clientBuilderParam, String clientKeyParam, Boolean debuggingParam, String applicationIdParam, String parseServerUrlParam, String liveQueryUrlParam, String faceMaskAssetsUrlParam) {

      initialize(contextParam, tokenProviderParam, loggerParam, clientBuilderParam, clientKeyParam, debuggingParam, applicationIdParam, parseServerUrlParam, liveQueryUrlParam, faceMaskAssetsUrlParam);

    }

    /**
     * Order matters. Each factory captures the provider objects passed to it when it is created,
     * so a field must be assigned before any later line passes it on. Moving a line above its
     * dependencies would hand the factory a null provider, which fails with a NullPointerException
     * on its first get().
     */
    private void initialize(final Context contextParam, final RxParseTokenProvider tokenProviderParam, final SnsLogger loggerParam, final OkHttpClient.Builder clientBuilderParam, final String clientKeyParam, final Boolean debuggingParam, final String applicationIdParam, final String parseServerUrlParam, final String liveQueryUrlParam, final String faceMaskAssetsUrlParam) {
      // InstanceFactory.create rejects null, which the Builder has already ruled out for these
      // inputs. createNullable, used for the optional inputs, lets null flow through to the module
      // methods, which apply their defaults.
      this.contextProvider = InstanceFactory.create(contextParam);
      this.tokenProvider = InstanceFactory.create(tokenProviderParam);
      // DoubleCheck memoizes with thread-safe lazy initialization, so the holder is created on
      // first use and reused afterwards.
      this.providesTokenHolderProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesTokenHolderFactory.create());
      this.providesInvalidSessionHandlerProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesInvalidSessionHandlerFactory.create(tokenProvider, providesTokenHolderProvider));
      this.debuggingProvider = InstanceFactory.createNullable(debuggingParam);
      this.clientBuilderProvider = InstanceFactory.createNullable(clientBuilderParam);
      this.parseServerUrlProvider = InstanceFactory.createNullable(parseServerUrlParam);
      this.providesParseServerUrlProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseServerUrlFactory.create(parseServerUrlProvider));
      this.applicationIdProvider = InstanceFactory.createNullable(applicationIdParam);
      this.providesParseAppIdProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseAppIdFactory.create(applicationIdProvider));
      this.clientKeyProvider = InstanceFactory.createNullable(clientKeyParam);
      this.providesParseClientProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseClientFactory.create(clientKeyProvider));
      // The host interceptor depends on the resolved server url, app id and client key, so those
      // three cached providers are set up on the lines above.
      this.providesMutableHostInterceptorProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesMutableHostInterceptorFactory.create(providesParseServerUrlProvider, providesParseAppIdProvider, providesParseClientProvider));
      this.parseUserAgentInterceptorProvider = DoubleCheck.provider(ParseUserAgentInterceptor_Factory.create(contextProvider));
      this.providesClientBuilderProvider = SnsParseApiModule_ProvidesClientBuilderFactory.create(clientBuilderProvider, providesMutableHostInterceptorProvider, parseUserAgentInterceptorProvider);
      this.liveQueryUrlProvider = InstanceFactory.createNullable(liveQueryUrlParam);
      this.providesLiveQueryUriProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesLiveQueryUriFactory.create(liveQueryUrlProvider));
      // ParseSettings combines the defaulted config values, the interceptor-equipped client
      // builder, the session handler, the debugging flag and the token holder. Everything that
      // goes through ParseClient depends on this one cached object.
      this.providesParseSettingsProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseSettingsFactory.create(contextProvider, providesInvalidSessionHandlerProvider, debuggingProvider, providesClientBuilderProvider, providesParseClientProvider, providesParseAppIdProvider, providesParseServerUrlProvider, providesLiveQueryUriProvider, providesTokenHolderProvider));
      this.providesNetworkConnectivityProvider = SnsParseApiModule_ProvidesNetworkConnectivityFactory.create(contextProvider);
      // ParseClient is built from the settings and the connectivity provider, and the API
      // providers below then share it.
      this.parseClientProvider = DoubleCheck.provider(ParseClient_Factory.create(providesParseSettingsProvider, providesNetworkConnectivityProvider));
      this.parseBouncerApiProvider = DoubleCheck.provider(ParseBouncerApi_Factory.create(parseClientProvider));
      this.loggerProvider = InstanceFactory.create(loggerParam);
      this.parseChatApiProvider = DoubleCheck.provider(ParseChatApi_Factory.create(parseClientProvider, contextProvider, loggerProvider));
      this.parseFollowApiProvider = DoubleCheck.provider(ParseFollowApi_Factory.create(parseClientProvider));
      this.parseLeaderboardApiProvider = DoubleCheck.provider(ParseLeaderboardApi_Factory.create(parseClientProvider));
      this.parseProfileApiProvider = DoubleCheck.provider(ParseProfileApi_Factory.create(parseClientProvider));
      this.faceMaskAssetsUrlProvider = InstanceFactory.createNullable(faceMaskAssetsUrlParam);
      this.providesFaceMaskAssetsUriProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesFaceMaskAssetsUriFactory.create(faceMaskAssetsUrlProvider));
      this.parseFaceMaskApiProvider = DoubleCheck.provider(ParseFaceMaskApi_Factory.create(parseClientProvider, providesFaceMaskAssetsUriProvider));
      this.parseUpcomingShowsApiProvider = ParseUpcomingShowsApi_Factory.create(parseClientProvider);
      this.parseVideoApiProvider = DoubleCheck.provider(ParseVideoApi_Factory.create(parseClientProvider));
      this.parseVideoGuestApiProvider = DoubleCheck.provider(ParseVideoGuestApi_Factory.create(contextProvider, loggerProvider, parseClientProvider));
      // The broadcast API is built from context and logger only, without ParseClient.
      this.parseBroadcastApiProvider = DoubleCheck.provider(ParseBroadcastApi_Factory.create(contextProvider, loggerProvider));
    }

    @Override
    public ParseSettings settings() {
      return providesParseSettingsProvider.get();
    }

    /**
     * The first call may build the whole chain from the config values through ParseSettings, and
     * later calls return the cached client.
     */
    @Override
    public ParseClient client() {
      return parseClientProvider.get();
    }

    @Override
    public ParseBouncerApi bouncerApi() {
      return parseBouncerApiProvider.get();
    }

    @Override
    public ParseChatApi chatApi() {
      return parseChatApiProvider.get();
    }

    @Override
    public ParseFollowApi followApi() {
      return parseFollowApiProvider.get();
    }

    @Override
    public ParseLeaderboardApi leaderboardApi() {
      return parseLeaderboardApiProvider.get();
    }

    @Override
    public ParseProfileApi profileApi() {
      return parseProfileApiProvider.get();
    }

    @Override
    public ParseVideoApi videoApi() {
      return parseVideoApiProvider.get();
    }

    @Override
    public ParseVideoGuestApi videoGuestApi() {
      return parseVideoGuestApiProvider.get();
    }

    @Override
    public ParseBroadcastApi broadcastApi() {
      return parseBroadcastApiProvider.get();
    }

    @Override
    public ParseFaceMaskApi faceMaskApi() {
      return parseFaceMaskApiProvider.get();
    }

    @Override
    public ParseUpcomingShowsApi upcomingShowsApi() {
      // Returns a new instance on each call, because its provider is not cached.
      return parseUpcomingShowsApiProvider.get();
    }
  }
}
