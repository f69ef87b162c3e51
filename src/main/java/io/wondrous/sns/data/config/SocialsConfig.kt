package io.wondrous.sns.data.config

/**
 * The social media links of a streamer's profile.
 */
interface SocialsConfig {

    val enabled: Boolean

    /**
     * Whether a link opens the social app (deep link) when it can, rather than only the web page.
     */
    val isDeepLinksEnabled: Boolean
}
