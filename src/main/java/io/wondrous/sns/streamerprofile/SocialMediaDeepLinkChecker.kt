/*
 * True only if deep links are enabled in config and the info has an HTTP link or deep link that is
 * neither null nor blank.
 */
package io.wondrous.sns.streamerprofile

internal object SocialMediaDeepLinkChecker : (SocialMediaData) -> Boolean {
    override fun invoke(data: SocialMediaData) =
        with(data) {
            socialMediaInfo.let {
                socialsConfig.isDeepLinksEnabled
                    && (it.httpLinkUrl.isNullOrBlank().not() || it.deepLinkUrl.isNullOrBlank().not())
            }
        }
}
