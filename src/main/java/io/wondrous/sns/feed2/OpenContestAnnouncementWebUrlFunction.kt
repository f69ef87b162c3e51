package io.wondrous.sns.feed2

/**
 * Reads the URL from the nested contest, not from the display.
 */
private object OpenContestAnnouncementWebUrlFunction : Function1<ContestDisplay, String> {
    override operator fun invoke(it: ContestDisplay): String = it.contest.webPageUrl
}
