/*
 * Rewrites each outgoing OkHttp request so it goes to the configured Parse server and carries the
 * configured application id and client key headers. The server URL, client key and app id wrappers
 * are stored at construction, and their values are read through get on every request. A request
 * builder is started from the original request, changes are applied to it, and the rebuilt request
 * is handed to the rest of the chain.
 */
package io.wondrous.sns.api.parse.auth;

import androidx.annotation.NonNull;

import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseServerUrl;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.StringSanitizer;

public class ParseHostInterceptor implements Interceptor {

    final static String HEADER_APPLICATION_ID = "X-Parse-Application-Id";
    final static String HEADER_CLIENT_KEY = "X-Parse-Client-Key";

    private final ParseAppId mAppId;
    private final ParseServerUrl mApiUrl;
    private final ParseClientKey mClientKey;

    public ParseHostInterceptor(ParseServerUrl url, ParseClientKey key, ParseAppId id) {
        mApiUrl = StringSanitizer.checkNotNull(url);
        mClientKey = StringSanitizer.checkNotNull(key);
        mAppId = StringSanitizer.checkNotNull(id);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        final Request request = chain.request();
        final Request.Builder requestBuilder = request.newBuilder();

        // The whole configured string is compared with the bare request host, so the rewrite is
        // skipped only when they match exactly. Otherwise the scheme and host come from the
        // configured URL, while the request's path and query are kept.
        if (!mApiUrl.get().equals(request.url().host())) {
            final HttpUrl serverUrl = HttpUrl.parse(mApiUrl.get());
            requestBuilder.url(request.url().newBuilder()
                    .scheme(serverUrl.scheme())
                    .host(serverUrl.host())
                    .build());
        }

        // Both header checks read the original request, not the builder. header() on the builder
        // replaces any existing value rather than adding a second one.
        final String appIdHeader = request.header(HEADER_APPLICATION_ID);
        if (!StringSanitizer.areEqual(mAppId.get(), appIdHeader)) {
            requestBuilder.header(HEADER_APPLICATION_ID, mAppId.get());
        }

        final String clientKeyHeader = request.header(HEADER_CLIENT_KEY);
        if (!StringSanitizer.areEqual(mClientKey.get(), clientKeyHeader)) {
            requestBuilder.header(HEADER_CLIENT_KEY, mClientKey.get());
        }

        return chain.proceed(requestBuilder.build());
    }

}
