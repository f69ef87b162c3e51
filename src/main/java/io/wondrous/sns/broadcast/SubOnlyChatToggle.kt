package io.wondrous.sns.broadcast

import kotlin.Unit

private object SubOnlyChatToggle : (Boolean, Unit) -> Boolean {
    override fun invoke(wasEnabled: Boolean, unit: Unit): Boolean {
        // Flips the previous value on each emission: false, true, false.
        return !wasEnabled
    }
}
