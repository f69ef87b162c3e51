package io.wondrous.sns.feed2

/**
 * Returns the show's own id, not a broadcast id.
 */
private object OpenShowAnnouncementModalIdFunction : Function1<ShowDisplay, String> {
    override operator fun invoke(it: ShowDisplay): String = it.show.id
}
