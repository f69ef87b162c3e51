/*
 * Supplies the Parse configuration objects and HTTP setup that the component wires together.
 * Nullable caller values are turned into non-null config wrappers with defaults. These wrappers
 * feed a host interceptor and an OkHttp builder, and everything is combined into a single
 * ParseSettings. Methods marked @Singleton are cached per component, while providesClientBuilder
 * and providesNetworkConnectivity run each time their value is requested.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;
import android.net.TrafficStats;

import androidx.annotation.Nullable;

import com.parse.ParseSettings;

import dagger.Module;
import dagger.Provides;

import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor;
import io.wondrous.sns.api.parse.auth.RxParseTokenProvider;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseFaceMaskAssetsUrl;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import sns.api.parse.R;

import unnamed.ConnectivityChecker;

@Module
public abstract class SnsParseApiModule {

    @Provides
    @Singleton
    static ParseTokenHolder providesTokenHolder() {
        return new ParseTokenHolder();
    }

    @Provides
    @Singleton
    static ParseInvalidSessionHandler providesInvalidSessionHandler(RxParseTokenProvider tokenProvider, ParseTokenHolder tokenHolder) {
        return new ParseInvalidSessionHandler(tokenProvider, tokenHolder);
    }

    @Provides
    @Singleton
    static ParseServerUrl providesParseServerUrl(@Named("server-url") @Nullable String parseServerUrl) {
        // A null url becomes the empty string, so ParseServerUrl never receives null. The live
        // query and face mask urls below follow the same rule.
        return new ParseServerUrl(parseServerUrl == null ? "" : parseServerUrl);
    }

    @Provides
    @Singleton
    static ParseAppId providesParseAppId(@Named("application-id") @Nullable String applicationId) {
        // Only null triggers the "sns-video" default. An empty string passed by the caller is kept
        // as is; the client key below behaves the same way.
        return new ParseAppId(applicationId == null ? "sns-video" : applicationId);
    }

    @Provides
    @Singleton
    static ParseClientKey providesParseClient(@Named("client-key") @Nullable String clientKey) {
        return new ParseClientKey(clientKey == null ? "io.wondrous.sns" : clientKey);
    }

    @Provides
    @Singleton
    static ParseHostInterceptor providesMutableHostInterceptor(ParseServerUrl parseServerUrl, ParseAppId parseAppId, ParseClientKey parseClientKey) {
        // The constructor takes the client key before the app id, which is the reverse of this
        // method's parameter order.
        return new ParseHostInterceptor(parseServerUrl, parseClientKey, parseAppId);
    }

    @Provides
    @Named("client-builder")
    static OkHttpClient.Builder providesClientBuilder(@Nullable OkHttpClient.Builder clientBuilder, ParseHostInterceptor mutableHostInterceptor, ParseUserAgentInterceptor mutableUserAgentInterceptor) {
        OkHttpClient.Builder builder;
        if (clientBuilder == null) {
            builder = new OkHttpClient.Builder();
        } else {
            builder = clientBuilder.build().newBuilder();
        }

        return builder
                .addInterceptor(chain -> {
                    TrafficStats.setThreadStatsTag(R.id.sns_socket_tag_api_parse);
                    return chain.proceed(chain.request());
                })
                .addInterceptor(mutableHostInterceptor)
                .addInterceptor(mutableUserAgentInterceptor)
                .pingInterval(5, TimeUnit.SECONDS);
    }

    @Provides
    @Singleton
    static ParseLiveQueryUri providesLiveQueryUri(@Named("live-query-url") @Nullable String liveQueryUrl) {
        return new ParseLiveQueryUri(liveQueryUrl == null ? "" : liveQueryUrl);
    }

    @Provides
    @Singleton
    static ParseFaceMaskAssetsUrl providesFaceMaskAssetsUri(@Named("face-mask-assets-url") @Nullable String faceMaskAssetsUrl) {
        return new ParseFaceMaskAssetsUrl(faceMaskAssetsUrl == null ? "" : faceMaskAssetsUrl);
    }

    @Provides
    @Singleton
    static ParseSettings providesParseSettings(Context context, ParseInvalidSessionHandler invalidSessionHandler, @Named("debugging") @Nullable Boolean debugging, @Named("client-builder") OkHttpClient.Builder clientBuilder, ParseClientKey parseClientKey, ParseAppId parseAppId, ParseServerUrl parseServerUrl, ParseLiveQueryUri parseLiveQueryUri, ParseTokenHolder tokenHolder) {
        // Boolean.TRUE.equals maps both null and false to false, so debugging is on only when the
        // caller explicitly passed true.
        return new ParseSettings(context, invalidSessionHandler, Boolean.TRUE.equals(debugging), parseClientKey, clientBuilder, parseAppId, tokenHolder, parseServerUrl, parseLiveQueryUri);
    }

    @Provides
    @Named("network-connectivity")
    static Boolean providesNetworkConnectivity(Context context) {
        // Not cached, so the result is a snapshot of connectivity taken when the value is
        // requested.
        return ConnectivityChecker.isNetworkAvailable(context);
    }

}
