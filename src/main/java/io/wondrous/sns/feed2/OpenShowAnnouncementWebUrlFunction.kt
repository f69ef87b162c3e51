package io.wondrous.sns.feed2

/**
 * Reads the URL from the nested show, not from the display wrapper.
 */
private object OpenShowAnnouncementWebUrlFunction : Function1<ShowDisplay, String> {
    override operator fun invoke(it: ShowDisplay): String = it.show.webPageUrl
}
