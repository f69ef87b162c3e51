package io.wondrous.sns.api.parse.di;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.api.parse.auth.BoltsParseTokenProvider;
import io.wondrous.sns.api.parse.auth.RxParseTokenProvider;
import io.wondrous.sns.api.parse.auth.RxParseTokenProviderWrapper;
import io.wondrous.sns.api.parse.model.SnsParseObjects;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Exposes the Parse APIs of SnsParseApi and is created only through the nested Builder.
 */
@Singleton
public interface SnsParseApiComponent extends SnsParseApi {
  abstract class Builder {
    /**
     * The component is created before the Parse object types are registered. A missing required
     * input therefore fails before registration runs.
     */
    public SnsParseApiComponent build() {
      final SnsParseApiComponent component = createComponent();
      SnsParseObjects.register();
      return component;
    }

    public abstract Builder context(Context context);

    abstract SnsParseApiComponent createComponent();

    /**
     * @deprecated Use {@link #tokenProvider(RxParseTokenProvider)} instead
     */
    @Deprecated
    public Builder tokenProvider(BoltsParseTokenProvider tokenProvider) {
      Log.w("SNS", "WARNING: Please migrate from [Bolts]ParseTokenProvider to RxParseTokenProvider");
      // The cast selects the RxParseTokenProvider overload; without it the call would resolve to
      // this method again and recurse. A provider that already implements the Rx interface is
      // passed through without wrapping.
      if (tokenProvider instanceof RxParseTokenProvider) {
        return tokenProvider((RxParseTokenProvider) tokenProvider);
      } else {
        return tokenProvider(new RxParseTokenProviderWrapper(tokenProvider));
      }
    }

    public abstract Builder tokenProvider(RxParseTokenProvider tokenProvider);

    public abstract Builder logger(SnsLogger logger);

    // Optionals, pass "null" to use the defaults

    /**
     * Pass in a builder here to intercept okhttp calls.
     */
    public abstract Builder clientBuilder(@Nullable OkHttpClient.Builder clientBuilder);

    /**
     * Pass a custom client key instead of using the default "io.wondrous.sns"
     */
    public abstract Builder clientKey(@Named("client-key") @Nullable String clientKey);

    /**
     * Determines whether to log debug statements, defaults to false
     */
    public abstract Builder debugging(@Named("debugging") @Nullable Boolean debugging);

    /**
     * Changes the application id from "sns-video"
     */
    public abstract Builder applicationId(@Named("application-id") @Nullable String applicationId);

    /**
     * Changes the parse server url used
     */
    public abstract Builder parseServerUrl(@Named("server-url") @Nullable String parseServerUrl);

    /**
     * Changes the live query url
     */
    public abstract Builder liveQueryUrl(@Named("live-query-url") @Nullable String liveQueryUrl);

    /**
     * Changes the base url of the face mask assets
     */
    public abstract Builder faceMaskAssetsUrl(@Named("face-mask-assets-url") @Nullable String faceMaskAssetsUrl);
  }
}
