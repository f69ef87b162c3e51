/*
 * Back-press callback that just runs the supplied lambda; it starts disabled unless enabled is
 * passed as true.
 */
package io.wondrous.sns.util

import androidx.activity.OnBackPressedCallback

open class SimpleBackPressedCallback(enabled: Boolean = false, private val handler: () -> Unit = { }) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        handler()
    }
}
