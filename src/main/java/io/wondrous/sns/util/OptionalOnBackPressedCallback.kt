/*
 * Back-press callback that asks the subclass's onBackPressed first and, when that returns false,
 * passes the press on through onPropagate.
 */
package io.wondrous.sns.util

import androidx.activity.OnBackPressedCallback

@Deprecated("Replace with proper OnBackPressedCallback and properly setting `enabled`")
abstract class OptionalOnBackPressedCallback(
    enabled: Boolean = true,
    private val onPropagate: () -> Unit
) : OnBackPressedCallback(enabled), OnBackPressedListener {

    constructor(enabled: Boolean = true, onPropagate: Runnable) : this(enabled, onPropagate::run)

    /**
     * Disabling first stops this callback from catching the press again if onPropagate triggers
     * the back dispatcher; it is re-enabled afterwards.
     */
    private fun propagateBackPressed() {
        isEnabled = false
        onPropagate()
        isEnabled = true
    }

    override fun handleOnBackPressed() {
        if (!onBackPressed()) {
            propagateBackPressed()
        }
    }
}
