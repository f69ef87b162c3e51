/*
 * Decides the chat type from whether the user is subscribed and whether subscriber-only chat is
 * on.
 */
package io.wondrous.sns.chat.input

private object ChatTypeSelector : (Boolean, Boolean) -> ChatType {
    /**
     * Subscriber-only chat is checked first: subscribed users get SUBSCRIBERS_ONLY and others get
     * DISABLED; when it is off, DEFAULT results whatever the subscription state.
     */
    override fun invoke(isSubscribed: Boolean, isSubOnlyChatEnabled: Boolean) = when {
        isSubOnlyChatEnabled -> when {
            isSubscribed -> ChatType.SUBSCRIBERS_ONLY
            else -> ChatType.DISABLED
        }
        else -> ChatType.DEFAULT
    }
}
