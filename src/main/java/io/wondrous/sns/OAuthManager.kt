package io.wondrous.sns

/**
 * Gives the access token that calls to the TMG services are signed with.
 */
interface OAuthManager {

    /**
     * The current access token, or null when the user has none.
     */
    fun getTmgAccessToken(): String?
}
