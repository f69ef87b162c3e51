package io.wondrous.sns.feed2

/**
 * Same modal/web split as shows and contests, driven by isModal.
 */
private object OpenWebLinkAnnouncementModalFunction : Function1<WebLinkDisplay, Boolean> {
    override operator fun invoke(it: WebLinkDisplay): Boolean = it.isModal
}
