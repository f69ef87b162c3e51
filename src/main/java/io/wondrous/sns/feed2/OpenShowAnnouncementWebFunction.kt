package io.wondrous.sns.feed2

/**
 * Complement of the modal check, so each show display takes one path.
 */
private object OpenShowAnnouncementWebFunction : Function1<ShowDisplay, Boolean> {
    override operator fun invoke(it: ShowDisplay): Boolean = !it.isModal
}
