package com.meetme.util.android.text

import android.text.Editable
import android.view.View

/**
 * Simple [TextWatcher] to enable/disable a view [targetView] when a length requirement is satisfied.
 *
 * @param targetView the [View] to enable
 * @param minLength the minimum length of the text for which to call [View.setEnabled] on [targetView]
 */
class EnableTextWatcher(private val targetView: View, private val minLength:Int = 1) : TextWatcherAdapter() {

    override fun afterTextChanged(s: Editable) {
        // With the default minLength of 1, empty text disables the view. This only runs after an
        // edit, so the state is not set when the watcher is attached.
        targetView.isEnabled = s.length >= minLength
    }
}
