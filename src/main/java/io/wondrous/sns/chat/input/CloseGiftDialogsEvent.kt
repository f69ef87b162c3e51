/*
 * Emits the enabled flag as a one-shot event each time the Unit trigger fires.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.LiveDataEvent

private object CloseGiftDialogsEvent : (Unit, Boolean) -> LiveDataEvent<Boolean> {
    override fun invoke(unit: Unit, isEnabled: Boolean) = LiveDataEvent(isEnabled)
}
