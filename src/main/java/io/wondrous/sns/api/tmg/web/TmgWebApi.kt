package io.wondrous.sns.api.tmg.web

/**
 * Opens web pages of the TMG servers under the user's session.
 */
interface TmgWebApi {

    /**
     * The [url] with the user's access added, so that the page it opens knows the user.
     */
    fun sign(url: String): String
}
