package io.wondrous.sns

/**
 * The OAuth manager of an app that signs its users in without OAuth: there is never an access
 * token. Apps that use OAuth give theirs through SnsAppSpecifics.getOAuthManager.
 */
open class SnsOAuthManager : OAuthManager {

    override fun getTmgAccessToken(): String? = null
}
