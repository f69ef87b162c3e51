package io.wondrous.sns.feed2

import androidx.core.net.MailTo

/**
 * Accepts only feedback destinations that are mailto: links
 */
private object SendFeedbackValidator : ((String) -> Boolean) {
    override fun invoke(it: String): Boolean {
        // Only the scheme is checked here; the address itself is not validated.
        return MailTo.isMailTo(it)
    }
}
