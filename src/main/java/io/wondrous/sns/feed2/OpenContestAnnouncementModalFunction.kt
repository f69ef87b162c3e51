package io.wondrous.sns.feed2

/**
 * Exactly one of this and the web check is true for a display.
 */
private object OpenContestAnnouncementModalFunction : Function1<ContestDisplay, Boolean> {
    override operator fun invoke(it: ContestDisplay): Boolean = it.isModal
}
