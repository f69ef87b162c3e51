package io.wondrous.sns.feed2

/**
 * Same modal/web split as contests; this side matches when isModal holds.
 */
private object OpenShowAnnouncementModalFunction : Function1<ShowDisplay, Boolean> {
    override operator fun invoke(it: ShowDisplay): Boolean = it.isModal
}
