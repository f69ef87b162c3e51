/*
 * Exception carrying the parsed OAuth error, with its error and description in the message.
 */
package io.wondrous.sns.oauth

class OAuthException(
    val response: OAuthErrorResponse

) : Exception("OAuth exchange failed: ${response.error}, ${response.error_description}")
