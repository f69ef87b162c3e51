package io.wondrous.sns.listeners

/**
 * Told the new text of an input each time it changes.
 */
fun interface OnTextChanged {

    fun onTextChanged(text: String)
}
