/*
 * Holds an OAuth secret and base URL and returns them through the OAuthConfig getters.
 */
package io.wondrous.sns.oauth

data class OAuthConfigData(
    private val oAuthSecret: String,
    private val oAuthBaseUrl: String
) : OAuthConfig {
    override fun getOAuthSecret(): String = oAuthSecret

    override fun getOAuthBaseUrl(): String = oAuthBaseUrl
}
