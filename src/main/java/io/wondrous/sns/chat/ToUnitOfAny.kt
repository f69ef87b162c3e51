/*
 * Discards any input and returns Unit, turning each value into a bare signal.
 */
package io.wondrous.sns.chat

internal object ToUnitOfAny : ((Any) -> Unit) {

    override fun invoke(it: Any) {
    }
}
