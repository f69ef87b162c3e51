/*
 * Identity function on booleans: true maps to true, and false to false.
 */
package io.wondrous.sns.chat.input

private object PassThroughBoolean : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return value;
    }
}
