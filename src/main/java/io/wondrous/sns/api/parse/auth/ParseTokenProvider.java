/*
 * Marks Parse token delivery through a Bolts Task as deprecated and restricted to library use.
 */
package io.wondrous.sns.api.parse.auth;

import androidx.annotation.RestrictTo;

import bolts.Task;

/**
 * Deprecated Parse auth interface.
 */
@Deprecated
public interface ParseTokenProvider extends BoltsParseTokenProvider {
    @Override
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    Task token(Task error);
}
