package io.wondrous.sns.feed2

/**
 * Negated isModal, so the modal and web checks never both match.
 */
private object OpenContestAnnouncementWebFunction : Function1<ContestDisplay, Boolean> {
    override operator fun invoke(it: ContestDisplay): Boolean = !it.isModal
}
