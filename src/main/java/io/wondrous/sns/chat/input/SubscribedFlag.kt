/*
 * Unwraps an optional subscribed flag, treating an absent value as not subscribed.
 */
package io.wondrous.sns.chat.input

import sns.option.Option

private object SubscribedFlag : (Option<Boolean>) -> Boolean {
    override fun invoke(it: Option<Boolean>) = when {
        it.isDefined -> it.get()
        else -> false
    }
}
