package io.wondrous.sns.oauth

/**
 * Gives the host app's session token, which the OAuth interceptor exchanges for an access token.
 */
interface OAuthSessionProvider {

    /** The current session token; null when there is no session. */
    fun getSession(): String?

    /** Called when the server rejected the session token, so the next [getSession] gets a fresh one. */
    fun invalidateSessionToken()
}
