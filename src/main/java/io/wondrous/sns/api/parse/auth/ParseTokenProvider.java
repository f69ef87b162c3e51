package io.wondrous.sns.api.parse.auth;

import androidx.annotation.RestrictTo;

import unnamed.DeferredResult;

/**
 * Deprecated Parse auth interface.
 */
@Deprecated
public interface ParseTokenProvider extends BoltsParseTokenProvider {
    /**
     * Restricted to library scope, so code outside the library should not call this override.
     */
    @Override
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    DeferredResult token(DeferredResult error);
}
