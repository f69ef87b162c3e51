/*
 * Negates its input, so true yields false and false yields true.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelIsViewer : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = !it
}
