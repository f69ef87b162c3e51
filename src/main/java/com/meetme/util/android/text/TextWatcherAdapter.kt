package com.meetme.util.android.text

import android.text.Editable
import android.text.TextWatcher

/**
 * An implementation of [TextWatcher] which simply passes on empty implementations of the events.
 */
abstract class TextWatcherAdapter : TextWatcher {

    /**
     * Empty bodies let subclasses override only the callback they need; the others stay no-ops.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
