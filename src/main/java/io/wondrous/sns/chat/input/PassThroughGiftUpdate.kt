/*
 * Identity function on booleans that returns its argument unchanged, like PassThroughBoolean.
 */
package io.wondrous.sns.chat.input

private object PassThroughGiftUpdate : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return value
    }
}
