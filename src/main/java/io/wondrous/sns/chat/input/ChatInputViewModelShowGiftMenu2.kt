/*
 * Inverts a Boolean and wraps it in a LiveDataEvent, so an input of true emits false.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.LiveDataEvent

internal object ChatInputViewModelShowGiftMenu2 : (Boolean) -> LiveDataEvent<Boolean> {
	override fun invoke(
		it: Boolean,
	) = LiveDataEvent(!it)
}
