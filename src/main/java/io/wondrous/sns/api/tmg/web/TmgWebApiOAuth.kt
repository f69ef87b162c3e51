package io.wondrous.sns.api.tmg.web

import io.wondrous.sns.oauth.OAuthWebUrl
import javax.inject.Inject

/**
 * Signs web page URLs with the user's OAuth access token.
 */
class TmgWebApiOAuth @Inject constructor(
    private val webUrl: OAuthWebUrl
) : TmgWebApi {

    override fun sign(url: String): String = webUrl.sign(url)
}
