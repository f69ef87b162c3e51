package io.wondrous.sns.oauth

/**
 * Plain holder for OAuthConfig. oAuthSecret is sent as the Basic credential on token requests.
 */
data class OAuthConfigData(
    override val oAuthSecret: String,
    override val oAuthBaseUrl: String
) : OAuthConfig
