package io.wondrous.sns.live.auth

import io.wondrous.sns.api.parse.auth.RxParseTokenProvider
import io.wondrous.sns.oauth.OAuthInterceptor
import io.wondrous.sns.oauth.TmgOAuthStatus
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Retrieves a Parse token from the OAuth access token. It will wait until the OAuth status resolves
 * to something other than unknown.
 */
class ParseTokenProviderOAuth(
    private val oauthInterceptor: OAuthInterceptor
) : RxParseTokenProvider {

    override fun token(): Single<String> {
        // Fails instead of emitting if the status stream completes before a LoggedIn or Error
        // status arrives.
        return oauthInterceptor.oAuthStatus
            .skipWhile { it is TmgOAuthStatus.Unknown }
            .flatMap {
                // Other statuses emit nothing, so firstOrError keeps waiting for a later status.
                when (it) {
                    is TmgOAuthStatus.LoggedIn -> Observable.just(it.accessToken)
                    is TmgOAuthStatus.Error -> Observable.error(it.toThrowable())
                    else -> Observable.empty()
                }
            }
            .firstOrError()
    }
}
