/*
 * Holds one process-wide web socket URI that is set through a builder. apply builds a
 * GlobalConfig, stores it in a static field and returns it, and getInstance later reads that
 * field. Calling getInstance before any apply throws IllegalStateException, and a later apply
 * replaces the earlier instance.
 */
package io.wondrous.sns.api.parse.config;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;

import unnamed.StringSanitizer;

/**
 * Holds a global configuration that is specified once through the builder and read via getInstance().
 */
@Deprecated
public class GlobalConfig {

    @Nullable
    private static GlobalConfig instance;

    static void setInstance(final GlobalConfig instance) {
        GlobalConfig.instance = instance;
    }

    @Deprecated
    @Keep
    public static Builder builder() {
        return new Builder();
    }

    @Deprecated
    @NonNull
    public static GlobalConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Global configuration is missing. Did you call GlobalConfig.builder().apply()?");
        }
        return instance;
    }

    private final URI mWebSocketUri;

    private GlobalConfig(
            final URI webSocketUri
    ) {
        mWebSocketUri = webSocketUri;
    }

    @Deprecated
    @Keep
    public URI getWebSocketUri() {
        return mWebSocketUri;
    }

    @Deprecated
    @Keep
    public static class Builder {

        @Nullable
        private URI mWebSocketUri;

        @Deprecated
        @Keep
        public GlobalConfig apply() {
            // getInstance runs after setInstance, so it returns the object just built.
            GlobalConfig.setInstance(build());
            return GlobalConfig.getInstance();
        }

        @Deprecated
        public GlobalConfig build() {
            // The URI passes through StringSanitizer.checkNotNull before the private constructor
            // runs. The URI is the builder's only field, so an unset URI is the case that check
            // sees.
            return new GlobalConfig(
                    StringSanitizer.checkNotNull(mWebSocketUri));
        }

        @Deprecated
        public Builder setWebSocketUri(@NonNull String uriString) {
            // URI.create throws IllegalArgumentException when the string is not valid URI syntax,
            // so a bad string fails here rather than at build.
            return setWebSocketUri(URI.create(uriString));
        }

        @Deprecated
        @Keep
        public Builder setWebSocketUri(final URI uri) {
            this.mWebSocketUri = uri;
            return this;
        }

    }
}
