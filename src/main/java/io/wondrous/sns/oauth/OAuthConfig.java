/*
 * Supplies the OAuth base URL and secret to callers.
 */
package io.wondrous.sns.oauth;

public interface OAuthConfig {
    String getOAuthBaseUrl();
    String getOAuthSecret();
}
