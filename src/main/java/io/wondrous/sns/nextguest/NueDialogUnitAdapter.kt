/*
 * Accepts any non-null value, does nothing with it, and returns Unit.
 */
package io.wondrous.sns.nextguest

object NueDialogUnitAdapter : (Any) -> Unit {
    override fun invoke(value: Any) {}
}
