/*
 * Wraps an OAuth error response in a throwable whose message carries its error and description.
 */
package io.wondrous.sns.oauth

class OAuthError(val response: OAuthErrorResponse) : Error("OAuth exchange failed: ${response.error}, ${response.error_description}")
