/*
 * Adds the interceptor's current token to a URL as an access_token query parameter, or returns the
 * URL unchanged when there is no token.
 */
package io.wondrous.sns.oauth

import android.net.Uri

class OAuthWebUrl(private val interceptor: OAuthInterceptor) {
    fun sign(url: String): String {
        val token = interceptor.getToken() ?: return url

        val uri = Uri.parse(url)
        // An access_token that is already present, even an empty one, is kept, so signing a URL
        // twice never adds a second parameter.
        return if (uri.getQueryParameter(ACCESS_TOKEN) != null) {
            url
        } else {
            uri.buildUpon().appendQueryParameter(ACCESS_TOKEN, token).build().toString()
        }
    }

    companion object {
        const val ACCESS_TOKEN = "access_token"
    }
}
