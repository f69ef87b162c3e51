/*
 * Assembles a ParseSettings object for the Parse SDK from nine dependencies. These are an Android
 * Context, an invalid-session handler, a debugging flag, an OkHttp client builder, the client key,
 * the app id, the server URL, the live query URI and the token holder. The factory stores one
 * provider per dependency. On each `get()` it resolves all of them in a fixed order and passes the
 * values to the static `providesParseSettings`. That method delegates to `SnsParseApiModule` and
 * guards against a null result. The typed config values come from their own factories in this
 * package, such as the app id, client key and server URL factories.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import com.parse.ParseSettings;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesParseSettingsFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ParseInvalidSessionHandler> sessionHandlerProvider;

  /**
   * Provides a boxed Boolean, so the debugging flag reaches the module as a Boolean object, not a
   * primitive.
   */
  private final Provider<Boolean> isDebuggingProvider;

  /**
   * Supplies an OkHttpClient.Builder rather than a built client, leaving the module free to
   * configure it before use.
   */
  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  private final Provider<ParseClientKey> clientKeyProvider;

  /**
   * Despite its name, this provider yields a typed ParseAppId and not a raw String.
   */
  private final Provider<ParseAppId> applicationIdProvider;

  private final Provider<ParseServerUrl> serverUrlProvider;

  private final Provider<ParseLiveQueryUri> liveQueryUriProvider;

  private final Provider<ParseTokenHolder> tokenHolderProvider;

  /**
   * The parameter order here must match `create` and `providesParseSettings`, because get() passes
   * the values positionally and several share no type that would catch a swap.
   */
  public SnsParseApiModule_ProvidesParseSettingsFactory(Provider<Context> contextProvider,
      Provider<ParseInvalidSessionHandler> sessionHandlerProvider,
      Provider<Boolean> isDebuggingProvider, Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<ParseClientKey> clientKeyProvider, Provider<ParseAppId> applicationIdProvider,
      Provider<ParseServerUrl> serverUrlProvider, Provider<ParseLiveQueryUri> liveQueryUriProvider,
      Provider<ParseTokenHolder> tokenHolderProvider) {
    this.contextProvider = contextProvider;
    this.sessionHandlerProvider = sessionHandlerProvider;
    this.isDebuggingProvider = isDebuggingProvider;
    this.clientBuilderProvider = clientBuilderProvider;
    this.clientKeyProvider = clientKeyProvider;
    this.applicationIdProvider = applicationIdProvider;
    this.serverUrlProvider = serverUrlProvider;
    this.liveQueryUriProvider = liveQueryUriProvider;
    this.tokenHolderProvider = tokenHolderProvider;
  }

  @Override
  public ParseSettings get() {
    // All nine providers are resolved on every call, in constructor order, before the module
    // method runs. A provider that throws therefore stops construction before any settings are
    // built.
    return providesParseSettings(contextProvider.get(), sessionHandlerProvider.get(), isDebuggingProvider.get(), clientBuilderProvider.get(), clientKeyProvider.get(), applicationIdProvider.get(), serverUrlProvider.get(), liveQueryUriProvider.get(), tokenHolderProvider.get());
  }

  /**
   * Takes the same nine providers in the same order as the constructor and only forwards them, so
   * adding a dependency means changing both signatures and get().
   */
  public static SnsParseApiModule_ProvidesParseSettingsFactory create(
      Provider<Context> contextProvider,
      Provider<ParseInvalidSessionHandler> sessionHandlerProvider,
      Provider<Boolean> isDebuggingProvider, Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<ParseClientKey> clientKeyProvider, Provider<ParseAppId> applicationIdProvider,
      Provider<ParseServerUrl> serverUrlProvider, Provider<ParseLiveQueryUri> liveQueryUriProvider,
      Provider<ParseTokenHolder> tokenHolderProvider) {
    return new SnsParseApiModule_ProvidesParseSettingsFactory(contextProvider, sessionHandlerProvider, isDebuggingProvider, clientBuilderProvider, clientKeyProvider, applicationIdProvider, serverUrlProvider, liveQueryUriProvider, tokenHolderProvider);
  }

  public static ParseSettings providesParseSettings(Context context,
      ParseInvalidSessionHandler sessionHandler, Boolean isDebugging,
      OkHttpClient.Builder clientBuilder, ParseClientKey clientKey, ParseAppId applicationId,
      ParseServerUrl serverUrl, ParseLiveQueryUri liveQueryUri, ParseTokenHolder tokenHolder) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException, so
    // ParseSettings consumers can rely on a non-null instance.
    return (ParseSettings) Preconditions.checkNotNull(SnsParseApiModule.providesParseSettings(context, sessionHandler, isDebugging, clientBuilder, clientKey, applicationId, serverUrl, liveQueryUri, tokenHolder));
  }
}
