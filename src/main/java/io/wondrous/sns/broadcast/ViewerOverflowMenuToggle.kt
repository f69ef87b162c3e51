/*
 * Identity function that returns the opened flag it receives unchanged.
 */
package io.wondrous.sns.broadcast

object ViewerOverflowMenuToggle : (Boolean) -> Boolean {
    override fun invoke(opened: Boolean): Boolean = opened
}
