/*
 * Returns its Boolean input unchanged, letting a flag pass through as it is.
 */
package io.wondrous.sns.nextguest

internal object NueDialogIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean) = value
}
