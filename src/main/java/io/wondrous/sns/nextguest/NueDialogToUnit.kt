/*
 * Discards any input and returns Unit, keeping only that something happened.
 */
package io.wondrous.sns.nextguest

public object NueDialogToUnit : (Any) -> Unit {

    override fun invoke(it: Any) = Unit
}
