package io.wondrous.sns.feed2

/**
 * Extracts only the contest id, dropping the rest of the display.
 */
private object OpenContestAnnouncementModalIdFunction : Function1<ContestDisplay, String> {
    override operator fun invoke(it: ContestDisplay): String = it.contest.id
}
