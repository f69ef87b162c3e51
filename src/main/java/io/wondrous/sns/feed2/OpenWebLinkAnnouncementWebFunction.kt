package io.wondrous.sns.feed2

/**
 * Negated isModal, so each web link display matches exactly one branch.
 */
private object OpenWebLinkAnnouncementWebFunction : Function1<WebLinkDisplay, Boolean> {
    override operator fun invoke(it: WebLinkDisplay): Boolean = !it.isModal
}
