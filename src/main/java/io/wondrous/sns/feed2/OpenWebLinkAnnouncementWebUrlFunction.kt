package io.wondrous.sns.feed2

/**
 * The URL comes from the nested webLink, not the display itself.
 */
private object OpenWebLinkAnnouncementWebUrlFunction : Function1<WebLinkDisplay, String> {
    override operator fun invoke(it: WebLinkDisplay): String = it.webLink.webPageUrl
}
