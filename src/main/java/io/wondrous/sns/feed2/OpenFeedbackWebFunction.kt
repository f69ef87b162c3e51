package io.wondrous.sns.feed2

import androidx.core.net.MailTo

// Only destinations that are not mailto links are opened as web pages.
private object OpenFeedbackWebFunction : Function1<String, Boolean> {
    /**
     * isMailTo tests for a mailto: scheme; any other destination counts as web.
     */
    override operator fun invoke(it: String): Boolean = !MailTo.isMailTo(it)
}
