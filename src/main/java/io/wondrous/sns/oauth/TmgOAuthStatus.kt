/*
 * Models the authentication state as one of four cases, with static factories for Java callers.
 * loggedIn builds LoggedIn from a token response only when both the subject and the token are
 * present.
 */
package io.wondrous.sns.oauth

import kotlin.jvm.JvmStatic

sealed class TmgOAuthStatus {
    object Unknown : TmgOAuthStatus()
    data class LoggedIn(val userId: String, val accessToken: String) : TmgOAuthStatus()
    object LoggedOut : TmgOAuthStatus()
    data class Error(val errorCode: Int, val error: OAuthErrorResponse) : TmgOAuthStatus() {
        /**
         * Wraps the error body in an OAuthException so callers can throw or emit it.
         */
        fun toThrowable(): Throwable {
            return OAuthException(error)
        }
    }

    companion object {
        @JvmStatic
        fun loggedOut() = LoggedOut

        @JvmStatic
        fun loggedIn(response: OAuthResponse): LoggedIn {
            // requireNotNull throws IllegalArgumentException with the given message if sub or
            // accessToken is null, so a partial response never becomes LoggedIn.
            return LoggedIn(
                userId = requireNotNull(response.sub) {
                    "Authenticated response must include a valid user subject"
                },
                accessToken = requireNotNull(response.accessToken) {
                    "Authenticated response must include a valid auth token"
                }
            )
        }

        @JvmStatic
        fun error(errorCode: Int, response: OAuthErrorResponse) = Error(errorCode, response)
    }
}
