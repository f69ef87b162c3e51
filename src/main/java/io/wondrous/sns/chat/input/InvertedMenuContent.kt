/*
 * Maps a boolean event to the negation of its content, read through peekContent.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.LiveDataEvent

private object InvertedMenuContent : (LiveDataEvent<Boolean>) -> Boolean {
    override fun invoke(event: LiveDataEvent<Boolean>): Boolean {
        return !event.peekContent()
    }
}
